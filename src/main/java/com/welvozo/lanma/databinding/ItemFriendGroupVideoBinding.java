/*
 * Binds a layout consisting of a ConstraintLayout root and a single StandardGSYVideoPlayer child.
 * inflate builds the view tree and passes it to bind; bind casts the root, looks up the player,
 * and throws if it is absent, so both fields are set on every instance returned.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class ItemFriendGroupVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootContair;

  @NonNull
  public final StandardGSYVideoPlayer videView;

  private ItemFriendGroupVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContair, @NonNull StandardGSYVideoPlayer videView) {
    this.rootView = rootView;
    this.rootContair = rootContair;
    this.videView = videView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendGroupVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendGroupVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root matching layout params, while attaching stays a separate
    // optional step so the returned view remains the root.
    View root = inflater.inflate(R.layout.item_friend_group_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendGroupVideoBinding bind(@NonNull View rootView) {
    // rootContair is simply the root, cast before the lookup, so a root of the wrong type fails
    // with ClassCastException before the player is searched for.
    ConstraintLayout rootContair = (ConstraintLayout) rootView;

    int id = R.id.videView;
    StandardGSYVideoPlayer videView = ViewBindings.findChildViewById(rootView, id);
    // With only one required child there is no labeled block; the missing-view message is built
    // right here from R.id.videView.
    if (videView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemFriendGroupVideoBinding((ConstraintLayout) rootView, rootContair, videView);
  }
}
