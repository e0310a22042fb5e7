/*
 * Gives typed, final references to the 22 descendant views of the activity_sure_good_order layout,
 * so callers avoid repeated id lookups. Both inflate methods inflate the layout and then delegate
 * to bind, which can also be called directly on a root inflated elsewhere. bind resolves every
 * view in a fixed order and constructs the binding only when all are present; otherwise it throws,
 * naming the first missing id. An instance keeps no other state, and getRoot hands back the
 * ConstraintLayout at the top of the layout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.gatherimage.ShadeImageView;

/**
 * Every field is final and set once, so a binding never switches to other views; inflating again
 * yields a new, independent instance.
 */
public final class ActivitySureGoodOrderBinding implements ViewBinding {
  /**
   * bind casts the root it receives to this type, so a root of any other class fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the descendant whose id has the same name; none can be null, because
   * bind throws before construction if any lookup fails.
   */
  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivClickAble;

  @NonNull
  public final ShadeImageView ivCover;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivReduce;

  @NonNull
  public final RecyclerView rvPayList;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvExpressTitle;

  @NonNull
  public final TextView tvExpressValue;

  @NonNull
  public final TextView tvGoodName;

  @NonNull
  public final TextView tvGoodSku;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvNumTitle;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPayTypeTitle;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTotalMoney;

  @NonNull
  public final View vAddress;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  /**
   * Private so only bind creates instances; many parameters share the type TextView, so reordering
   * them would still compile but attach views to the wrong fields.
   */
  private ActivitySureGoodOrderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdd,
      @NonNull ImageView ivClickAble, @NonNull ShadeImageView ivCover,
      @NonNull ImageView ivLocation, @NonNull ImageView ivReduce, @NonNull RecyclerView rvPayList,
      @NonNull TextView tvAddress, @NonNull TextView tvExpressTitle,
      @NonNull TextView tvExpressValue, @NonNull TextView tvGoodName, @NonNull TextView tvGoodSku,
      @NonNull TextView tvMoney, @NonNull TextView tvName, @NonNull TextView tvNum,
      @NonNull TextView tvNumTitle, @NonNull TextView tvPay, @NonNull TextView tvPayTypeTitle,
      @NonNull TextView tvPhone, @NonNull TextView tvTotalMoney, @NonNull View vAddress,
      @NonNull View vLine, @NonNull View vLine1) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivClickAble = ivClickAble;
    this.ivCover = ivCover;
    this.ivLocation = ivLocation;
    this.ivReduce = ivReduce;
    this.rvPayList = rvPayList;
    this.tvAddress = tvAddress;
    this.tvExpressTitle = tvExpressTitle;
    this.tvExpressValue = tvExpressValue;
    this.tvGoodName = tvGoodName;
    this.tvGoodSku = tvGoodSku;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvNumTitle = tvNumTitle;
    this.tvPay = tvPay;
    this.tvPayTypeTitle = tvPayTypeTitle;
    this.tvPhone = tvPhone;
    this.tvTotalMoney = tvTotalMoney;
    this.vAddress = vAddress;
    this.vLine = vLine;
    this.vLine1 = vLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_ attributes get no LayoutParams, and the returned root is
   * attached to nothing until the caller adds it.
   */
  @NonNull
  public static ActivitySureGoodOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySureGoodOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build LayoutParams for the root; attaching is always done
    // by addView below, so bind receives the layout's own root and not the parent, which the
    // inflater would return had it attached.
    View root = inflater.inflate(R.layout.activity_sure_good_order, parent, false);
    // attachToParent true requires a non-null parent, as parent is dereferenced only on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either all 22 lookups succeed and a binding is returned, or an exception is thrown; no
   * partially filled binding can exist.
   */
  @NonNull
  public static ActivitySureGoodOrderBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the missing view's id.
    int id;
    missingId: {
      // id is set before each lookup so a break reports that view; if several views are absent
      // only the first in this order is named, e.g. with tvMoney and vLine1 both missing the
      // message names tvMoney.
      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivClickAble;
      ImageView ivClickAble = ViewBindings.findChildViewById(rootView, id);
      if (ivClickAble == null) {
        break missingId;
      }

      id = R.id.ivCover;
      // The lookup result is cast to the declared type, so a view with this id that is not a
      // ShadeImageView throws ClassCastException here rather than breaking out.
      ShadeImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ivReduce;
      ImageView ivReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivReduce == null) {
        break missingId;
      }

      id = R.id.rvPayList;
      RecyclerView rvPayList = ViewBindings.findChildViewById(rootView, id);
      if (rvPayList == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvExpressTitle;
      TextView tvExpressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressTitle == null) {
        break missingId;
      }

      id = R.id.tvExpressValue;
      TextView tvExpressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressValue == null) {
        break missingId;
      }

      id = R.id.tvGoodName;
      TextView tvGoodName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodName == null) {
        break missingId;
      }

      id = R.id.tvGoodSku;
      TextView tvGoodSku = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodSku == null) {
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

      id = R.id.tvNumTitle;
      TextView tvNumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNumTitle == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvPayTypeTitle;
      TextView tvPayTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvTotalMoney;
      TextView tvTotalMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMoney == null) {
        break missingId;
      }

      id = R.id.vAddress;
      View vAddress = ViewBindings.findChildViewById(rootView, id);
      if (vAddress == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLine1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      return new ActivitySureGoodOrderBinding((ConstraintLayout) rootView, ivAdd, ivClickAble,
          ivCover, ivLocation, ivReduce, rvPayList, tvAddress, tvExpressTitle, tvExpressValue,
          tvGoodName, tvGoodSku, tvMoney, tvName, tvNum, tvNumTitle, tvPay, tvPayTypeTitle, tvPhone,
          tvTotalMoney, vAddress, vLine, vLine1);
    }
    // getResourceName turns the numeric id into its package:type/entry form, such as
    // <package>:id/tvMoney, and itself throws Resources.NotFoundException if the id is not in
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
