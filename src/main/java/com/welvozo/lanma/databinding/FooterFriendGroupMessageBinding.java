/*
 * Wraps the root ConstraintLayout of the footer_friend_group_message layout. No child views are
 * bound, so bind only checks the root for null and casts it.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melmezo.lanma.R;

public final class FooterFriendGroupMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FooterFriendGroupMessageBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterFriendGroupMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterFriendGroupMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attachment happens next and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.footer_friend_group_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterFriendGroupMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    if (rootView == null) {
      // Throws with the message rootView, because the @NonNull annotation is not checked at run
      // time.
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new FooterFriendGroupMessageBinding((ConstraintLayout) rootView);
  }
}
