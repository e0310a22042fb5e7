/*
 * Holds typed references to the children of the activity_wallet layout, so callers skip repeated
 * ID lookups. Both inflate overloads end in bind, which also wraps a tree that was built
 * elsewhere. bind looks up each required child by ID and calls the private constructor only after
 * every lookup succeeds. The fields are final and set once, so a binding stays tied to the one
 * view tree it was built from, and a missing child makes bind throw instead of returning a partly
 * filled binding.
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
import com.welvozo.common.component.TagLayout;

/**
 * Each public field is the child view found under the ID of the same name; rootView stays private
 * and is reached through getRoot.
 */
public final class ActivityWalletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivScoreCardBg;

  @NonNull
  public final ConstraintLayout scoreCard;

  @NonNull
  public final TagLayout tagBindAliPay;

  @NonNull
  public final TagLayout tagBindWX;

  @NonNull
  public final TagLayout tagExchangeGold;

  @NonNull
  public final TagLayout tagWalletDetails;

  @NonNull
  public final TagLayout tagWithdrawHistory;

  @NonNull
  public final TextView tvFreezeIntegral;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWithdraw;

  @NonNull
  public final LinearLayout walletMenuCard;

  @NonNull
  public final View withdrawBar;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null. The arguments are positional and several share a type, so swapping two TagLayout
   * or TextView arguments would still compile yet attach the wrong view to a field.
   */
  private ActivityWalletBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivScoreCardBg, @NonNull ConstraintLayout scoreCard,
      @NonNull TagLayout tagBindAliPay, @NonNull TagLayout tagBindWX,
      @NonNull TagLayout tagExchangeGold, @NonNull TagLayout tagWalletDetails,
      @NonNull TagLayout tagWithdrawHistory, @NonNull TextView tvFreezeIntegral,
      @NonNull TextView tvIntegral, @NonNull TextView tvTitle, @NonNull TextView tvWithdraw,
      @NonNull LinearLayout walletMenuCard, @NonNull View withdrawBar) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivScoreCardBg = ivScoreCardBg;
    this.scoreCard = scoreCard;
    this.tagBindAliPay = tagBindAliPay;
    this.tagBindWX = tagBindWX;
    this.tagExchangeGold = tagExchangeGold;
    this.tagWalletDetails = tagWalletDetails;
    this.tagWithdrawHistory = tagWithdrawHistory;
    this.tvFreezeIntegral = tvFreezeIntegral;
    this.tvIntegral = tvIntegral;
    this.tvTitle = tvTitle;
    this.tvWithdraw = tvWithdraw;
    this.walletMenuCard = walletMenuCard;
    this.withdrawBar = withdrawBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed as ConstraintLayout rather than View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout_ attributes get no parent
    // LayoutParams to fill.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because an attaching inflate returns the parent
    // instead of the layout root that bind needs; the parent is still passed so LayoutParams are
    // generated for the root.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The labelled block lets each failed lookup jump past the return to the throw below, with id
    // still holding the ID that failed.
    missingId: {
      // The lookups run in this fixed order, which decides which ID is reported when several views
      // are absent.
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivScoreCardBg;
      ImageView ivScoreCardBg = ViewBindings.findChildViewById(rootView, id);
      if (ivScoreCardBg == null) {
        break missingId;
      }

      id = R.id.scoreCard;
      ConstraintLayout scoreCard = ViewBindings.findChildViewById(rootView, id);
      if (scoreCard == null) {
        break missingId;
      }

      id = R.id.tagBindAliPay;
      TagLayout tagBindAliPay = ViewBindings.findChildViewById(rootView, id);
      if (tagBindAliPay == null) {
        break missingId;
      }

      id = R.id.tagBindWX;
      TagLayout tagBindWX = ViewBindings.findChildViewById(rootView, id);
      if (tagBindWX == null) {
        break missingId;
      }

      id = R.id.tagExchangeGold;
      TagLayout tagExchangeGold = ViewBindings.findChildViewById(rootView, id);
      if (tagExchangeGold == null) {
        break missingId;
      }

      id = R.id.tagWalletDetails;
      TagLayout tagWalletDetails = ViewBindings.findChildViewById(rootView, id);
      if (tagWalletDetails == null) {
        break missingId;
      }

      id = R.id.tagWithdrawHistory;
      TagLayout tagWithdrawHistory = ViewBindings.findChildViewById(rootView, id);
      if (tagWithdrawHistory == null) {
        break missingId;
      }

      id = R.id.tvFreezeIntegral;
      TextView tvFreezeIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvFreezeIntegral == null) {
        break missingId;
      }

      id = R.id.tvIntegral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWithdraw;
      TextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }

      id = R.id.walletMenuCard;
      LinearLayout walletMenuCard = ViewBindings.findChildViewById(rootView, id);
      if (walletMenuCard == null) {
        break missingId;
      }

      id = R.id.withdrawBar;
      View withdrawBar = ViewBindings.findChildViewById(rootView, id);
      if (withdrawBar == null) {
        break missingId;
      }

      // rootView is cast without a check, so binding a tree whose root is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view error.
      return new ActivityWalletBinding((ConstraintLayout) rootView, ivBg, ivScoreCardBg,
          scoreCard, tagBindAliPay, tagBindWX, tagExchangeGold, tagWalletDetails,
          tagWithdrawHistory, tvFreezeIntegral, tvIntegral, tvTitle, tvWithdraw, walletMenuCard,
          withdrawBar);
    }
    // Reached only through a break; for example, if ivBg and ivScoreCardBg are found but scoreCard
    // is not, id is R.id.scoreCard here and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
