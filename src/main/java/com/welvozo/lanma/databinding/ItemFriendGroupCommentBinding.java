/*
 * Binds the item_friend_group_comment layout to its two required children, a TextView and a plain
 * View, under a ConstraintLayout root. inflate creates the tree, and bind checks both ids before
 * building the binding. bind throws with the resource name of whichever child is missing first.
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

public final class ItemFriendGroupCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final View vLine;

  private ItemFriendGroupCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvComment, @NonNull View vLine) {
    this.rootView = rootView;
    this.tvComment = tvComment;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendGroupCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendGroupCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; parent, when non-null,
    // only supplies layout parameters unless attachToParent adds the root to it.
    View root = inflater.inflate(R.layout.item_friend_group_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendGroupCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemFriendGroupCommentBinding((ConstraintLayout) rootView, tvComment, vLine);
    }
    // If tvComment is found but vLine is not, id is R.id.vLine here and the message reports its
    // resource name; when both are missing, tvComment is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
