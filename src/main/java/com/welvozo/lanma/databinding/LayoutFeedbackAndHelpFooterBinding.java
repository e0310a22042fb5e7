/*
 * Inflates the feedback-and-help footer layout, or wraps an already inflated one, and finds its
 * ten child views by id. It keeps them in final fields so callers can reach them without further
 * lookups. Both inflate overloads end in bind, which either returns an instance with every field
 * set or throws, so no instance ever holds a null view. The one-argument inflate leaves the view
 * detached, while the three-argument form can add it to a parent.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class LayoutFeedbackAndHelpFooterBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the incoming view to LinearLayout, so a
   * root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a TextView even though the name starts with iv; ivRobotAssistant below is the same.
   */
  @NonNull
  public final TextView ivFeedback;

  @NonNull
  public final ImageView ivFeedbackArrow;

  @NonNull
  public final ImageView ivRobotArrow;

  @NonNull
  public final TextView ivRobotAssistant;

  @NonNull
  public final ConstraintLayout llFeedback;

  @NonNull
  public final ConstraintLayout llRobotAssistant;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvFeedbackDesc;

  @NonNull
  public final TextView tvRobotAssistant;

  @NonNull
  public final TextView tvRobotAssistantDesc;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private LayoutFeedbackAndHelpFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ivFeedback, @NonNull ImageView ivFeedbackArrow,
      @NonNull ImageView ivRobotArrow, @NonNull TextView ivRobotAssistant,
      @NonNull ConstraintLayout llFeedback, @NonNull ConstraintLayout llRobotAssistant,
      @NonNull TextView tvFeedback, @NonNull TextView tvFeedbackDesc,
      @NonNull TextView tvRobotAssistant, @NonNull TextView tvRobotAssistantDesc) {
    this.rootView = rootView;
    this.ivFeedback = ivFeedback;
    this.ivFeedbackArrow = ivFeedbackArrow;
    this.ivRobotArrow = ivRobotArrow;
    this.ivRobotAssistant = ivRobotAssistant;
    this.llFeedback = llFeedback;
    this.llRobotAssistant = llRobotAssistant;
    this.tvFeedback = tvFeedback;
    this.tvFeedbackDesc = tvFeedbackDesc;
    this.tvRobotAssistant = tvRobotAssistant;
    this.tvRobotAssistantDesc = tvRobotAssistantDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedbackAndHelpFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the view gets no parent layout params and stays detached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedbackAndHelpFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so this call returns the layout's own root rather than parent, which
    // bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_feedback_and_help_footer, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbackAndHelpFooterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block lets each failed lookup break out with id still set to the id it was
    // searching for; control only leaves the block this way when a lookup has failed.
    missingId: {
      id = R.id.ivFeedback;
      // Searches the views under rootView for this id; a null result jumps to the exception after
      // the block.
      TextView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.ivFeedbackArrow;
      ImageView ivFeedbackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackArrow == null) {
        break missingId;
      }

      id = R.id.ivRobotArrow;
      ImageView ivRobotArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRobotArrow == null) {
        break missingId;
      }

      id = R.id.ivRobotAssistant;
      TextView ivRobotAssistant = ViewBindings.findChildViewById(rootView, id);
      if (ivRobotAssistant == null) {
        break missingId;
      }

      id = R.id.llFeedback;
      ConstraintLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.llRobotAssistant;
      ConstraintLayout llRobotAssistant = ViewBindings.findChildViewById(rootView, id);
      if (llRobotAssistant == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvFeedbackDesc;
      TextView tvFeedbackDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDesc == null) {
        break missingId;
      }

      id = R.id.tvRobotAssistant;
      TextView tvRobotAssistant = ViewBindings.findChildViewById(rootView, id);
      if (tvRobotAssistant == null) {
        break missingId;
      }

      id = R.id.tvRobotAssistantDesc;
      TextView tvRobotAssistantDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRobotAssistantDesc == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view.
      return new LayoutFeedbackAndHelpFooterBinding((LinearLayout) rootView, ivFeedback,
          ivFeedbackArrow, ivRobotArrow, ivRobotAssistant, llFeedback, llRobotAssistant, tvFeedback,
          tvFeedbackDesc, tvRobotAssistant, tvRobotAssistantDesc);
    }
    // Turns the numeric id into its package:type/entry name, so if the first lookup fails the
    // message ends in id/ivFeedback.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
