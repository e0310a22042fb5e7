/*
 * Binds the item_group_tag layout, whose root is a SwipeLayout holding ivCheck, tvDelete,
 * tvMemberCount, tvMemberNames, tvName and the ConstraintLayout vContent. inflate builds the tree
 * and calls bind. bind looks up the children by id in a fixed order and takes the SwipeLayout from
 * the root itself. It either returns a complete binding or throws an exception naming the first
 * missing id. swipLayout and getRoot refer to the same object.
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
import com.welvozo.common.component.util.swip.SwipeLayout;

public final class ItemGroupTagBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final SwipeLayout swipLayout;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvMemberNames;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ConstraintLayout vContent;

  /**
   * rootView and swipLayout receive the same SwipeLayout from bind, so swiping through either
   * reference acts on one view.
   */
  private ItemGroupTagBinding(@NonNull SwipeLayout rootView, @NonNull ImageView ivCheck,
      @NonNull SwipeLayout swipLayout, @NonNull TextView tvDelete, @NonNull TextView tvMemberCount,
      @NonNull TextView tvMemberNames, @NonNull TextView tvName,
      @NonNull ConstraintLayout vContent) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.swipLayout = swipLayout;
    this.tvDelete = tvDelete;
    this.tvMemberCount = tvMemberCount;
    this.tvMemberNames = tvMemberNames;
    this.tvName = tvName;
    this.vContent = vContent;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent supply layout params without attaching; the addView below
    // attaches and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_group_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupTagBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break reports the first child missing, in order: ivCheck,
    // tvDelete, tvMemberCount, tvMemberNames, tvName, vContent.
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      // The SwipeLayout is the layout root itself, so it is obtained by casting rather than by a
      // child id lookup, and it can never trigger the missing-view path.
      SwipeLayout swipLayout = (SwipeLayout) rootView;

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvMemberCount;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tvMemberNames;
      TextView tvMemberNames = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNames == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vContent;
      ConstraintLayout vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; both casts require the layout root
      // to be a SwipeLayout.
      return new ItemGroupTagBinding((SwipeLayout) rootView, ivCheck, swipLayout, tvDelete,
          tvMemberCount, tvMemberNames, tvName, vContent);
    }
    // Reached only through a break, so id is one of the six looked-up ids and never the root's
    // own.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
