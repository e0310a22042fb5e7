/*
 * Binds a ConstraintLayout-rooted layout with two image views, a Space and a text view, looking
 * each up by id in bind and keeping them as final fields. Both inflate overloads lead into bind.
 * bind returns only when all four views are found and otherwise throws, naming the first id it
 * could not find. The three-argument inflate adds the root to parent only when attachToParent is
 * true.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class LayoutFriendGroupHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView ivTopHead;

  /**
   * The Space is required like the others, so a layout without this id fails bind even though a
   * Space draws nothing.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvTopName;

  private LayoutFriendGroupHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTopBg, @NonNull ImageView ivTopHead, @NonNull Space space,
      @NonNull TextView tvTopName) {
    this.rootView = rootView;
    this.ivTopBg = ivTopBg;
    this.ivTopHead = ivTopHead;
    this.space = space;
    this.tvTopName = tvTopName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFriendGroupHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFriendGroupHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is this layout's root, which bind expects;
    // attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.layout_friend_group_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFriendGroupHeadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is set before each lookup so that, after a break, it still names the view that was
    // missing.
    missingId: {
      id = R.id.ivTopBg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.ivTopHead;
      ImageView ivTopHead = ViewBindings.findChildViewById(rootView, id);
      if (ivTopHead == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvTopName;
      TextView tvTopName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopName == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; otherwise a ClassCastException is thrown
      // instead of the missing-view error.
      return new LayoutFriendGroupHeadBinding((ConstraintLayout) rootView, ivTopBg, ivTopHead,
          space, tvTopName);
    }
    // Resolved only on failure, using the id left by the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
