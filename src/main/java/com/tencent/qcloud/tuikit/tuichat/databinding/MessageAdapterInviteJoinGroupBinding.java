/*
 * Binds the message_adapter_invite_join_group layout: a ConstraintLayout root holding the
 * CustomeCornerImageView ivIcon, the tvDesc and tvName texts, and a plain View named vLine.
 * Callers use either inflate overload, or bind on a tree they already have. bind checks the four
 * children in order and constructs the holder only when all exist, so its final fields are set
 * once and never change.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.welvozo.common.component.gatherimage.CustomeCornerImageView;

public final class MessageAdapterInviteJoinGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomeCornerImageView ivIcon;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vLine;

  private MessageAdapterInviteJoinGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomeCornerImageView ivIcon, @NonNull TextView tvDesc, @NonNull TextView tvName,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterInviteJoinGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterInviteJoinGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, because attaching is left to addView below. That
    // call needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.message_adapter_invite_join_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterInviteJoinGroupBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view. If ivIcon
    // is found but tvDesc is not, the thrown message names tvDesc, and tvName and vLine are never
    // looked up.
    missingId: {
      id = R.id.ivIcon;
      CustomeCornerImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // vLine is only a View, so any widget carrying this id passes the check.
      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a ConstraintLayout; any other root type
      // fails with ClassCastException.
      return new MessageAdapterInviteJoinGroupBinding((ConstraintLayout) rootView, ivIcon, tvDesc,
          tvName, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
