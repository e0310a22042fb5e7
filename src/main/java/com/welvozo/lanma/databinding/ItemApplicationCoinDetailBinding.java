/*
 * Binds the item_application_coin_detail layout, a ConstraintLayout root whose four TextViews and
 * two plain Views are exposed as public final fields. Instances come only from bind, reached
 * directly or through the inflate overloads, and bind calls the private constructor only after all
 * six children are found. vBg and vLine are typed as View, so any view class with those ids
 * satisfies the lookup.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ItemApplicationCoinDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvSearchTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vLine;

  private ItemApplicationCoinDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMoney, @NonNull TextView tvRemark, @NonNull TextView tvSearchTime,
      @NonNull TextView tvTime, @NonNull View vBg, @NonNull View vLine) {
    this.rootView = rootView;
    this.tvMoney = tvMoney;
    this.tvRemark = tvRemark;
    this.tvSearchTime = tvSearchTime;
    this.tvTime = tvTime;
    this.vBg = vBg;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApplicationCoinDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached and without parent-derived layout
    // params, left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApplicationCoinDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by hand after inflation, so bind receives the inflated root rather
    // than the parent; with attachToParent set, parent must be non-null.
    View root = inflater.inflate(R.layout.item_application_coin_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApplicationCoinDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id for the error message.
    int id;
    missingId: {
      // The lookup order fixes which id is reported when several are missing: if both tvMoney and
      // vLine are absent, the message names tvMoney.
      id = R.id.tvMoney;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvSearchTime;
      TextView tvSearchTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTime == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemApplicationCoinDetailBinding((ConstraintLayout) rootView, tvMoney, tvRemark,
          tvSearchTime, tvTime, vBg, vLine);
    }
    // Runs only after a break out of the labelled block, since every successful path has already
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
