/*
 * Binds the five child views of an inflated item_my_buiness_group_attention layout, whose root is
 * a ConstraintLayout, to final fields. Both inflate overloads inflate the layout and delegate to
 * bind, which can also take a view inflated elsewhere. bind fails with a NullPointerException
 * naming the first absent id, and otherwise builds the instance through the private constructor.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ItemMyBuinessGroupAttentionBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as android.widget.Switch, so bind's lookup for switchOpen must find that widget type.
   */
  @NonNull
  public final Switch switchOpen;

  @NonNull
  public final TextView tvCancelAttention;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvManager;

  @NonNull
  public final TextView tvName;

  private ItemMyBuinessGroupAttentionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch switchOpen, @NonNull TextView tvCancelAttention, @NonNull TextView tvDesc,
      @NonNull TextView tvManager, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.switchOpen = switchOpen;
    this.tvCancelAttention = tvCancelAttention;
    this.tvDesc = tvDesc;
    this.tvManager = tvManager;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyBuinessGroupAttentionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the root's layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyBuinessGroupAttentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater build layout params from parent
    // while the addView below does the attaching.
    View root = inflater.inflate(R.layout.item_my_buiness_group_attention, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyBuinessGroupAttentionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each break out of this labeled block skips the return, leaving id set to the lookup that
    // failed.
    missingId: {
      id = R.id.switchOpen;
      Switch switchOpen = ViewBindings.findChildViewById(rootView, id);
      if (switchOpen == null) {
        break missingId;
      }

      id = R.id.tvCancelAttention;
      TextView tvCancelAttention = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAttention == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvManager;
      TextView tvManager = ViewBindings.findChildViewById(rootView, id);
      if (tvManager == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemMyBuinessGroupAttentionBinding((ConstraintLayout) rootView, switchOpen,
          tvCancelAttention, tvDesc, tvManager, tvName);
    }
    // For example, if only tvManager is absent, the lookups stop there and its resource name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
