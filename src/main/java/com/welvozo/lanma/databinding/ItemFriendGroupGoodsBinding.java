/*
 * Inflates and binds one goods row layout, keeping its title, type, image, info container and
 * price views in final public fields beside the root. Both inflate methods end in bind, which
 * looks each required view up in a fixed order and builds the object only when all of them are
 * found, so no field is left null. The root must be a ConstraintLayout, and it is exposed both
 * through getRoot and as rootContair.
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

public final class ItemFriendGroupGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ivGoodsTitle;

  @NonNull
  public final TextView ivGoodsType;

  @NonNull
  public final ImageView ivGoodsUrl;

  @NonNull
  public final LinearLayout llGoodsInfo;

  @NonNull
  public final ConstraintLayout rootContair;

  @NonNull
  public final TextView tvGoodsPrice;

  private ItemFriendGroupGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ivGoodsTitle, @NonNull TextView ivGoodsType, @NonNull ImageView ivGoodsUrl,
      @NonNull LinearLayout llGoodsInfo, @NonNull ConstraintLayout rootContair,
      @NonNull TextView tvGoodsPrice) {
    this.rootView = rootView;
    this.ivGoodsTitle = ivGoodsTitle;
    this.ivGoodsType = ivGoodsType;
    this.ivGoodsUrl = ivGoodsUrl;
    this.llGoodsInfo = llGoodsInfo;
    this.rootContair = rootContair;
    this.tvGoodsPrice = tvGoodsPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendGroupGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendGroupGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root receives layout params of the parent's type, but attaching
    // is done separately because inflating with attach set to true would return the parent rather
    // than the root that bind casts.
    View root = inflater.inflate(R.layout.item_friend_group_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendGroupGoodsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_goods_title;
      TextView ivGoodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsTitle == null) {
        break missingId;
      }

      id = R.id.iv_goods_type;
      TextView ivGoodsType = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsType == null) {
        break missingId;
      }

      id = R.id.iv_goods_url;
      ImageView ivGoodsUrl = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsUrl == null) {
        break missingId;
      }

      id = R.id.ll_goods_info;
      LinearLayout llGoodsInfo = ViewBindings.findChildViewById(rootView, id);
      if (llGoodsInfo == null) {
        break missingId;
      }

      // rootContair is the root itself, so it is cast rather than searched for among the children;
      // a root of another type fails here with ClassCastException, but only after the four lookups
      // above have passed.
      ConstraintLayout rootContair = (ConstraintLayout) rootView;

      id = R.id.tv_goods_price;
      TextView tvGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsPrice == null) {
        break missingId;
      }

      return new ItemFriendGroupGoodsBinding((ConstraintLayout) rootView, ivGoodsTitle, ivGoodsType,
          ivGoodsUrl, llGoodsInfo, rootContair, tvGoodsPrice);
    }
    // id still holds the ID tried last: when ivGoodsUrl is absent it is R.id.iv_goods_url, and
    // that resource's name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
