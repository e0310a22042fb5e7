/*
 * Exposes the three children of the message_adapter_circle_apply_approved layout as typed fields,
 * under a LinearLayout root. inflate builds the views and passes the root to bind. bind finds each
 * child by ID and constructs the binding only if all three exist. Otherwise it throws a
 * NullPointerException naming the first missing one.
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

public final class MessageAdapterCircleApplyApprovedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCircleAvatar;

  @NonNull
  public final TextView tvCircleMsg;

  @NonNull
  public final TextView tvCircleName;

  /**
   * Only bind calls this, after its lookups succeed, so all three fields are non-null.
   */
  private MessageAdapterCircleApplyApprovedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCircleAvatar, @NonNull TextView tvCircleMsg,
      @NonNull TextView tvCircleName) {
    this.rootView = rootView;
    this.ivCircleAvatar = ivCircleAvatar;
    this.tvCircleMsg = tvCircleMsg;
    this.tvCircleName = tvCircleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterCircleApplyApprovedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterCircleApplyApprovedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the new root rather than the parent because attachToRoot is false. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.message_adapter_circle_apply_approved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterCircleApplyApprovedBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The lookups run in the order ivCircleAvatar, tvCircleMsg, tvCircleName, and a break leaves
    // id at the first that failed.
    missingId: {
      id = R.id.ivCircleAvatar;
      ImageView ivCircleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleAvatar == null) {
        break missingId;
      }

      id = R.id.tvCircleMsg;
      TextView tvCircleMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleMsg == null) {
        break missingId;
      }

      id = R.id.tvCircleName;
      TextView tvCircleName = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleName == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type fails with
      // ClassCastException.
      return new MessageAdapterCircleApplyApprovedBinding((LinearLayout) rootView, ivCircleAvatar,
          tvCircleMsg, tvCircleName);
    }
    // Reports the full resource name, such as one ending ":id/tvCircleMsg", in place of the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
