/*
 * Holds one inflated item_new_group_member view tree: a ConstraintLayout root with a CheckBox, an
 * ImageView and two TextViews. The inflate overloads build the tree and hand the root to bind,
 * which checks the four children in order. It then either constructs the holder or throws with the
 * name of the first missing id.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ItemNewGroupMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A real CheckBox here, so the view at R.id.checkbox must be a CheckBox or subclass for the cast
   * in bind to succeed.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvMemberTag;

  @NonNull
  public final TextView tvName;

  private ItemNewGroupMemberBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ImageView ivHead, @NonNull TextView tvMemberTag, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.ivHead = ivHead;
    this.tvMemberTag = tvMemberTag;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the new root, not parent, is returned; parent just supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_new_group_member, parent, false);
    // parent must be non-null when this is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewGroupMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tvMemberTag;
      TextView tvMemberTag = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberTag == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; other root types throw ClassCastException here.
      return new ItemNewGroupMemberBinding((ConstraintLayout) rootView, checkbox, ivHead,
          tvMemberTag, tvName);
    }
    // For a layout that has checkbox and ivHead but no tvMemberTag, id is R.id.tvMemberTag and
    // tvName is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
