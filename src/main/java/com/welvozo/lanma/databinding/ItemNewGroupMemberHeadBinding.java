/*
 * Holds one inflated item_new_group_member_head view tree: a ConstraintLayout root with a required
 * ImageView and TextView. Inflation goes through bind, which verifies both children and throws
 * naming the first one absent.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ItemNewGroupMemberHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCorner;

  @NonNull
  public final TextView tvCount;

  private ItemNewGroupMemberHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCorner, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.ivCorner = ivCorner;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewGroupMemberHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewGroupMemberHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root for bind; parent, if any, only
    // provides layout params.
    View root = inflater.inflate(R.layout.item_new_group_member_head, parent, false);
    // A true value requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewGroupMemberHeadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivCorner;
      ImageView ivCorner = ViewBindings.findChildViewById(rootView, id);
      if (ivCorner == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; the cast requires the top element to be
      // a ConstraintLayout.
      return new ItemNewGroupMemberHeadBinding((ConstraintLayout) rootView, ivCorner, tvCount);
    }
    // If ivCorner is missing, the break happens before tvCount is tried, so the message names
    // ivCorner even when tvCount is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
