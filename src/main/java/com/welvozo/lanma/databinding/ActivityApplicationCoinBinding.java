/*
 * Binds the activity_application_coin layout, exposing twenty-one child views of the root
 * ConstraintLayout: containers, a scroll view, a list, an input, images and text views. inflate
 * builds the tree from that layout and passes its root to bind. bind searches for each child in a
 * fixed order and constructs the instance only after all twenty-one are found. The first lookup
 * that fails stops the search and raises an exception naming that id. The instance holds
 * references only and changes no views itself.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityApplicationCoinBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout balanceCard;

  @NonNull
  public final LinearLayout bindContainer;

  @NonNull
  public final LinearLayout bottomActionView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout customRechargeContainer;

  @NonNull
  public final EditText etCustomCoin;

  @NonNull
  public final ImageView ivAgreementCheck;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final LinearLayout llAgreementContainer;

  @NonNull
  public final LinearLayout rechargePanel;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tagDetails;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvBindGold;

  @NonNull
  public final TextView tvCoinMoney;

  @NonNull
  public final TextView tvSure;

  /**
   * tvTile and tvTitle are distinct fields bound to distinct ids; both must exist in the layout.
   */
  @NonNull
  public final TextView tvTile;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes every view as a separate argument in the same order bind looks them up. The order must
   * match the call at the end of bind, since many parameters share a type and a swap would compile
   * silently.
   */
  private ActivityApplicationCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout balanceCard, @NonNull LinearLayout bindContainer,
      @NonNull LinearLayout bottomActionView, @NonNull LinearLayout contentContainer,
      @NonNull LinearLayout customRechargeContainer, @NonNull EditText etCustomCoin,
      @NonNull ImageView ivAgreementCheck, @NonNull ImageView ivBack, @NonNull ImageView ivTopBg,
      @NonNull LinearLayout llAgreementContainer, @NonNull LinearLayout rechargePanel,
      @NonNull RecyclerView rvList, @NonNull NestedScrollView scrollView,
      @NonNull TextView tagDetails, @NonNull TextView tvAgreement, @NonNull TextView tvBindGold,
      @NonNull TextView tvCoinMoney, @NonNull TextView tvSure, @NonNull TextView tvTile,
      @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.balanceCard = balanceCard;
    this.bindContainer = bindContainer;
    this.bottomActionView = bottomActionView;
    this.contentContainer = contentContainer;
    this.customRechargeContainer = customRechargeContainer;
    this.etCustomCoin = etCustomCoin;
    this.ivAgreementCheck = ivAgreementCheck;
    this.ivBack = ivBack;
    this.ivTopBg = ivTopBg;
    this.llAgreementContainer = llAgreementContainer;
    this.rechargePanel = rechargePanel;
    this.rvList = rvList;
    this.scrollView = scrollView;
    this.tagDetails = tagDetails;
    this.tvAgreement = tvAgreement;
    this.tvBindGold = tvBindGold;
    this.tvCoinMoney = tvCoinMoney;
    this.tvSure = tvSure;
    this.tvTile = tvTile;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplicationCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so layout params from a parent are not applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplicationCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; it is honoured by the addView below, which
    // requires parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.activity_application_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplicationCoinBinding bind(@NonNull View rootView) {
    // id is overwritten before each search so that, on a break, it names the failed lookup. With
    // balanceCard through rvList present and scrollView absent, the block exits at scrollView and
    // the message ends with :id/scrollView.
    int id;
    // The labelled block stands in for a chain of nested ifs: any break skips the return and falls
    // through to the throw below, so the method never returns a partly filled instance.
    missingId: {
      id = R.id.balanceCard;
      FrameLayout balanceCard = ViewBindings.findChildViewById(rootView, id);
      if (balanceCard == null) {
        break missingId;
      }

      id = R.id.bindContainer;
      LinearLayout bindContainer = ViewBindings.findChildViewById(rootView, id);
      if (bindContainer == null) {
        break missingId;
      }

      id = R.id.bottomActionView;
      LinearLayout bottomActionView = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionView == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.customRechargeContainer;
      LinearLayout customRechargeContainer = ViewBindings.findChildViewById(rootView, id);
      if (customRechargeContainer == null) {
        break missingId;
      }

      id = R.id.etCustomCoin;
      EditText etCustomCoin = ViewBindings.findChildViewById(rootView, id);
      if (etCustomCoin == null) {
        break missingId;
      }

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

      id = R.id.ivTopBg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.llAgreementContainer;
      LinearLayout llAgreementContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAgreementContainer == null) {
        break missingId;
      }

      id = R.id.rechargePanel;
      LinearLayout rechargePanel = ViewBindings.findChildViewById(rootView, id);
      if (rechargePanel == null) {
        break missingId;
      }

      // rvList is searched for like the others; an empty list still counts as present, since only
      // a null lookup breaks.
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // Lookups search all descendants of rootView, not only direct children, so views nested
      // inside scrollView or the containers above are still found.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tagDetails;
      TextView tagDetails = ViewBindings.findChildViewById(rootView, id);
      if (tagDetails == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvBindGold;
      TextView tvBindGold = ViewBindings.findChildViewById(rootView, id);
      if (tvBindGold == null) {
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

      // The cast happens only after all lookups succeed; if the root passed to bind is not a
      // ConstraintLayout, this throws ClassCastException rather than the missing-view error.
      return new ActivityApplicationCoinBinding((ConstraintLayout) rootView, balanceCard,
          bindContainer, bottomActionView, contentContainer, customRechargeContainer, etCustomCoin,
          ivAgreementCheck, ivBack, ivTopBg, llAgreementContainer, rechargePanel, rvList,
          scrollView, tagDetails, tvAgreement, tvBindGold, tvCoinMoney, tvSure, tvTile, tvTip,
          tvTitle);
    }
    // getResourceName gives the package:id/name form; it is reached only through a break, so id
    // always matches a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name, so a layout lacking any one of the twenty-one ids
    // fails at bind time instead of on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
