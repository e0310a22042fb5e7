/*
 * Ties the activity_logout layout to typed references under a ConstraintLayout root: a
 * RecyclerView, four TextViews and a plain View. inflate loads the layout and passes its root to
 * bind, which looks up all six ids in order and fails fast on the first absent one, so a returned
 * binding always has every field set.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityLogoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvLogoutHint;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so the lookup accepts whatever widget carries this id.
   */
  @NonNull
  public final View vBottomBg;

  /**
   * Private, so instances come only from bind, after each argument has been checked.
   */
  private ActivityLogoutBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvList,
      @NonNull TextView tvHint, @NonNull TextView tvLogoutHint, @NonNull TextView tvSure,
      @NonNull TextView tvTitle, @NonNull View vBottomBg) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvHint = tvHint;
    this.tvLogoutHint = tvLogoutHint;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
    this.vBottomBg = vBottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView so that the inflater returns the inflated ConstraintLayout,
    // not the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoutBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // The six lookups run from rvList to vBottomBg; e.g. if only tvSure is missing, rvList, tvHint
    // and tvLogoutHint are found, the block breaks at tvSure, and the message names it.
    missingId: {
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvLogoutHint;
      TextView tvLogoutHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoutHint == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBottomBg;
      View vBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBg == null) {
        break missingId;
      }

      return new ActivityLogoutBinding((ConstraintLayout) rootView, rvList, tvHint, tvLogoutHint,
          tvSure, tvTitle, vBottomBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
