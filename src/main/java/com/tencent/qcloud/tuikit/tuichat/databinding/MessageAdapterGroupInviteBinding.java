/*
 * Binds the message_adapter_group_invite layout: a ConstraintLayout root with ivGroupIcon, the
 * tvGroupId, tvGroupName and tvInviteHint texts, and a plain View named vLine. inflate creates the
 * tree and passes it to bind, which resolves the five children in field order. If every lookup
 * succeeds, bind wraps them in a holder; otherwise it throws, naming the first missing id.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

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

import com.tencent.qcloud.tuikit.tuichat.R;

public final class MessageAdapterGroupInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGroupIcon;

  @NonNull
  public final TextView tvGroupId;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvInviteHint;

  /**
   * Typed only as View, so any view class with this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  private MessageAdapterGroupInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGroupIcon, @NonNull TextView tvGroupId, @NonNull TextView tvGroupName,
      @NonNull TextView tvInviteHint, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivGroupIcon = ivGroupIcon;
    this.tvGroupId = tvGroupId;
    this.tvGroupName = tvGroupName;
    this.tvInviteHint = tvInviteHint;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterGroupInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterGroupInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params matching the parent without adding
    // it. The addView step below attaches it, and it needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.message_adapter_group_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterGroupInviteBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The labeled block turns each missing view into a break instead of a nested if. Every
    // statement after the block therefore runs only on failure.
    missingId: {
      id = R.id.ivGroupIcon;
      ImageView ivGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupIcon == null) {
        break missingId;
      }

      id = R.id.tvGroupId;
      TextView tvGroupId = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupId == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvInviteHint;
      TextView tvInviteHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteHint == null) {
        break missingId;
      }

      // vLine is checked last, so it is reported only when all four views before it were found.
      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The root must itself be a
      // ConstraintLayout for the cast to succeed.
      return new MessageAdapterGroupInviteBinding((ConstraintLayout) rootView, ivGroupIcon,
          tvGroupId, tvGroupName, tvInviteHint, vLine);
    }
    // For example, if tvGroupName is missing, id holds R.id.tvGroupName here, and the message ends
    // with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
