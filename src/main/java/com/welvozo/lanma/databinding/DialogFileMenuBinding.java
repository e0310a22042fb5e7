/*
 * Holds typed references to the views of the file menu dialog layout: a ConstraintLayout root and
 * five TextView children. Callers either inflate the layout through one of the two inflate methods
 * or pass an already inflated root to bind. Both paths end in bind, which looks up each child by
 * id and throws a NullPointerException naming the first absent one, or otherwise builds the
 * instance. The fields are final and set once, so a binding always points at the views under the
 * root it was built from.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class DialogFileMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvModify;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShareFriendGroup;

  private DialogFileMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDelete,
      @NonNull TextView tvMark, @NonNull TextView tvModify, @NonNull TextView tvShare,
      @NonNull TextView tvShareFriendGroup) {
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvMark = tvMark;
    this.tvModify = tvModify;
    this.tvShare = tvShare;
    this.tvShareFriendGroup = tvShareFriendGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFileMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are built from it, but attaching is
    // left false here and done by addView only when attachToParent is true. With attach set to
    // true, inflate would return the parent instead of the layout root, and bind would then search
    // the wrong view.
    View root = inflater.inflate(R.layout.dialog_file_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileMenuBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvMark;
      TextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.tvModify;
      TextView tvModify = ViewBindings.findChildViewById(rootView, id);
      if (tvModify == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvShareFriendGroup;
      TextView tvShareFriendGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvShareFriendGroup == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast assumes the layout's root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new DialogFileMenuBinding((ConstraintLayout) rootView, tvDelete, tvMark, tvModify,
          tvShare, tvShareFriendGroup);
    }
    // id still holds the last id tried, which is the missing one, and getResourceName turns it
    // into a readable package:type/entry name for the message. If tvMark and tvShare are both
    // absent, the block exits at tvMark, so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
