/*
 * Holds typed references to the views of the activity_order_cart_confirm layout, so callers do not
 * have to look each one up. Either inflate overload builds the layout and passes its root to bind.
 * bind finds each required child by ID in a fixed order and stops at the first one that is absent;
 * otherwise it passes all of them to the private constructor. The resulting object never changes:
 * every field is final and set once, and getRoot returns the ConstraintLayout that was passed to
 * bind. Callers need a layout whose root is a ConstraintLayout and which contains every listed ID.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityOrderCartConfirmBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than the plain View the interface declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and is filled by bind from a lookup that returned non-null, so
   * callers can use it directly without null checks.
   */
  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageView ivAddressArrow;

  @NonNull
  public final ImageView ivAddressIcon;

  /**
   * The Alipay and WeChat option rows mirror each other: each has a ConstraintLayout container, an
   * icon ImageView, a check ImageView and a TextView, and bind looks them up in matching order.
   */
  @NonNull
  public final ImageView ivPayAlipayCheck;

  @NonNull
  public final ImageView ivPayAlipayIcon;

  @NonNull
  public final ImageView ivPayWechatCheck;

  @NonNull
  public final ImageView ivPayWechatIcon;

  @NonNull
  public final ConstraintLayout layoutPayAlipay;

  @NonNull
  public final ConstraintLayout layoutPayWechat;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llGoods;

  @NonNull
  public final LinearLayout payCard;

  /**
   * The four renderLoading fields are a LinearLayout card, a ProgressBar, a TextView and a
   * ConstraintLayout overlay, and bind finds each one like every other field.
   */
  @NonNull
  public final LinearLayout renderLoadingCard;

  @NonNull
  public final ProgressBar renderLoadingIndicator;

  @NonNull
  public final TextView renderLoadingLabel;

  @NonNull
  public final ConstraintLayout renderLoadingOverlay;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvAddressSub;

  @NonNull
  public final TextView tvAddressTitle;

  @NonNull
  public final TextView tvBottomCount;

  @NonNull
  public final TextView tvBottomGoodsCount;

  @NonNull
  public final TextView tvBottomTotal;

  @NonNull
  public final TextView tvMultiAddress;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPayAlipay;

  @NonNull
  public final TextView tvPayWechat;

  @NonNull
  public final ConstraintLayout vAddress;

  /**
   * vBottomTopLine and vTopBg are typed as plain View, so only View members are available on them
   * without a cast.
   */
  @NonNull
  public final View vBottomTopLine;

  @NonNull
  public final View vTopBg;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees every argument
   * was found; the constructor just stores each reference.
   */
  private ActivityOrderCartConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull ImageView ivAddressArrow,
      @NonNull ImageView ivAddressIcon, @NonNull ImageView ivPayAlipayCheck,
      @NonNull ImageView ivPayAlipayIcon, @NonNull ImageView ivPayWechatCheck,
      @NonNull ImageView ivPayWechatIcon, @NonNull ConstraintLayout layoutPayAlipay,
      @NonNull ConstraintLayout layoutPayWechat, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llGoods, @NonNull LinearLayout payCard,
      @NonNull LinearLayout renderLoadingCard, @NonNull ProgressBar renderLoadingIndicator,
      @NonNull TextView renderLoadingLabel, @NonNull ConstraintLayout renderLoadingOverlay,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvAddressSub,
      @NonNull TextView tvAddressTitle, @NonNull TextView tvBottomCount,
      @NonNull TextView tvBottomGoodsCount, @NonNull TextView tvBottomTotal,
      @NonNull TextView tvMultiAddress, @NonNull TextView tvPay, @NonNull TextView tvPayAlipay,
      @NonNull TextView tvPayWechat, @NonNull ConstraintLayout vAddress,
      @NonNull View vBottomTopLine, @NonNull View vTopBg) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.ivAddressArrow = ivAddressArrow;
    this.ivAddressIcon = ivAddressIcon;
    this.ivPayAlipayCheck = ivPayAlipayCheck;
    this.ivPayAlipayIcon = ivPayAlipayIcon;
    this.ivPayWechatCheck = ivPayWechatCheck;
    this.ivPayWechatIcon = ivPayWechatIcon;
    this.layoutPayAlipay = layoutPayAlipay;
    this.layoutPayWechat = layoutPayWechat;
    this.llContent = llContent;
    this.llGoods = llGoods;
    this.payCard = payCard;
    this.renderLoadingCard = renderLoadingCard;
    this.renderLoadingIndicator = renderLoadingIndicator;
    this.renderLoadingLabel = renderLoadingLabel;
    this.renderLoadingOverlay = renderLoadingOverlay;
    this.scrollView = scrollView;
    this.tvAddressSub = tvAddressSub;
    this.tvAddressTitle = tvAddressTitle;
    this.tvBottomCount = tvBottomCount;
    this.tvBottomGoodsCount = tvBottomGoodsCount;
    this.tvBottomTotal = tvBottomTotal;
    this.tvMultiAddress = tvMultiAddress;
    this.tvPay = tvPay;
    this.tvPayAlipay = tvPayAlipay;
    this.tvPayWechat = tvPayWechat;
    this.vAddress = vAddress;
    this.vBottomTopLine = vBottomTopLine;
    this.vTopBg = vTopBg;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout; the value is the same view that bind
   * received and cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderCartConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot to a container or
    // window itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderCartConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // attachToRoot is always false here so that the inflater returns the inflated root itself, not
    // the parent, and bind gets the right view; attaching happens explicitly below.
    View root = inflater.inflate(R.layout.activity_order_cart_confirm, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing, bind throws even though the root
    // has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityOrderCartConfirmBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block to the error below, naming its ID.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the failing ID. If
    // several views are absent, the one earliest in this order is reported and the later ones are
    // never searched.
    missingId: {
      id = R.id.bottomBar;
      // findChildViewById is generic, so its result is cast to the declared local type. A view
      // that has this ID but a different class fails with ClassCastException instead of taking the
      // missing-view path.
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.ivAddressArrow;
      ImageView ivAddressArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressArrow == null) {
        break missingId;
      }

      id = R.id.ivAddressIcon;
      ImageView ivAddressIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressIcon == null) {
        break missingId;
      }

      id = R.id.ivPayAlipayCheck;
      ImageView ivPayAlipayCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivPayAlipayCheck == null) {
        break missingId;
      }

      id = R.id.ivPayAlipayIcon;
      ImageView ivPayAlipayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPayAlipayIcon == null) {
        break missingId;
      }

      id = R.id.ivPayWechatCheck;
      ImageView ivPayWechatCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivPayWechatCheck == null) {
        break missingId;
      }

      id = R.id.ivPayWechatIcon;
      ImageView ivPayWechatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPayWechatIcon == null) {
        break missingId;
      }

      id = R.id.layoutPayAlipay;
      ConstraintLayout layoutPayAlipay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayAlipay == null) {
        break missingId;
      }

      id = R.id.layoutPayWechat;
      ConstraintLayout layoutPayWechat = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayWechat == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llGoods;
      LinearLayout llGoods = ViewBindings.findChildViewById(rootView, id);
      if (llGoods == null) {
        break missingId;
      }

      id = R.id.payCard;
      LinearLayout payCard = ViewBindings.findChildViewById(rootView, id);
      if (payCard == null) {
        break missingId;
      }

      id = R.id.renderLoadingCard;
      LinearLayout renderLoadingCard = ViewBindings.findChildViewById(rootView, id);
      if (renderLoadingCard == null) {
        break missingId;
      }

      id = R.id.renderLoadingIndicator;
      ProgressBar renderLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (renderLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.renderLoadingLabel;
      TextView renderLoadingLabel = ViewBindings.findChildViewById(rootView, id);
      if (renderLoadingLabel == null) {
        break missingId;
      }

      id = R.id.renderLoadingOverlay;
      ConstraintLayout renderLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (renderLoadingOverlay == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvAddressSub;
      TextView tvAddressSub = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressSub == null) {
        break missingId;
      }

      id = R.id.tvAddressTitle;
      TextView tvAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressTitle == null) {
        break missingId;
      }

      id = R.id.tvBottomCount;
      TextView tvBottomCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomCount == null) {
        break missingId;
      }

      id = R.id.tvBottomGoodsCount;
      TextView tvBottomGoodsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomGoodsCount == null) {
        break missingId;
      }

      id = R.id.tvBottomTotal;
      TextView tvBottomTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTotal == null) {
        break missingId;
      }

      id = R.id.tvMultiAddress;
      TextView tvMultiAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiAddress == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvPayAlipay;
      TextView tvPayAlipay = ViewBindings.findChildViewById(rootView, id);
      if (tvPayAlipay == null) {
        break missingId;
      }

      id = R.id.tvPayWechat;
      TextView tvPayWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvPayWechat == null) {
        break missingId;
      }

      id = R.id.vAddress;
      ConstraintLayout vAddress = ViewBindings.findChildViewById(rootView, id);
      if (vAddress == null) {
        break missingId;
      }

      id = R.id.vBottomTopLine;
      // Declared as View, so any view class with this ID satisfies the lookup and no narrower type
      // check applies.
      View vBottomTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomTopLine == null) {
        break missingId;
      }

      id = R.id.vTopBg;
      View vTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Casting rootView to ConstraintLayout throws
      // ClassCastException if the layout root is another type, since bind accepts any View.
      return new ActivityOrderCartConfirmBinding((ConstraintLayout) rootView, bottomBar,
          ivAddressArrow, ivAddressIcon, ivPayAlipayCheck, ivPayAlipayIcon, ivPayWechatCheck,
          ivPayWechatIcon, layoutPayAlipay, layoutPayWechat, llContent, llGoods, payCard,
          renderLoadingCard, renderLoadingIndicator, renderLoadingLabel, renderLoadingOverlay,
          scrollView, tvAddressSub, tvAddressTitle, tvBottomCount, tvBottomGoodsCount, tvBottomTotal,
          tvMultiAddress, tvPay, tvPayAlipay, tvPayWechat, vAddress, vBottomTopLine, vTopBg);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form; for example, if
    // tvPay were absent, the message would end in id/tvPay.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required view fail at bind time, not later at the
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
