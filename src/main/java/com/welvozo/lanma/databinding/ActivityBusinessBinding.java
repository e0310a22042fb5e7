/*
 * Wraps the activity_business layout, whose root is a NestedScrollView, and exposes twenty-four
 * required descendants as final fields: a Group, two Barriers, an ImageView, a RecyclerView,
 * thirteen TagLayouts, five TextViews and a plain View. Both inflate overloads inflate the layout
 * and pass its root to bind, which checks each id in declaration order and throws a
 * NullPointerException naming the first missing one. Instances are built only through bind, and
 * their fields never change afterwards.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;

public final class ActivityBusinessBinding implements ViewBinding {
  /**
   * The NestedScrollView root returned by getRoot; the cast in bind requires the layout's top
   * element to be this type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A ConstraintLayout Group: setting its visibility applies to each view it references, so this
   * one field can show or hide several views together.
   */
  @NonNull
  public final Group adminView;

  /**
   * Barriers take their position from the views they reference, so these two are read for layout
   * relations rather than shown content.
   */
  @NonNull
  public final Barrier contentBottomBarrier;

  @NonNull
  public final Barrier descBottomBarrier;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RecyclerView rvUserList;

  @NonNull
  public final TagLayout tagAdminSetting;

  @NonNull
  public final TagLayout tagBackName;

  @NonNull
  public final TagLayout tagBuinessInfo;

  @NonNull
  public final TagLayout tagCityConcernType;

  @NonNull
  public final TagLayout tagDeepCheck;

  @NonNull
  public final TagLayout tagFlowCheck;

  @NonNull
  public final TagLayout tagFollowPrice;

  @NonNull
  public final TagLayout tagMember;

  @NonNull
  public final TagLayout tagNewFlow;

  @NonNull
  public final TagLayout tagPost;

  @NonNull
  public final TagLayout tagPushRose;

  @NonNull
  public final TagLayout tagSearchTags;

  @NonNull
  public final TagLayout tagTransferGroup;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDescToggle;

  @NonNull
  public final TextView tvHint2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  /**
   * Typed only as View, so callers need a cast to reach any subclass methods.
   */
  @NonNull
  public final View viewContent;

  /**
   * Private, so only bind creates instances; bind must pass arguments in exactly this order,
   * because most parameters share a type and a swap would still compile.
   */
  private ActivityBusinessBinding(@NonNull NestedScrollView rootView, @NonNull Group adminView,
      @NonNull Barrier contentBottomBarrier, @NonNull Barrier descBottomBarrier,
      @NonNull ImageView ivImage, @NonNull RecyclerView rvUserList,
      @NonNull TagLayout tagAdminSetting, @NonNull TagLayout tagBackName,
      @NonNull TagLayout tagBuinessInfo, @NonNull TagLayout tagCityConcernType,
      @NonNull TagLayout tagDeepCheck, @NonNull TagLayout tagFlowCheck,
      @NonNull TagLayout tagFollowPrice, @NonNull TagLayout tagMember,
      @NonNull TagLayout tagNewFlow, @NonNull TagLayout tagPost, @NonNull TagLayout tagPushRose,
      @NonNull TagLayout tagSearchTags, @NonNull TagLayout tagTransferGroup,
      @NonNull TextView tvDesc, @NonNull TextView tvDescToggle, @NonNull TextView tvHint2,
      @NonNull TextView tvName, @NonNull TextView tvStatus, @NonNull View viewContent) {
    this.rootView = rootView;
    this.adminView = adminView;
    this.contentBottomBarrier = contentBottomBarrier;
    this.descBottomBarrier = descBottomBarrier;
    this.ivImage = ivImage;
    this.rvUserList = rvUserList;
    this.tagAdminSetting = tagAdminSetting;
    this.tagBackName = tagBackName;
    this.tagBuinessInfo = tagBuinessInfo;
    this.tagCityConcernType = tagCityConcernType;
    this.tagDeepCheck = tagDeepCheck;
    this.tagFlowCheck = tagFlowCheck;
    this.tagFollowPrice = tagFollowPrice;
    this.tagMember = tagMember;
    this.tagNewFlow = tagNewFlow;
    this.tagPost = tagPost;
    this.tagPushRose = tagPushRose;
    this.tagSearchTags = tagSearchTags;
    this.tagTransferGroup = tagTransferGroup;
    this.tvDesc = tvDesc;
    this.tvDescToggle = tvDescToggle;
    this.tvHint2 = tvHint2;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attachment, so root layout
    // params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a given parent only supplies layout params; attachment is
    // left to the explicit step below.
    View root = inflater.inflate(R.layout.activity_business, parent, false);
    if (attachToParent) {
      // parent must be non-null on this branch; attachToParent true with a null parent makes this
      // call throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusinessBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.adminView;
      // findChildViewById searches below rootView and skips rootView itself, so an id set on the
      // root would count as missing.
      Group adminView = ViewBindings.findChildViewById(rootView, id);
      if (adminView == null) {
        break missingId;
      }

      id = R.id.contentBottomBarrier;
      Barrier contentBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBottomBarrier == null) {
        break missingId;
      }

      id = R.id.descBottomBarrier;
      Barrier descBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (descBottomBarrier == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.rvUserList;
      RecyclerView rvUserList = ViewBindings.findChildViewById(rootView, id);
      if (rvUserList == null) {
        break missingId;
      }

      id = R.id.tagAdminSetting;
      TagLayout tagAdminSetting = ViewBindings.findChildViewById(rootView, id);
      if (tagAdminSetting == null) {
        break missingId;
      }

      id = R.id.tagBackName;
      TagLayout tagBackName = ViewBindings.findChildViewById(rootView, id);
      if (tagBackName == null) {
        break missingId;
      }

      id = R.id.tagBuinessInfo;
      TagLayout tagBuinessInfo = ViewBindings.findChildViewById(rootView, id);
      if (tagBuinessInfo == null) {
        break missingId;
      }

      id = R.id.tagCityConcernType;
      TagLayout tagCityConcernType = ViewBindings.findChildViewById(rootView, id);
      if (tagCityConcernType == null) {
        break missingId;
      }

      id = R.id.tagDeepCheck;
      TagLayout tagDeepCheck = ViewBindings.findChildViewById(rootView, id);
      if (tagDeepCheck == null) {
        break missingId;
      }

      id = R.id.tagFlowCheck;
      TagLayout tagFlowCheck = ViewBindings.findChildViewById(rootView, id);
      if (tagFlowCheck == null) {
        break missingId;
      }

      id = R.id.tagFollowPrice;
      TagLayout tagFollowPrice = ViewBindings.findChildViewById(rootView, id);
      if (tagFollowPrice == null) {
        break missingId;
      }

      id = R.id.tagMember;
      TagLayout tagMember = ViewBindings.findChildViewById(rootView, id);
      if (tagMember == null) {
        break missingId;
      }

      id = R.id.tagNewFlow;
      TagLayout tagNewFlow = ViewBindings.findChildViewById(rootView, id);
      if (tagNewFlow == null) {
        break missingId;
      }

      id = R.id.tagPost;
      TagLayout tagPost = ViewBindings.findChildViewById(rootView, id);
      if (tagPost == null) {
        break missingId;
      }

      id = R.id.tagPushRose;
      TagLayout tagPushRose = ViewBindings.findChildViewById(rootView, id);
      if (tagPushRose == null) {
        break missingId;
      }

      id = R.id.tagSearchTags;
      TagLayout tagSearchTags = ViewBindings.findChildViewById(rootView, id);
      if (tagSearchTags == null) {
        break missingId;
      }

      id = R.id.tagTransferGroup;
      TagLayout tagTransferGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagTransferGroup == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDescToggle;
      TextView tvDescToggle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescToggle == null) {
        break missingId;
      }

      id = R.id.tvHint2;
      TextView tvHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.viewContent;
      // This is the last lookup, so a missing viewContent is reported only after all twenty-three
      // earlier lookups have passed.
      View viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after every lookup succeeds, so a layout that both has
      // the wrong root type and lacks a child reports the missing child first.
      return new ActivityBusinessBinding((NestedScrollView) rootView, adminView, contentBottomBarrier,
          descBottomBarrier, ivImage, rvUserList, tagAdminSetting, tagBackName, tagBuinessInfo,
          tagCityConcernType, tagDeepCheck, tagFlowCheck, tagFollowPrice, tagMember, tagNewFlow,
          tagPost, tagPushRose, tagSearchTags, tagTransferGroup, tvDesc, tvDescToggle, tvHint2,
          tvName, tvStatus, viewContent);
    }
    // For example, if tvHint2 is absent while every earlier view is present, id equals
    // R.id.tvHint2 at the break and the exception text is the fixed prefix followed by that id's
    // package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
