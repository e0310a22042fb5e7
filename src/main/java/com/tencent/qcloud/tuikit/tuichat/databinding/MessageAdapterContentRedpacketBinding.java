/*
 * Ties the red packet message layout to typed fields. inflate loads the layout and passes its root
 * to bind. bind finds the icon, the pay-type text, the remark text and the divider by id, and
 * reuses the root ConstraintLayout as the red packet container. The holder is built only when all
 * four lookups succeed. Callers update these fields directly.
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

public final class MessageAdapterContentRedpacketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Same object as rootView, so restyling through this field changes the whole root.
   */
  @NonNull
  public final ConstraintLayout redpacketContainer;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final View vLine;

  /**
   * The two TextView parameters are adjacent, so their order must match the call at the end of
   * bind, or the pay-type and remark views would be swapped without a compile error.
   */
  private MessageAdapterContentRedpacketBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull ConstraintLayout redpacketContainer,
      @NonNull TextView tvPayType, @NonNull TextView tvRemark, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.redpacketContainer = redpacketContainer;
    this.tvPayType = tvPayType;
    this.tvRemark = tvRemark;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterContentRedpacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterContentRedpacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens once, through the addView below,
    // when requested.
    View root = inflater.inflate(R.layout.message_adapter_content_redpacket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterContentRedpacketBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id in "id".
    int id;
    // The lookup order is ivIcon, tvPayType, tvRemark, vLine. For example, with tvRemark and vLine
    // both absent, id is left as R.id.tvRemark and only that id is reported.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so the container comes from casting the
      // root instead of from a lookup; this step does not change id and cannot break out of the
      // block.
      ConstraintLayout redpacketContainer = (ConstraintLayout) rootView;

      id = R.id.tvPayType;
      TextView tvPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvPayType == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast again here; both casts need a ConstraintLayout root, or a
      // ClassCastException is thrown.
      return new MessageAdapterContentRedpacketBinding((ConstraintLayout) rootView, ivIcon,
          redpacketContainer, tvPayType, tvRemark, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
