/*
 * Holds typed references to the thirteen child views of the coin-recharge layout, plus its
 * ConstraintLayout root: image views, a LinearLayout, a RecyclerView, six TextViews and two plain
 * Views. The inflate overloads inflate the layout and pass its root to bind. bind resolves each
 * child by id in a fixed order and constructs the holder only when all thirteen lookups succeed.
 * If one view is absent, no holder is built and a NullPointerException names that id, so callers
 * never receive a partially filled binding. The holder keeps references only; it does not detach
 * or otherwise manage the views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityApplicationCoinRechargeBinding implements ViewBinding {
  /**
   * The layout's top-level ConstraintLayout; getRoot returns it, and bind searches beneath it for
   * every other field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAgreementCheck;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout llAgreementContainer;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCoinMoney;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTile;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so code using vRechargeBg has just the base View API unless it casts.
   */
  @NonNull
  public final View vRechargeBg;

  /**
   * Also typed only as View, so code using view3 has just the base View API unless it casts.
   */
  @NonNull
  public final View view3;

  /**
   * Private, so every instance comes from bind, which has checked all thirteen children for null
   * before calling this.
   */
  private ActivityApplicationCoinRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAgreementCheck, @NonNull ImageView ivBack, @NonNull ImageView ivBg,
      @NonNull LinearLayout llAgreementContainer, @NonNull RecyclerView rvList,
      @NonNull TextView tvAgreement, @NonNull TextView tvCoinMoney, @NonNull TextView tvSure,
      @NonNull TextView tvTile, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull View vRechargeBg, @NonNull View view3) {
    this.rootView = rootView;
    this.ivAgreementCheck = ivAgreementCheck;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.llAgreementContainer = llAgreementContainer;
    this.rvList = rvList;
    this.tvAgreement = tvAgreement;
    this.tvCoinMoney = tvCoinMoney;
    this.tvSure = tvSure;
    this.tvTile = tvTile;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.vRechargeBg = vRechargeBg;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplicationCoinRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplicationCoinRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false regardless of attachToParent, so the returned view is always the layout root
    // that bind expects, never the parent.
    View root = inflater.inflate(R.layout.activity_application_coin_recharge, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because it is dereferenced here; with
      // false it may be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplicationCoinRechargeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order. If several views are missing, the reported id is the earliest
      // in this sequence, so ivAgreementCheck outranks every later one.
      id = R.id.ivAgreementCheck;
      ImageView ivAgreementCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreementCheck == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.llAgreementContainer;
      LinearLayout llAgreementContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAgreementContainer == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvCoinMoney;
      TextView tvCoinMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinMoney == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tvTile;
      TextView tvTile = ViewBindings.findChildViewById(rootView, id);
      if (tvTile == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vRechargeBg;
      View vRechargeBg = ViewBindings.findChildViewById(rootView, id);
      if (vRechargeBg == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The cast assumes the inflated layout's root is a ConstraintLayout; a different root type
      // throws ClassCastException even though every child was found.
      return new ActivityApplicationCoinRechargeBinding((ConstraintLayout) rootView,
          ivAgreementCheck, ivBack, ivBg, llAgreementContainer, rvList, tvAgreement, tvCoinMoney,
          tvSure, tvTile, tvTip, tvTitle, vRechargeBg, view3);
    }
    // Reached only after a break, with id set to the lookup that returned null. For example, if
    // tvSure is missing, the message names R.id.tvSure and the tvTile through view3 lookups are
    // skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
