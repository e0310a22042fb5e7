/*
 * Binds the item_friend_greeting_media_block layout, whose root is a LinearLayout, to six required
 * children: two ImageViews and four TextViews. inflate creates the tree from that layout and
 * passes the root to bind. bind resolves every child by id in a fixed order and builds the binding
 * only when all six exist. A missing child stops the lookup at once and bind throws with that
 * child's resource name, so no partial binding is returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ItemFriendGreetingMediaBlockBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so this layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGreetingMedia;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvBlockTitle;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvMoveDown;

  @NonNull
  public final TextView tvMoveUp;

  private ItemFriendGreetingMediaBlockBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivGreetingMedia, @NonNull ImageView ivPlay,
      @NonNull TextView tvBlockTitle, @NonNull TextView tvDelete, @NonNull TextView tvMoveDown,
      @NonNull TextView tvMoveUp) {
    this.rootView = rootView;
    this.ivGreetingMedia = ivGreetingMedia;
    this.ivPlay = ivPlay;
    this.tvBlockTitle = tvBlockTitle;
    this.tvDelete = tvDelete;
    this.tvMoveDown = tvMoveDown;
    this.tvMoveUp = tvMoveUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendGreetingMediaBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendGreetingMediaBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToRoot is false; parent only lends layout
    // parameters until the optional addView below.
    View root = inflater.inflate(R.layout.item_friend_greeting_media_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendGreetingMediaBlockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookup order follows the field order, so if both tvDelete and tvMoveUp are absent the error
    // names tvDelete.
    missingId: {
      id = R.id.ivGreetingMedia;
      ImageView ivGreetingMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivGreetingMedia == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tvBlockTitle;
      TextView tvBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockTitle == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvMoveDown;
      TextView tvMoveDown = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveDown == null) {
        break missingId;
      }

      id = R.id.tvMoveUp;
      TextView tvMoveUp = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveUp == null) {
        break missingId;
      }

      return new ItemFriendGreetingMediaBlockBinding((LinearLayout) rootView, ivGreetingMedia,
          ivPlay, tvBlockTitle, tvDelete, tvMoveDown, tvMoveUp);
    }
    // id holds the last value assigned before the break, which is the first view that came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
