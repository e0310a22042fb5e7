/*
 * Binds the activity_my_qr_card layout: a ConstraintLayout root with ten required children, among
 * them a LinearLayout, a plain ImageView, two custom image view classes and six TextViews. The
 * inflate overloads create the tree and delegate to bind. bind looks up the children in field
 * order and throws on the first absent one, so callers get either a fully populated instance or an
 * exception.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.gatherimage.CustomeCornerImageView;
import com.welvozo.common.component.gatherimage.ShadeImageView;

public final class ActivityMyQrCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final CustomeCornerImageView ivCode;

  @NonNull
  public final ShadeImageView ivHead;

  @NonNull
  public final TextView tvCopyLink;

  @NonNull
  public final TextView tvInviteReward;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQrHint;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShareWechat;

  /**
   * Only bind calls this, once all ten lookups have returned non-null views.
   */
  private ActivityMyQrCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionLayout, @NonNull ImageView ivBg,
      @NonNull CustomeCornerImageView ivCode, @NonNull ShadeImageView ivHead,
      @NonNull TextView tvCopyLink, @NonNull TextView tvInviteReward, @NonNull TextView tvName,
      @NonNull TextView tvQrHint, @NonNull TextView tvSave, @NonNull TextView tvShareWechat) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.ivBg = ivBg;
    this.ivCode = ivCode;
    this.ivHead = ivHead;
    this.tvCopyLink = tvCopyLink;
    this.tvInviteReward = tvInviteReward;
    this.tvName = tvName;
    this.tvQrHint = tvQrHint;
    this.tvSave = tvSave;
    this.tvShareWechat = tvShareWechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyQrCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyQrCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when attaching, so the inflater returns the layout
    // root itself and the parent, if given, only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_my_qr_card, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyQrCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each null result breaks out of this block and skips the constructor; id then still holds the
    // ID of the first missing view, for example R.id.ivCode when ivCode alone is absent.
    missingId: {
      id = R.id.actionLayout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivCode;
      // The result is cast to CustomeCornerImageView at this assignment, so a view not of that
      // class fails here with ClassCastException rather than being reported as missing.
      CustomeCornerImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.ivHead;
      // Likewise for ShadeImageView: a view of another class under this ID throws instead of
      // returning null.
      ShadeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tvCopyLink;
      TextView tvCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyLink == null) {
        break missingId;
      }

      id = R.id.tvInviteReward;
      TextView tvInviteReward = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteReward == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvQrHint;
      TextView tvQrHint = ViewBindings.findChildViewById(rootView, id);
      if (tvQrHint == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvShareWechat;
      TextView tvShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWechat == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ActivityMyQrCardBinding((ConstraintLayout) rootView, actionLayout, ivBg, ivCode,
          ivHead, tvCopyLink, tvInviteReward, tvName, tvQrHint, tvSave, tvShareWechat);
    }
    // Converts the failing ID into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
