/*
 * Inflates or wraps the friend card layout and exposes each of its required child views as a
 * final, non-null field. Control runs one way: either inflate overload ends in bind, and bind
 * looks up every view id below the given root in a fixed order. Only when all of them are found
 * does bind call the private constructor, which just stores them. The first absent id stops the
 * search and becomes a NullPointerException naming that id, so a binding object never exists with
 * a field left unset. The root is exposed through getRoot as a NestedScrollView, and an instance
 * holds no other state after construction.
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
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.ImageTextBtnLayout;
import com.welvozo.common.component.TagLayout;
import com.welvozo.common.component.gatherimage.CustomeCornerImageView;
import com.welvozo.common.component.gatherimage.ShadeImageView;

/**
 * Instances come only from bind, because the constructor is private, so every instance is the
 * result of a completed lookup; all fields are final and never reassigned.
 */
public final class ActivityFriendCardBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final View bLine0;

  @NonNull
  public final View bLine1;

  @NonNull
  public final View bLine2;

  @NonNull
  public final View bottomContair;

  @NonNull
  public final TextView btnAcceptFriendApplication;

  @NonNull
  public final TextView btnRejectFriendApplication;

  @NonNull
  public final LinearLayout enterpriseBadgeLayout;

  @NonNull
  public final TextView enterpriseNameText;

  @NonNull
  public final LinearLayout friendApplicationActionLayout;

  /**
   * A ConstraintLayout found by id below the root; it is a different view from rootView, which is
   * the scroll container itself.
   */
  @NonNull
  public final ConstraintLayout friendCardRoot;

  /**
   * ConstraintLayout Group helpers such as this one set the visibility of the views the layout
   * lists for them, so changing a group's visibility changes all of those views together rather
   * than one by one.
   */
  @NonNull
  public final Group groupFriendGroup;

  @NonNull
  public final Group groupMedium;

  @NonNull
  public final Group groupRemark;

  @NonNull
  public final ImageTextBtnLayout imageBtnAddContact;

  @NonNull
  public final ImageTextBtnLayout imageBtnMediaCall;

  @NonNull
  public final ImageTextBtnLayout imageBtnSend;

  @NonNull
  public final ImageTextBtnLayout imagetagInviteLine;

  @NonNull
  public final ImageView ivClickTag;

  @NonNull
  public final ShadeImageView ivHead;

  @NonNull
  public final CustomeCornerImageView ivICon;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final View mediumContair;

  @NonNull
  public final RecyclerView rvGroupPre;

  @NonNull
  public final TagLayout tagGroupJoinType;

  @NonNull
  public final TagLayout tagInviteLine;

  @NonNull
  public final TagLayout tagPhone;

  @NonNull
  public final TagLayout tagReceiveSharedPosts;

  @NonNull
  public final TagLayout tagSendSharedPosts;

  @NonNull
  public final TagLayout tagSign;

  @NonNull
  public final TagLayout tagSource;

  @NonNull
  public final View topContair;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvFriendGroupTitle;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRemarkTitle;

  @NonNull
  public final TextView tvRemarkValue;

  @NonNull
  public final TextView tvSignMore;

  @NonNull
  public final View vFriendMomentBg;

  @NonNull
  public final View vLine;

  @NonNull
  public final LinearLayout vRemarkContair;

  /**
   * Only assigns; it does no checks because bind has already rejected every null. The argument
   * order must match the call in bind exactly, since many parameters share a type (several View,
   * TextView and TagLayout arguments), so a swap would still compile yet bind the wrong view to a
   * field.
   */
  private ActivityFriendCardBinding(@NonNull NestedScrollView rootView, @NonNull View bLine0,
      @NonNull View bLine1, @NonNull View bLine2, @NonNull View bottomContair,
      @NonNull TextView btnAcceptFriendApplication, @NonNull TextView btnRejectFriendApplication,
      @NonNull LinearLayout enterpriseBadgeLayout, @NonNull TextView enterpriseNameText,
      @NonNull LinearLayout friendApplicationActionLayout, @NonNull ConstraintLayout friendCardRoot,
      @NonNull Group groupFriendGroup, @NonNull Group groupMedium, @NonNull Group groupRemark,
      @NonNull ImageTextBtnLayout imageBtnAddContact, @NonNull ImageTextBtnLayout imageBtnMediaCall,
      @NonNull ImageTextBtnLayout imageBtnSend, @NonNull ImageTextBtnLayout imagetagInviteLine,
      @NonNull ImageView ivClickTag, @NonNull ShadeImageView ivHead,
      @NonNull CustomeCornerImageView ivICon, @NonNull ImageView ivVip, @NonNull View mediumContair,
      @NonNull RecyclerView rvGroupPre, @NonNull TagLayout tagGroupJoinType,
      @NonNull TagLayout tagInviteLine, @NonNull TagLayout tagPhone,
      @NonNull TagLayout tagReceiveSharedPosts, @NonNull TagLayout tagSendSharedPosts,
      @NonNull TagLayout tagSign, @NonNull TagLayout tagSource, @NonNull View topContair,
      @NonNull TextView tvAccount, @NonNull TextView tvFriendGroupTitle, @NonNull TextView tvLevel,
      @NonNull TextView tvNickName, @NonNull TextView tvRemark, @NonNull TextView tvRemarkTitle,
      @NonNull TextView tvRemarkValue, @NonNull TextView tvSignMore, @NonNull View vFriendMomentBg,
      @NonNull View vLine, @NonNull LinearLayout vRemarkContair) {
    this.rootView = rootView;
    this.bLine0 = bLine0;
    this.bLine1 = bLine1;
    this.bLine2 = bLine2;
    this.bottomContair = bottomContair;
    this.btnAcceptFriendApplication = btnAcceptFriendApplication;
    this.btnRejectFriendApplication = btnRejectFriendApplication;
    this.enterpriseBadgeLayout = enterpriseBadgeLayout;
    this.enterpriseNameText = enterpriseNameText;
    this.friendApplicationActionLayout = friendApplicationActionLayout;
    this.friendCardRoot = friendCardRoot;
    this.groupFriendGroup = groupFriendGroup;
    this.groupMedium = groupMedium;
    this.groupRemark = groupRemark;
    this.imageBtnAddContact = imageBtnAddContact;
    this.imageBtnMediaCall = imageBtnMediaCall;
    this.imageBtnSend = imageBtnSend;
    this.imagetagInviteLine = imagetagInviteLine;
    this.ivClickTag = ivClickTag;
    this.ivHead = ivHead;
    this.ivICon = ivICon;
    this.ivVip = ivVip;
    this.mediumContair = mediumContair;
    this.rvGroupPre = rvGroupPre;
    this.tagGroupJoinType = tagGroupJoinType;
    this.tagInviteLine = tagInviteLine;
    this.tagPhone = tagPhone;
    this.tagReceiveSharedPosts = tagReceiveSharedPosts;
    this.tagSendSharedPosts = tagSendSharedPosts;
    this.tagSign = tagSign;
    this.tagSource = tagSource;
    this.topContair = topContair;
    this.tvAccount = tvAccount;
    this.tvFriendGroupTitle = tvFriendGroupTitle;
    this.tvLevel = tvLevel;
    this.tvNickName = tvNickName;
    this.tvRemark = tvRemark;
    this.tvRemarkTitle = tvRemarkTitle;
    this.tvRemarkValue = tvRemarkValue;
    this.tvSignMore = tvSignMore;
    this.vFriendMomentBg = vFriendMomentBg;
    this.vLine = vLine;
    this.vRemarkContair = vRemarkContair;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so LayoutInflater builds no layout params for
    // the root from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from parent without adding the view; attaching happens in the next step instead.
    View root = inflater.inflate(R.layout.activity_friend_card, parent, false);
    // attachToParent true needs a non-null parent, because parent.addView is called directly;
    // since the view is added before bind runs, a bind failure leaves it already attached to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // The labeled block is the single exit for failures: each null check breaks out of it and
    // skips the constructor call. Control then falls to the exception code below, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.bLine0;
      // findChildViewById searches the views below rootView. The declared type of each local
      // decides the expected class, so a view whose id matches but whose class differs fails with
      // ClassCastException, not the missing-id error.
      View bLine0 = ViewBindings.findChildViewById(rootView, id);
      if (bLine0 == null) {
        break missingId;
      }

      id = R.id.bLine1;
      View bLine1 = ViewBindings.findChildViewById(rootView, id);
      // Worked case: with bLine0 present and bLine1 absent, this break leaves id equal to
      // R.id.bLine1. None of the later lookups run, and the message names bLine1 only, even if
      // other ids are missing too.
      if (bLine1 == null) {
        break missingId;
      }

      id = R.id.bLine2;
      View bLine2 = ViewBindings.findChildViewById(rootView, id);
      if (bLine2 == null) {
        break missingId;
      }

      id = R.id.bottomContair;
      View bottomContair = ViewBindings.findChildViewById(rootView, id);
      if (bottomContair == null) {
        break missingId;
      }

      // Lookups run in the same order as the constructor's parameters; reordering them would
      // change nothing but which missing id gets reported first.
      id = R.id.btnAcceptFriendApplication;
      TextView btnAcceptFriendApplication = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptFriendApplication == null) {
        break missingId;
      }

      id = R.id.btnRejectFriendApplication;
      TextView btnRejectFriendApplication = ViewBindings.findChildViewById(rootView, id);
      if (btnRejectFriendApplication == null) {
        break missingId;
      }

      id = R.id.enterprise_badge_layout;
      LinearLayout enterpriseBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseBadgeLayout == null) {
        break missingId;
      }

      id = R.id.enterprise_name_text;
      TextView enterpriseNameText = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseNameText == null) {
        break missingId;
      }

      id = R.id.friendApplicationActionLayout;
      LinearLayout friendApplicationActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendApplicationActionLayout == null) {
        break missingId;
      }

      id = R.id.friendCardRoot;
      // Found by id under the root like every other field; only rootView itself is taken without a
      // lookup.
      ConstraintLayout friendCardRoot = ViewBindings.findChildViewById(rootView, id);
      if (friendCardRoot == null) {
        break missingId;
      }

      id = R.id.groupFriendGroup;
      // Groups are looked up like ordinary views, so a Group id missing from the layout also ends
      // bind with the missing-id exception.
      Group groupFriendGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupFriendGroup == null) {
        break missingId;
      }

      id = R.id.groupMedium;
      Group groupMedium = ViewBindings.findChildViewById(rootView, id);
      if (groupMedium == null) {
        break missingId;
      }

      id = R.id.groupRemark;
      Group groupRemark = ViewBindings.findChildViewById(rootView, id);
      if (groupRemark == null) {
        break missingId;
      }

      id = R.id.imageBtnAddContact;
      ImageTextBtnLayout imageBtnAddContact = ViewBindings.findChildViewById(rootView, id);
      if (imageBtnAddContact == null) {
        break missingId;
      }

      id = R.id.imageBtnMediaCall;
      ImageTextBtnLayout imageBtnMediaCall = ViewBindings.findChildViewById(rootView, id);
      if (imageBtnMediaCall == null) {
        break missingId;
      }

      id = R.id.imageBtnSend;
      ImageTextBtnLayout imageBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (imageBtnSend == null) {
        break missingId;
      }

      id = R.id.imagetagInviteLine;
      ImageTextBtnLayout imagetagInviteLine = ViewBindings.findChildViewById(rootView, id);
      if (imagetagInviteLine == null) {
        break missingId;
      }

      id = R.id.ivClickTag;
      ImageView ivClickTag = ViewBindings.findChildViewById(rootView, id);
      if (ivClickTag == null) {
        break missingId;
      }

      id = R.id.ivHead;
      // The custom component types are matched the same way, so the layout must declare these
      // classes or subclasses of them for the implicit cast to succeed.
      ShadeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivICon;
      CustomeCornerImageView ivICon = ViewBindings.findChildViewById(rootView, id);
      if (ivICon == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.mediumContair;
      View mediumContair = ViewBindings.findChildViewById(rootView, id);
      if (mediumContair == null) {
        break missingId;
      }

      id = R.id.rvGroupPre;
      RecyclerView rvGroupPre = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupPre == null) {
        break missingId;
      }

      id = R.id.tagGroupJoinType;
      TagLayout tagGroupJoinType = ViewBindings.findChildViewById(rootView, id);
      if (tagGroupJoinType == null) {
        break missingId;
      }

      id = R.id.tagInviteLine;
      TagLayout tagInviteLine = ViewBindings.findChildViewById(rootView, id);
      if (tagInviteLine == null) {
        break missingId;
      }

      id = R.id.tagPhone;
      TagLayout tagPhone = ViewBindings.findChildViewById(rootView, id);
      if (tagPhone == null) {
        break missingId;
      }

      id = R.id.tagReceiveSharedPosts;
      TagLayout tagReceiveSharedPosts = ViewBindings.findChildViewById(rootView, id);
      if (tagReceiveSharedPosts == null) {
        break missingId;
      }

      id = R.id.tagSendSharedPosts;
      TagLayout tagSendSharedPosts = ViewBindings.findChildViewById(rootView, id);
      if (tagSendSharedPosts == null) {
        break missingId;
      }

      id = R.id.tagSign;
      TagLayout tagSign = ViewBindings.findChildViewById(rootView, id);
      if (tagSign == null) {
        break missingId;
      }

      id = R.id.tagSource;
      TagLayout tagSource = ViewBindings.findChildViewById(rootView, id);
      if (tagSource == null) {
        break missingId;
      }

      id = R.id.topContair;
      View topContair = ViewBindings.findChildViewById(rootView, id);
      if (topContair == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvFriendGroupTitle;
      TextView tvFriendGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendGroupTitle == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvRemarkTitle;
      TextView tvRemarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkTitle == null) {
        break missingId;
      }

      id = R.id.tvRemarkValue;
      TextView tvRemarkValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkValue == null) {
        break missingId;
      }

      id = R.id.tvSignMore;
      TextView tvSignMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSignMore == null) {
        break missingId;
      }

      id = R.id.vFriendMomentBg;
      View vFriendMomentBg = ViewBindings.findChildViewById(rootView, id);
      if (vFriendMomentBg == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means every id above resolved to a non-null
      // view of the expected type.
      id = R.id.vRemarkContair;
      LinearLayout vRemarkContair = ViewBindings.findChildViewById(rootView, id);
      if (vRemarkContair == null) {
        break missingId;
      }

      // The cast of rootView runs only after all lookups succeed; if the root is not a
      // NestedScrollView, it throws ClassCastException here rather than the missing-id error.
      return new ActivityFriendCardBinding((NestedScrollView) rootView, bLine0, bLine1, bLine2,
          bottomContair, btnAcceptFriendApplication, btnRejectFriendApplication,
          enterpriseBadgeLayout, enterpriseNameText, friendApplicationActionLayout, friendCardRoot,
          groupFriendGroup, groupMedium, groupRemark, imageBtnAddContact, imageBtnMediaCall,
          imageBtnSend, imagetagInviteLine, ivClickTag, ivHead, ivICon, ivVip, mediumContair,
          rvGroupPre, tagGroupJoinType, tagInviteLine, tagPhone, tagReceiveSharedPosts,
          tagSendSharedPosts, tagSign, tagSource, topContair, tvAccount, tvFriendGroupTitle, tvLevel,
          tvNickName, tvRemark, tvRemarkTitle, tvRemarkValue, tvSignMore, vFriendMomentBg, vLine,
          vRemarkContair);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name of the
    // form package:id/entry, for example ending in id/tvAccount when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException even though nothing was dereferenced; the
    // message carries the resolved id name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
