/*
 * Holds typed references to four children of the message_adapter_buiness_group_invite layout,
 * under a LinearLayout root. inflate creates the views and passes the root to bind. bind resolves
 * each child by ID and throws a NullPointerException naming the first one not found.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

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

import com.tencent.qcloud.tuikit.tuichat.R;

public final class MessageAdapterBuinessGroupInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCircleAvatar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as plain View, so the lookup accepts any view class under this ID.
   */
  @NonNull
  public final View vLine;

  /**
   * Private; only bind calls it, once all four children have been found.
   */
  private MessageAdapterBuinessGroupInviteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCircleAvatar, @NonNull TextView tvDesc, @NonNull TextView tvName,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.ivCircleAvatar = ivCircleAvatar;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterBuinessGroupInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterBuinessGroupInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is this layout's root; attaching, if
    // requested, happens next on a parent that must be non-null.
    View root = inflater.inflate(R.layout.message_adapter_buiness_group_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterBuinessGroupInviteBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A null lookup breaks to the code after this block, with id holding the ID that failed.
    missingId: {
      id = R.id.ivCircleAvatar;
      ImageView ivCircleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleAvatar == null) {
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

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new MessageAdapterBuinessGroupInviteBinding((LinearLayout) rootView, ivCircleAvatar,
          tvDesc, tvName, vLine);
    }
    // Turns the numeric ID into its "package:type/entry" name so the exception shows which child
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
