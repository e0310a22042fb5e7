/*
 * Binds the dialog_open_redpacket layout, a ConstraintLayout root with four image views and two
 * text views exposed as public final fields. The inflate overloads produce the root and hand it to
 * bind, which resolves ivClose, ivCover, ivHead, ivOpen, tvName and tvRemark by ID in that order.
 * A null lookup stops the sequence, and its resource name goes into a NullPointerException, so a
 * returned binding holds every view.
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
import com.welvozo.common.component.gatherimage.ShadeImageView;

public final class DialogOpenRedpacketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  /**
   * This ShadeImageView comes from com.welvozo.common, not from the timcommon package used by
   * ContactFriendProfileLayoutBinding. The layout must declare that same class under ivHead.
   */
  @NonNull
  public final ShadeImageView ivHead;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemark;

  /**
   * Only bind calls this constructor, passing the ConstraintLayout root and the six checked views.
   */
  private DialogOpenRedpacketBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivCover, @NonNull ShadeImageView ivHead, @NonNull ImageView ivOpen,
      @NonNull TextView tvName, @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.ivHead = ivHead;
    this.ivOpen = ivOpen;
    this.tvName = tvName;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenRedpacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenRedpacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the new layout root rather than parent. When
    // attachToParent is true, the root is added below, and parent must not be null.
    View root = inflater.inflate(R.layout.dialog_open_redpacket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenRedpacketBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so it can be reported by name.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivHead;
      // The lookup is typed only by the assignment. If the layout declares a different class under
      // ivHead, this line throws ClassCastException instead of returning null and reaching the
      // missing-view report.
      ShadeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivOpen;
      ImageView ivOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      // The root must be an androidx ConstraintLayout, or this cast throws ClassCastException.
      return new DialogOpenRedpacketBinding((ConstraintLayout) rootView, ivClose, ivCover, ivHead,
          ivOpen, tvName, tvRemark);
    }
    // id still holds the ID assigned just before the failed lookup. If tvName were absent, the
    // message would name tvName, and tvRemark would go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
