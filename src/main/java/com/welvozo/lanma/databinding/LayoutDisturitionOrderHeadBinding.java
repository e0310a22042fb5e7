/*
 * Binds R.layout.layout_disturition_order_head, a ConstraintLayout holding 23 required children:
 * two Groups, four image views, two TagLayouts, eleven TextViews and four plain Views. Either
 * inflate overload inflates the layout and passes the root to bind, which looks the children up
 * one by one in field order. The first absent child stops the lookup and raises a
 * NullPointerException naming its id; otherwise the private constructor stores all 23 references.
 * After that, each public field is final and non-null, so callers can fill in the texts and images
 * and toggle the groups directly.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;
import com.welvozo.common.component.gatherimage.ShadeImageView;

public final class LayoutDisturitionOrderHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so callers can
   * show or hide a whole set of views through this one field.
   */
  @NonNull
  public final Group groupExpress;

  /**
   * A second Group, looked up and required on its own, independent of groupExpress.
   */
  @NonNull
  public final Group groupExpress2;

  @NonNull
  public final ImageView ivExpressTag;

  /**
   * Typed as ShadeImageView rather than ImageView, so callers reach that class's members without
   * casting.
   */
  @NonNull
  public final ShadeImageView ivHead;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivState;

  /**
   * Both TagLayout fields are required like every other child; a layout that puts another view
   * class under these ids fails when bind looks them up.
   */
  @NonNull
  public final TagLayout tagExpressCompany;

  @NonNull
  public final TagLayout tagExpressNo;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDimension;

  @NonNull
  public final TextView tvExpress;

  @NonNull
  public final TextView tvExpressTime;

  @NonNull
  public final TextView tvGoodName;

  @NonNull
  public final TextView tvGoodTitle;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTotal;

  /**
   * These four are typed as plain View, so only View members such as visibility or background are
   * reachable without a cast.
   */
  @NonNull
  public final View vExpressBg;

  @NonNull
  public final View vExpressLine;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vStateBg;

  /**
   * Arguments are positional and eleven TextViews come in a row, so swapping two of them would
   * still compile yet bind the wrong view; keep this order identical to the field list and to the
   * call at the end of bind.
   */
  private LayoutDisturitionOrderHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupExpress, @NonNull Group groupExpress2, @NonNull ImageView ivExpressTag,
      @NonNull ShadeImageView ivHead, @NonNull ImageView ivLocation, @NonNull ImageView ivState,
      @NonNull TagLayout tagExpressCompany, @NonNull TagLayout tagExpressNo,
      @NonNull TextView tvAddress, @NonNull TextView tvDimension, @NonNull TextView tvExpress,
      @NonNull TextView tvExpressTime, @NonNull TextView tvGoodName, @NonNull TextView tvGoodTitle,
      @NonNull TextView tvMoney, @NonNull TextView tvName, @NonNull TextView tvNum,
      @NonNull TextView tvState, @NonNull TextView tvTotal, @NonNull View vExpressBg,
      @NonNull View vExpressLine, @NonNull View vLine, @NonNull View vStateBg) {
    this.rootView = rootView;
    this.groupExpress = groupExpress;
    this.groupExpress2 = groupExpress2;
    this.ivExpressTag = ivExpressTag;
    this.ivHead = ivHead;
    this.ivLocation = ivLocation;
    this.ivState = ivState;
    this.tagExpressCompany = tagExpressCompany;
    this.tagExpressNo = tagExpressNo;
    this.tvAddress = tvAddress;
    this.tvDimension = tvDimension;
    this.tvExpress = tvExpress;
    this.tvExpressTime = tvExpressTime;
    this.tvGoodName = tvGoodName;
    this.tvGoodTitle = tvGoodTitle;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvState = tvState;
    this.tvTotal = tvTotal;
    this.vExpressBg = vExpressBg;
    this.vExpressLine = vExpressLine;
    this.vLine = vLine;
    this.vStateBg = vStateBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDisturitionOrderHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root is returned detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDisturitionOrderHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching, when asked for, happens through addView and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_disturition_order_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDisturitionOrderHeadBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by name.
    int id;
    // Lookups run in field order, so the reported id depends on position: a layout lacking both
    // tvMoney and vLine fails at the fifteenth lookup, tvMoney, and vLine is never examined.
    missingId: {
      id = R.id.groupExpress;
      Group groupExpress = ViewBindings.findChildViewById(rootView, id);
      if (groupExpress == null) {
        break missingId;
      }

      id = R.id.groupExpress2;
      Group groupExpress2 = ViewBindings.findChildViewById(rootView, id);
      if (groupExpress2 == null) {
        break missingId;
      }

      id = R.id.ivExpressTag;
      ImageView ivExpressTag = ViewBindings.findChildViewById(rootView, id);
      if (ivExpressTag == null) {
        break missingId;
      }

      id = R.id.ivHead;
      // The generic lookup result is cast to the local's type, so a view under this id that is not
      // a ShadeImageView throws ClassCastException here instead of taking the missing-view path.
      ShadeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ivState;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tagExpressCompany;
      // The same implicit cast applies to both TagLayout lookups, so a wrong view class under
      // either id fails with ClassCastException, not with the missing-view message.
      TagLayout tagExpressCompany = ViewBindings.findChildViewById(rootView, id);
      if (tagExpressCompany == null) {
        break missingId;
      }

      id = R.id.tagExpressNo;
      TagLayout tagExpressNo = ViewBindings.findChildViewById(rootView, id);
      if (tagExpressNo == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvDimension;
      TextView tvDimension = ViewBindings.findChildViewById(rootView, id);
      if (tvDimension == null) {
        break missingId;
      }

      id = R.id.tvExpress;
      TextView tvExpress = ViewBindings.findChildViewById(rootView, id);
      if (tvExpress == null) {
        break missingId;
      }

      id = R.id.tvExpressTime;
      TextView tvExpressTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressTime == null) {
        break missingId;
      }

      id = R.id.tvGoodName;
      TextView tvGoodName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodName == null) {
        break missingId;
      }

      id = R.id.tvGoodTitle;
      TextView tvGoodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodTitle == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.vExpressBg;
      // View-typed locals accept any view class, so for these four ids only absence, never type,
      // can fail the lookup.
      View vExpressBg = ViewBindings.findChildViewById(rootView, id);
      if (vExpressBg == null) {
        break missingId;
      }

      id = R.id.vExpressLine;
      View vExpressLine = ViewBindings.findChildViewById(rootView, id);
      if (vExpressLine == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vStateBg;
      View vStateBg = ViewBindings.findChildViewById(rootView, id);
      if (vStateBg == null) {
        break missingId;
      }

      // All 23 children are present by this point; the root cast is the last check and throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new LayoutDisturitionOrderHeadBinding((ConstraintLayout) rootView, groupExpress,
          groupExpress2, ivExpressTag, ivHead, ivLocation, ivState, tagExpressCompany, tagExpressNo,
          tvAddress, tvDimension, tvExpress, tvExpressTime, tvGoodName, tvGoodTitle, tvMoney,
          tvName, tvNum, tvState, tvTotal, vExpressBg, vExpressLine, vLine, vStateBg);
    }
    // Only the first missing id reaches this point, and the message reads like
    // "package:id/tvMoney".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
