/*
 * Ties the friend greeting layout to typed fields. Unlike the other layouts, the root LinearLayout
 * is the only view exposed, and bind does no id lookups. friendGreetingContentLl and getRoot
 * return the same object.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tuikit.tuichat.R;

public final class MessageAdapterContentFriendGreetingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout friendGreetingContentLl;

  private MessageAdapterContentFriendGreetingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout friendGreetingContentLl) {
    this.rootView = rootView;
    this.friendGreetingContentLl = friendGreetingContentLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterContentFriendGreetingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterContentFriendGreetingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view joins the parent through the addView below
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.message_adapter_content_friend_greeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterContentFriendGreetingBinding bind(@NonNull View rootView) {
    // An explicit check, because the casts below would otherwise fail with a bare
    // NullPointerException; this one is named "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the content container is the root itself, so bind fails only on
    // null or on a root that is not a LinearLayout (ClassCastException).
    LinearLayout friendGreetingContentLl = (LinearLayout) rootView;

    return new MessageAdapterContentFriendGreetingBinding((LinearLayout) rootView,
        friendGreetingContentLl);
  }
}
