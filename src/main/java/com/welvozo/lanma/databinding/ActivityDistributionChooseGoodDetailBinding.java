/*
 * Inflates the activity_distribution_choose_good_detail layout and binds nine of its child views
 * to typed public fields. inflate builds the view tree and passes it to bind, which looks up each
 * child by id and builds an instance only when every lookup succeeds. Callers then read the fields
 * to reach the views, and use getRoot() for the whole tree.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.youth.banner.Banner;

public final class ActivityDistributionChooseGoodDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView tvDistribution;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSoldNum;

  @NonNull
  public final TextView tvSoldTitle;

  @NonNull
  public final View vBottomBg;

  @NonNull
  public final View vSoldBg;

  @NonNull
  public final WebView webViewDesc;

  /**
   * The constructor is private, so bind is the only way to build an instance, and bind has already
   * rejected every null view.
   */
  private ActivityDistributionChooseGoodDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner banner, @NonNull TextView tvDistribution, @NonNull TextView tvMoney,
      @NonNull TextView tvName, @NonNull TextView tvSoldNum, @NonNull TextView tvSoldTitle,
      @NonNull View vBottomBg, @NonNull View vSoldBg, @NonNull WebView webViewDesc) {
    this.rootView = rootView;
    this.banner = banner;
    this.tvDistribution = tvDistribution;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvSoldNum = tvSoldNum;
    this.tvSoldTitle = tvSoldTitle;
    this.vBottomBg = vBottomBg;
    this.vSoldBg = vSoldBg;
    this.webViewDesc = webViewDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDistributionChooseGoodDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistributionChooseGoodDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, so attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_distribution_choose_good_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistributionChooseGoodDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent the earliest one is reported.
      // For example, if tvMoney and tvName are both missing, id still holds R.id.tvMoney when the
      // block is left.
      id = R.id.banner;
      // findChildViewById is generic. If a view with this id exists but is not a Banner, the
      // assignment throws ClassCastException instead of taking the missing-view path.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.tvDistribution;
      TextView tvDistribution = ViewBindings.findChildViewById(rootView, id);
      if (tvDistribution == null) {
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

      id = R.id.tvSoldNum;
      TextView tvSoldNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSoldNum == null) {
        break missingId;
      }

      id = R.id.tvSoldTitle;
      TextView tvSoldTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSoldTitle == null) {
        break missingId;
      }

      id = R.id.vBottomBg;
      View vBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBg == null) {
        break missingId;
      }

      id = R.id.vSoldBg;
      View vSoldBg = ViewBindings.findChildViewById(rootView, id);
      if (vSoldBg == null) {
        break missingId;
      }

      id = R.id.webViewDesc;
      WebView webViewDesc = ViewBindings.findChildViewById(rootView, id);
      if (webViewDesc == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // fails here.
      return new ActivityDistributionChooseGoodDetailBinding((ConstraintLayout) rootView, banner,
          tvDistribution, tvMoney, tvName, tvSoldNum, tvSoldTitle, vBottomBg, vSoldBg, webViewDesc);
    }
    // getResourceName gives the readable package:type/entry form of the id, so the message names
    // the view as it is written in the layout rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
