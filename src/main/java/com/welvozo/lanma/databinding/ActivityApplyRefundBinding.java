/*
 * Inflates the activity_apply_refund layout and holds typed references to its root and to the
 * child views that carry ids, so callers can reach them as fields. Both inflate overloads end in
 * bind. bind looks up every required id under the root and only then hands all the views to the
 * private constructor. If any lookup returns null, bind stops at that id and throws a
 * NullPointerException naming it, so no instance is built with a missing view. After construction
 * the object holds only final references; the views themselves stay mutable inside the inflated
 * hierarchy.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

/**
 * Instances come only from bind, since the constructor is private; each public field points at a
 * view inside the hierarchy rooted at getRoot().
 */
public final class ActivityApplyRefundBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind stores this same object here and in rootContentContair, so
   * both names refer to one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editCause;

  /**
   * Each Group is a ConstraintLayout helper: setting its visibility applies to every view it
   * references, so a whole section can be shown or hidden with one call rather than view by view.
   */
  @NonNull
  public final Group groupAddress;

  @NonNull
  public final Group groupCause;

  @NonNull
  public final Group groupExpress;

  @NonNull
  public final Group groupExpressInfo;

  @NonNull
  public final Group groupState;

  @NonNull
  public final Group groupState1;

  @NonNull
  public final Group groupSuccess;

  @NonNull
  public final Group groupType;

  @NonNull
  public final ImageView ivSuccessIcon;

  /**
   * Not a separate child: bind fills it by casting rootView, so it is the same instance getRoot
   * returns, and changes made through it affect the whole layout.
   */
  @NonNull
  public final ConstraintLayout rootContentContair;

  @NonNull
  public final RecyclerView rvExpressImage;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvAddExpress;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBlueBtn;

  @NonNull
  public final TextView tvCauseChoose;

  @NonNull
  public final TextView tvCauseTitle;

  @NonNull
  public final TextView tvExpressCompanyName;

  @NonNull
  public final TextView tvGrayBtn;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPz;

  @NonNull
  public final TextView tvRefundCause;

  @NonNull
  public final TextView tvRefundCauseTitle;

  @NonNull
  public final TextView tvReturnAddressTitle;

  @NonNull
  public final TextView tvReturnMethodTitle;

  @NonNull
  public final TextView tvSelfExpressHint;

  @NonNull
  public final TextView tvSelfExpressTitle;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvState1;

  @NonNull
  public final TextView tvStateTitle;

  @NonNull
  public final TextView tvStateTitle1;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvSuccess;

  @NonNull
  public final TextView tvSuccessMoney;

  @NonNull
  public final TextView tvSuccessRoute;

  @NonNull
  public final TextView tvSuccessTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTypeChoose;

  @NonNull
  public final TextView tvTypeTitle;

  @NonNull
  public final TextView tvUploadTitle;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vBottomBg;

  @NonNull
  public final View vExpressBg;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vRefundCauseLine;

  @NonNull
  public final View vReturnMethodLine;

  @NonNull
  public final View vSelfExpressLine;

  @NonNull
  public final View vStateLine;

  @NonNull
  public final View vStateLine1;

  @NonNull
  public final View vTypeLine;

  /**
   * Receives every view already resolved by bind and does no checks of its own, so the non-null
   * guarantee on the fields rests entirely on bind.
   */
  private ActivityApplyRefundBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editCause, @NonNull Group groupAddress, @NonNull Group groupCause,
      @NonNull Group groupExpress, @NonNull Group groupExpressInfo, @NonNull Group groupState,
      @NonNull Group groupState1, @NonNull Group groupSuccess, @NonNull Group groupType,
      @NonNull ImageView ivSuccessIcon, @NonNull ConstraintLayout rootContentContair,
      @NonNull RecyclerView rvExpressImage, @NonNull RecyclerView rvList,
      @NonNull NestedScrollView scrollView, @NonNull Space space, @NonNull TextView tvAddExpress,
      @NonNull TextView tvAddress, @NonNull TextView tvBlueBtn, @NonNull TextView tvCauseChoose,
      @NonNull TextView tvCauseTitle, @NonNull TextView tvExpressCompanyName,
      @NonNull TextView tvGrayBtn, @NonNull TextView tvHint, @NonNull TextView tvMoney,
      @NonNull TextView tvName, @NonNull TextView tvPhone, @NonNull TextView tvPz,
      @NonNull TextView tvRefundCause, @NonNull TextView tvRefundCauseTitle,
      @NonNull TextView tvReturnAddressTitle, @NonNull TextView tvReturnMethodTitle,
      @NonNull TextView tvSelfExpressHint, @NonNull TextView tvSelfExpressTitle,
      @NonNull TextView tvState, @NonNull TextView tvState1, @NonNull TextView tvStateTitle,
      @NonNull TextView tvStateTitle1, @NonNull TextView tvSubmit, @NonNull TextView tvSuccess,
      @NonNull TextView tvSuccessMoney, @NonNull TextView tvSuccessRoute,
      @NonNull TextView tvSuccessTime, @NonNull TextView tvTitle, @NonNull TextView tvTypeChoose,
      @NonNull TextView tvTypeTitle, @NonNull TextView tvUploadTitle, @NonNull View vBg,
      @NonNull View vBottomBg, @NonNull View vExpressBg, @NonNull View vLine, @NonNull View vLine1,
      @NonNull View vRefundCauseLine, @NonNull View vReturnMethodLine,
      @NonNull View vSelfExpressLine, @NonNull View vStateLine, @NonNull View vStateLine1,
      @NonNull View vTypeLine) {
    // Plain assignment in parameter order; each field refers to the live view object that bind
    // found, not to a copy.
    this.rootView = rootView;
    this.editCause = editCause;
    this.groupAddress = groupAddress;
    this.groupCause = groupCause;
    this.groupExpress = groupExpress;
    this.groupExpressInfo = groupExpressInfo;
    this.groupState = groupState;
    this.groupState1 = groupState1;
    this.groupSuccess = groupSuccess;
    this.groupType = groupType;
    this.ivSuccessIcon = ivSuccessIcon;
    this.rootContentContair = rootContentContair;
    this.rvExpressImage = rvExpressImage;
    this.rvList = rvList;
    this.scrollView = scrollView;
    this.space = space;
    this.tvAddExpress = tvAddExpress;
    this.tvAddress = tvAddress;
    this.tvBlueBtn = tvBlueBtn;
    this.tvCauseChoose = tvCauseChoose;
    this.tvCauseTitle = tvCauseTitle;
    this.tvExpressCompanyName = tvExpressCompanyName;
    this.tvGrayBtn = tvGrayBtn;
    this.tvHint = tvHint;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvPz = tvPz;
    this.tvRefundCause = tvRefundCause;
    this.tvRefundCauseTitle = tvRefundCauseTitle;
    this.tvReturnAddressTitle = tvReturnAddressTitle;
    this.tvReturnMethodTitle = tvReturnMethodTitle;
    this.tvSelfExpressHint = tvSelfExpressHint;
    this.tvSelfExpressTitle = tvSelfExpressTitle;
    this.tvState = tvState;
    this.tvState1 = tvState1;
    this.tvStateTitle = tvStateTitle;
    this.tvStateTitle1 = tvStateTitle1;
    this.tvSubmit = tvSubmit;
    this.tvSuccess = tvSuccess;
    this.tvSuccessMoney = tvSuccessMoney;
    this.tvSuccessRoute = tvSuccessRoute;
    this.tvSuccessTime = tvSuccessTime;
    this.tvTitle = tvTitle;
    this.tvTypeChoose = tvTypeChoose;
    this.tvTypeTitle = tvTypeTitle;
    this.tvUploadTitle = tvUploadTitle;
    this.vBg = vBg;
    this.vBottomBg = vBottomBg;
    this.vExpressBg = vExpressBg;
    this.vLine = vLine;
    this.vLine1 = vLine1;
    this.vRefundCauseLine = vRefundCauseLine;
    this.vReturnMethodLine = vReturnMethodLine;
    this.vSelfExpressLine = vSelfExpressLine;
    this.vStateLine = vStateLine;
    this.vStateLine1 = vStateLine1;
    this.vTypeLine = vTypeLine;
  }

  /**
   * Returns the root stored by the constructor; the declared type is ConstraintLayout, narrower
   * than the View the interface asks for, which Java permits as a covariant return.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for when there is no parent: it passes null and false, so the root is created
   * detached, its own layout_ attributes get no parent params, and the caller must attach it.
   */
  @NonNull
  public static ActivityApplyRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the method then calls parent.addView;
   * with a null parent that call throws NullPointerException.
   */
  @NonNull
  public static ActivityApplyRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToRoot false so the inflater can build layout params for the root
    // from parent without adding it; the returned view is then the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_apply_refund, parent, false);
    // Adds the root only when asked; with false it stays unattached and parent served only to
    // supply layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path finishes here, so an incomplete layout fails with the same missing-id
    // exception whether it was inflated here or passed straight to bind.
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere and runs 56 lookups in the order of the constructor's
   * parameters, then builds the binding in one call. rootView must be a ConstraintLayout, because
   * the cast below throws ClassCastException for any other root class.
   */
  @NonNull
  public static ActivityApplyRefundBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported below.
    int id;
    // The labeled block serves as an early exit: any break jumps past the return to the error
    // code. Because id is assigned before each lookup, it still holds the id that failed when the
    // break happens.
    missingId: {
      // Worked case: if editCause is absent, id stays R.id.editCause, the break skips every later
      // lookup, and the message is built from that id.
      id = R.id.editCause;
      // The result type is inferred from the variable, so a view under this id that is not an
      // EditText fails with ClassCastException here instead of producing null.
      EditText editCause = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view under the root carries this id; the break then skips all
      // remaining lookups, so only this one is reported.
      if (editCause == null) {
        break missingId;
      }

      id = R.id.groupAddress;
      Group groupAddress = ViewBindings.findChildViewById(rootView, id);
      if (groupAddress == null) {
        break missingId;
      }

      id = R.id.groupCause;
      Group groupCause = ViewBindings.findChildViewById(rootView, id);
      if (groupCause == null) {
        break missingId;
      }

      id = R.id.groupExpress;
      Group groupExpress = ViewBindings.findChildViewById(rootView, id);
      if (groupExpress == null) {
        break missingId;
      }

      id = R.id.groupExpressInfo;
      Group groupExpressInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupExpressInfo == null) {
        break missingId;
      }

      id = R.id.groupState;
      Group groupState = ViewBindings.findChildViewById(rootView, id);
      if (groupState == null) {
        break missingId;
      }

      id = R.id.groupState1;
      Group groupState1 = ViewBindings.findChildViewById(rootView, id);
      if (groupState1 == null) {
        break missingId;
      }

      id = R.id.groupSuccess;
      Group groupSuccess = ViewBindings.findChildViewById(rootView, id);
      if (groupSuccess == null) {
        break missingId;
      }

      id = R.id.groupType;
      Group groupType = ViewBindings.findChildViewById(rootView, id);
      if (groupType == null) {
        break missingId;
      }

      id = R.id.ivSuccessIcon;
      ImageView ivSuccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccessIcon == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast, so this step cannot break to missingId and leaves
      // id unchanged. A root that is not a ConstraintLayout throws ClassCastException here instead
      // of the missing-view exception.
      ConstraintLayout rootContentContair = (ConstraintLayout) rootView;

      id = R.id.rvExpressImage;
      RecyclerView rvExpressImage = ViewBindings.findChildViewById(rootView, id);
      if (rvExpressImage == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The lookup searches the whole subtree under each child of the root, so a view nested
      // inside a container such as this scroll view is still found; only the root itself is never
      // matched.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvAddExpress;
      TextView tvAddExpress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddExpress == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvBlueBtn;
      TextView tvBlueBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueBtn == null) {
        break missingId;
      }

      id = R.id.tvCauseChoose;
      TextView tvCauseChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvCauseChoose == null) {
        break missingId;
      }

      id = R.id.tvCauseTitle;
      TextView tvCauseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCauseTitle == null) {
        break missingId;
      }

      id = R.id.tvExpressCompanyName;
      TextView tvExpressCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressCompanyName == null) {
        break missingId;
      }

      id = R.id.tvGrayBtn;
      TextView tvGrayBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvGrayBtn == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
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

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvPz;
      TextView tvPz = ViewBindings.findChildViewById(rootView, id);
      if (tvPz == null) {
        break missingId;
      }

      id = R.id.tvRefundCause;
      TextView tvRefundCause = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundCause == null) {
        break missingId;
      }

      id = R.id.tvRefundCauseTitle;
      TextView tvRefundCauseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundCauseTitle == null) {
        break missingId;
      }

      id = R.id.tvReturnAddressTitle;
      TextView tvReturnAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnAddressTitle == null) {
        break missingId;
      }

      id = R.id.tvReturnMethodTitle;
      TextView tvReturnMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnMethodTitle == null) {
        break missingId;
      }

      id = R.id.tvSelfExpressHint;
      TextView tvSelfExpressHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfExpressHint == null) {
        break missingId;
      }

      id = R.id.tvSelfExpressTitle;
      TextView tvSelfExpressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfExpressTitle == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvState1;
      TextView tvState1 = ViewBindings.findChildViewById(rootView, id);
      if (tvState1 == null) {
        break missingId;
      }

      id = R.id.tvStateTitle;
      TextView tvStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStateTitle == null) {
        break missingId;
      }

      id = R.id.tvStateTitle1;
      TextView tvStateTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStateTitle1 == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvSuccess;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      id = R.id.tvSuccessMoney;
      TextView tvSuccessMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessMoney == null) {
        break missingId;
      }

      id = R.id.tvSuccessRoute;
      TextView tvSuccessRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessRoute == null) {
        break missingId;
      }

      id = R.id.tvSuccessTime;
      TextView tvSuccessTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTypeChoose;
      TextView tvTypeChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeChoose == null) {
        break missingId;
      }

      id = R.id.tvTypeTitle;
      TextView tvTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvUploadTitle;
      TextView tvUploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTitle == null) {
        break missingId;
      }

      // Typed as plain View, so any view class under this id is accepted; only the presence of the
      // id is required.
      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.vBottomBg;
      View vBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBg == null) {
        break missingId;
      }

      id = R.id.vExpressBg;
      View vExpressBg = ViewBindings.findChildViewById(rootView, id);
      if (vExpressBg == null) {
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

      id = R.id.vRefundCauseLine;
      View vRefundCauseLine = ViewBindings.findChildViewById(rootView, id);
      if (vRefundCauseLine == null) {
        break missingId;
      }

      id = R.id.vReturnMethodLine;
      View vReturnMethodLine = ViewBindings.findChildViewById(rootView, id);
      if (vReturnMethodLine == null) {
        break missingId;
      }

      id = R.id.vSelfExpressLine;
      View vSelfExpressLine = ViewBindings.findChildViewById(rootView, id);
      if (vSelfExpressLine == null) {
        break missingId;
      }

      id = R.id.vStateLine;
      View vStateLine = ViewBindings.findChildViewById(rootView, id);
      if (vStateLine == null) {
        break missingId;
      }

      id = R.id.vStateLine1;
      View vStateLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vStateLine1 == null) {
        break missingId;
      }

      // Last required id; reaching the return below means all 56 lookups gave non-null views.
      id = R.id.vTypeLine;
      View vTypeLine = ViewBindings.findChildViewById(rootView, id);
      if (vTypeLine == null) {
        break missingId;
      }

      // rootView is cast again for the first parameter while rootContentContair already holds the
      // same cast result, so both fields end up with one instance.
      return new ActivityApplyRefundBinding((ConstraintLayout) rootView, editCause, groupAddress,
          groupCause, groupExpress, groupExpressInfo, groupState, groupState1, groupSuccess,
          groupType, ivSuccessIcon, rootContentContair, rvExpressImage, rvList, scrollView, space,
          tvAddExpress, tvAddress, tvBlueBtn, tvCauseChoose, tvCauseTitle, tvExpressCompanyName,
          tvGrayBtn, tvHint, tvMoney, tvName, tvPhone, tvPz, tvRefundCause, tvRefundCauseTitle,
          tvReturnAddressTitle, tvReturnMethodTitle, tvSelfExpressHint, tvSelfExpressTitle, tvState,
          tvState1, tvStateTitle, tvStateTitle1, tvSubmit, tvSuccess, tvSuccessMoney,
          tvSuccessRoute, tvSuccessTime, tvTitle, tvTypeChoose, tvTypeTitle, tvUploadTitle, vBg,
          vBottomBg, vExpressBg, vLine, vLine1, vRefundCauseLine, vReturnMethodLine,
          vSelfExpressLine, vStateLine, vStateLine1, vTypeLine);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so if tvHint were the first missing view, the message would end in
    // id/tvHint rather than show a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // When several ids are missing, only the first in lookup order is reported. Once that view
    // exists in the layout, the next missing one surfaces on the following bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
