/*
 * Binds the views of the activity_good_detail layout to typed final fields, so callers can reach
 * them without doing their own id lookups. Both inflate overloads end in bind, and a caller may
 * also pass an already inflated root straight to bind. bind resolves thirty child ids in a fixed
 * order. It calls the private constructor only when every one was found, so a binding never holds
 * a missing view. The root must be a ConstraintLayout, and getRoot returns it.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.youth.banner.Banner;

/**
 * Every field is final and assigned once by the constructor, so a binding stays tied to one
 * inflated view tree; binding a new tree needs another bind call.
 */
public final class ActivityGoodDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts it to ConstraintLayout, so a layout
   * with any other root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, this is non-null once the binding exists, because bind throws
   * before constructing if any lookup comes back null.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout cardDetail;

  @NonNull
  public final ConstraintLayout cardInfo;

  @NonNull
  public final ConstraintLayout cardPrice;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * A ConstraintLayout Group, which applies visibility and elevation to the views it references as
   * a set; which views those are is decided by the layout, not by this class.
   */
  @NonNull
  public final Group groupSelect;

  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final TextView tvAddCart;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvDetailFreeShipping;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvDistribution;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSelectTitle;

  @NonNull
  public final TextView tvSendCity;

  @NonNull
  public final TextView tvSendCityL;

  @NonNull
  public final TextView tvSendTo;

  @NonNull
  public final TextView tvSendToTitle;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSold;

  @NonNull
  public final TextView tvSoldTitle;

  /**
   * The view with id vBottomBg must be a CardView or a subclass, or the assignment in bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final CardView vBottomBg;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, which has already rejected every null argument.
   */
  private ActivityGoodDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull ConstraintLayout cardDetail, @NonNull ConstraintLayout cardInfo,
      @NonNull ConstraintLayout cardPrice, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull Group groupSelect, @NonNull View lineLeft,
      @NonNull View lineRight, @NonNull TextView tvAddCart, @NonNull TextView tvBuy,
      @NonNull TextView tvCustomer, @NonNull TextView tvDetailFreeShipping,
      @NonNull TextView tvDetailTitle, @NonNull TextView tvDistribution,
      @NonNull TextView tvIntegral, @NonNull TextView tvMoney, @NonNull TextView tvName,
      @NonNull TextView tvSelect, @NonNull TextView tvSelectTitle, @NonNull TextView tvSendCity,
      @NonNull TextView tvSendCityL, @NonNull TextView tvSendTo, @NonNull TextView tvSendToTitle,
      @NonNull TextView tvShare, @NonNull TextView tvSold, @NonNull TextView tvSoldTitle,
      @NonNull CardView vBottomBg, @NonNull WebView webView) {
    this.rootView = rootView;
    this.banner = banner;
    this.cardDetail = cardDetail;
    this.cardInfo = cardInfo;
    this.cardPrice = cardPrice;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.groupSelect = groupSelect;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.tvAddCart = tvAddCart;
    this.tvBuy = tvBuy;
    this.tvCustomer = tvCustomer;
    this.tvDetailFreeShipping = tvDetailFreeShipping;
    this.tvDetailTitle = tvDetailTitle;
    this.tvDistribution = tvDistribution;
    this.tvIntegral = tvIntegral;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvSelect = tvSelect;
    this.tvSelectTitle = tvSelectTitle;
    this.tvSendCity = tvSendCity;
    this.tvSendCityL = tvSendCityL;
    this.tvSendTo = tvSendTo;
    this.tvSendToTitle = tvSendToTitle;
    this.tvShare = tvShare;
    this.tvSold = tvSold;
    this.tvSoldTitle = tvSoldTitle;
    this.vBottomBg = vBottomBg;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent type to build layout params from, so the root's
   * layout_ attributes are not applied until the view is added somewhere.
   */
  @NonNull
  public static ActivityGoodDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since the attach branch calls
   * parent.addView on it directly.
   */
  @NonNull
  public static ActivityGoodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // without adding it yet. Inflating with attachToRoot true would return the parent instead, and
    // bind would then receive the wrong view.
    View root = inflater.inflate(R.layout.activity_good_detail, parent, false);
    if (attachToParent) {
      // Adds the root as the last child before binding, so if bind then throws, the root stays
      // attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if the layout lacked tvBuy, the lookups from banner through tvAddCart would succeed.
   * id would still hold R.id.tvBuy at the break, no later id would be looked up, and the exception
   * would name tvBuy.
   */
  @NonNull
  public static ActivityGoodDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Each step assigns id before its lookup, so after a break id names the first view that was
      // not found.
      id = R.id.banner;
      // The generic result is cast to the declared type here, so a view of the wrong class throws
      // ClassCastException instead of producing a null.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.cardDetail;
      ConstraintLayout cardDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardDetail == null) {
        break missingId;
      }

      id = R.id.cardInfo;
      ConstraintLayout cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }

      id = R.id.cardPrice;
      ConstraintLayout cardPrice = ViewBindings.findChildViewById(rootView, id);
      if (cardPrice == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.groupSelect;
      Group groupSelect = ViewBindings.findChildViewById(rootView, id);
      if (groupSelect == null) {
        break missingId;
      }

      id = R.id.lineLeft;
      View lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.lineRight;
      View lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.tvAddCart;
      TextView tvAddCart = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCart == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tvCustomer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tvDetailFreeShipping;
      TextView tvDetailFreeShipping = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailFreeShipping == null) {
        break missingId;
      }

      id = R.id.tvDetailTitle;
      TextView tvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvDistribution;
      TextView tvDistribution = ViewBindings.findChildViewById(rootView, id);
      if (tvDistribution == null) {
        break missingId;
      }

      id = R.id.tvIntegral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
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

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tvSelectTitle;
      TextView tvSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTitle == null) {
        break missingId;
      }

      id = R.id.tvSendCity;
      TextView tvSendCity = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCity == null) {
        break missingId;
      }

      id = R.id.tvSendCityL;
      TextView tvSendCityL = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCityL == null) {
        break missingId;
      }

      id = R.id.tvSendTo;
      TextView tvSendTo = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTo == null) {
        break missingId;
      }

      id = R.id.tvSendToTitle;
      TextView tvSendToTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSendToTitle == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvSold;
      TextView tvSold = ViewBindings.findChildViewById(rootView, id);
      if (tvSold == null) {
        break missingId;
      }

      id = R.id.tvSoldTitle;
      TextView tvSoldTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSoldTitle == null) {
        break missingId;
      }

      id = R.id.vBottomBg;
      CardView vBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBg == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after all thirty lookups returned views; the root cast happens here, so a
      // wrong root type shows up only once every child was found.
      return new ActivityGoodDetailBinding((ConstraintLayout) rootView, banner, cardDetail,
          cardInfo, cardPrice, divider1, divider2, divider3, groupSelect, lineLeft, lineRight,
          tvAddCart, tvBuy, tvCustomer, tvDetailFreeShipping, tvDetailTitle, tvDistribution,
          tvIntegral, tvMoney, tvName, tvSelect, tvSelectTitle, tvSendCity, tvSendCityL, tvSendTo,
          tvSendToTitle, tvShare, tvSold, tvSoldTitle, vBottomBg, webView);
    }
    // getResourceName turns the saved integer id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind therefore has just two outcomes: a complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
