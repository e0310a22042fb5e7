/*
 * Binds the message_adapter_group_join_message_notice layout, whose LinearLayout root is also
 * exposed as groupJoinMessageNoticeContent. Unlike bindings with child views, bind does no id
 * lookups; it only checks for null and casts the root.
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

public final class MessageAdapterGroupJoinMessageNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root, so changes made through this field and through getRoot affect one
   * view.
   */
  @NonNull
  public final LinearLayout groupJoinMessageNoticeContent;

  private MessageAdapterGroupJoinMessageNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupJoinMessageNoticeContent) {
    this.rootView = rootView;
    this.groupJoinMessageNoticeContent = groupJoinMessageNoticeContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterGroupJoinMessageNoticeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterGroupJoinMessageNoticeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_adapter_group_join_message_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterGroupJoinMessageNoticeBinding bind(@NonNull View rootView) {
    // A null root throws at once, with the parameter name as the message, instead of failing later
    // inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup by id is needed because the content view is the root itself; a root that is not a
    // LinearLayout throws ClassCastException.
    LinearLayout groupJoinMessageNoticeContent = (LinearLayout) rootView;

    return new MessageAdapterGroupJoinMessageNoticeBinding((LinearLayout) rootView,
        groupJoinMessageNoticeContent);
  }
}
