/*
 * Binds the activity_feedback layout, giving typed fields for its edit field, picture list, text
 * views and bottom view, plus the root itself under the name nestedScrollView. The inflate
 * overloads inflate the layout and defer to bind, which looks up six children in order and casts
 * the root. A missing child throws NullPointerException naming its resource. nestedScrollView and
 * getRoot return the same ConstraintLayout object.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final ConstraintLayout nestedScrollView;

  @NonNull
  public final RecyclerView rvPictureEvidence;

  @NonNull
  public final TextView tvEvidenceTitle;

  @NonNull
  public final TextView tvInputNum;

  @NonNull
  public final TextView tvPictureTitle;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final View vBottomBg;

  /**
   * Only bind calls this, after each argument has been found, so the final fields never hold null.
   */
  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editContent, @NonNull ConstraintLayout nestedScrollView,
      @NonNull RecyclerView rvPictureEvidence, @NonNull TextView tvEvidenceTitle,
      @NonNull TextView tvInputNum, @NonNull TextView tvPictureTitle, @NonNull TextView tvSure,
      @NonNull View vBottomBg) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.nestedScrollView = nestedScrollView;
    this.rvPictureEvidence = rvPictureEvidence;
    this.tvEvidenceTitle = tvEvidenceTitle;
    this.tvInputNum = tvInputNum;
    this.tvPictureTitle = tvPictureTitle;
    this.tvSure = tvSure;
    this.vBottomBg = vBottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached afterwards, so the method returns a binding for
    // the new root in both cases; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // The id is assigned before each search, so a break leaves it pointing at the missing view
      // for the error message.
      id = R.id.editContent;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      // The root layout itself is bound as nestedScrollView.
      ConstraintLayout nestedScrollView = (ConstraintLayout) rootView;

      // No null check guards nestedScrollView, because the cast cannot yield null. A root that is
      // not a ConstraintLayout throws ClassCastException at that cast, which runs only after
      // editContent was found and before rvPictureEvidence is searched.
      id = R.id.rvPictureEvidence;
      RecyclerView rvPictureEvidence = ViewBindings.findChildViewById(rootView, id);
      if (rvPictureEvidence == null) {
        break missingId;
      }

      id = R.id.tvEvidenceTitle;
      TextView tvEvidenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEvidenceTitle == null) {
        break missingId;
      }

      id = R.id.tvInputNum;
      TextView tvInputNum = ViewBindings.findChildViewById(rootView, id);
      if (tvInputNum == null) {
        break missingId;
      }

      id = R.id.tvPictureTitle;
      TextView tvPictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureTitle == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.vBottomBg;
      View vBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBg == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((ConstraintLayout) rootView, editContent,
          nestedScrollView, rvPictureEvidence, tvEvidenceTitle, tvInputNum, tvPictureTitle, tvSure,
          vBottomBg);
    }
    // Only reached from a break. For example, an absent tvSure, with the earlier views present,
    // gives a message ending in its resource name such as package:id/tvSure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
