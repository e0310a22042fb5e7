/*
 * Wraps an inflated activity_vip_founction layout and holds typed references to its child views,
 * so callers reach them through fields instead of repeated id lookups. Callers start with one of
 * the inflate methods or with bind on a view they already inflated. Either way bind looks up every
 * required child id in a fixed order, and it throws a NullPointerException naming the first id it
 * cannot find. On success the private constructor stores the root and all the children in final
 * fields. getRoot then returns that same root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.gatherimage.ShadeImageView;

/**
 * Each instance is built only by bind, so it exists only when every required child was found under
 * the root. Its fields are final and are set once, so one binding stays tied to the view tree it
 * was made from.
 */
public final class ActivityVipFounctionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the inflated root to ConstraintLayout
   * before storing it here, so the root element of the layout must be that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The capitalized name is kept as given. Like every public field below, it is set once by the
   * constructor and is never null for a binding that bind returned.
   */
  @NonNull
  public final View BottomBg;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivExperienceCardTop;

  /**
   * This is the one field whose type is the project's own ShadeImageView. The view stored under
   * R.id.ivHead must be that class or a subclass, or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final ShadeImageView ivHead;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivMemberCardTop;

  @NonNull
  public final ImageView ivRightIcon;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView ivVipHorse;

  @NonNull
  public final LinearLayout llGrowthProgress;

  @NonNull
  public final LinearLayout llSvipTab;

  @NonNull
  public final LinearLayout llTopLayout;

  @NonNull
  public final LinearLayout llVipTab;

  @NonNull
  public final LinearLayout llVipTabs;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout rewardMemberEntry;

  @NonNull
  public final RecyclerView rvExperienceList;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvRights;

  @NonNull
  public final TextView tvExperience;

  @NonNull
  public final TextView tvGiveAway;

  @NonNull
  public final TextView tvGrowthValue;

  @NonNull
  public final TextView tvGrowthValueText;

  @NonNull
  public final TextView tvIntroduce;

  @NonNull
  public final TextView tvMemberAgreement;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvPayExperience;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvRewardMemberEntry;

  @NonNull
  public final TextView tvRightsInterestMore;

  @NonNull
  public final TextView tvRightsInterests;

  @NonNull
  public final TextView tvSvipType;

  @NonNull
  public final TextView tvTile;

  @NonNull
  public final TextView tvVipType;

  /**
   * This field is typed as plain View, so any view class under R.id.userInfo is accepted. A caller
   * needs its own cast to reach subclass methods.
   */
  @NonNull
  public final View userInfo;

  @NonNull
  public final View v2Bg;

  @NonNull
  public final View v3Bg;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vSvipIndicator;

  @NonNull
  public final View vVipIndicator;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * The constructor is private, so the only path to it is bind, which passes only non-null views.
   * The constructor itself does no checks and only stores what it is given.
   */
  private ActivityVipFounctionBinding(@NonNull ConstraintLayout rootView, @NonNull View BottomBg,
      @NonNull ImageView ivBack, @NonNull ImageView ivExperienceCardTop,
      @NonNull ShadeImageView ivHead, @NonNull ImageView ivImage,
      @NonNull ImageView ivMemberCardTop, @NonNull ImageView ivRightIcon,
      @NonNull ImageView ivTopBg, @NonNull ImageView ivVipHorse,
      @NonNull LinearLayout llGrowthProgress, @NonNull LinearLayout llSvipTab,
      @NonNull LinearLayout llTopLayout, @NonNull LinearLayout llVipTab,
      @NonNull LinearLayout llVipTabs, @NonNull NestedScrollView nestedScrollView,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout rewardMemberEntry,
      @NonNull RecyclerView rvExperienceList, @NonNull RecyclerView rvList,
      @NonNull RecyclerView rvRights, @NonNull TextView tvExperience,
      @NonNull TextView tvGiveAway, @NonNull TextView tvGrowthValue,
      @NonNull TextView tvGrowthValueText, @NonNull TextView tvIntroduce,
      @NonNull TextView tvMemberAgreement, @NonNull TextView tvMore, @NonNull TextView tvName,
      @NonNull TextView tvOpen, @NonNull TextView tvPayExperience, @NonNull TextView tvRemaining,
      @NonNull TextView tvRewardMemberEntry, @NonNull TextView tvRightsInterestMore,
      @NonNull TextView tvRightsInterests, @NonNull TextView tvSvipType, @NonNull TextView tvTile,
      @NonNull TextView tvVipType, @NonNull View userInfo, @NonNull View v2Bg,
      @NonNull View v3Bg, @NonNull View vBg, @NonNull View vSvipIndicator,
      @NonNull View vVipIndicator, @NonNull View view1, @NonNull View view2, @NonNull View view3) {
    // These are plain reference stores with no side effects, so their order does not matter.
    this.rootView = rootView;
    this.BottomBg = BottomBg;
    this.ivBack = ivBack;
    this.ivExperienceCardTop = ivExperienceCardTop;
    this.ivHead = ivHead;
    this.ivImage = ivImage;
    this.ivMemberCardTop = ivMemberCardTop;
    this.ivRightIcon = ivRightIcon;
    this.ivTopBg = ivTopBg;
    this.ivVipHorse = ivVipHorse;
    this.llGrowthProgress = llGrowthProgress;
    this.llSvipTab = llSvipTab;
    this.llTopLayout = llTopLayout;
    this.llVipTab = llVipTab;
    this.llVipTabs = llVipTabs;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.rewardMemberEntry = rewardMemberEntry;
    this.rvExperienceList = rvExperienceList;
    this.rvList = rvList;
    this.rvRights = rvRights;
    this.tvExperience = tvExperience;
    this.tvGiveAway = tvGiveAway;
    this.tvGrowthValue = tvGrowthValue;
    this.tvGrowthValueText = tvGrowthValueText;
    this.tvIntroduce = tvIntroduce;
    this.tvMemberAgreement = tvMemberAgreement;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.tvOpen = tvOpen;
    this.tvPayExperience = tvPayExperience;
    this.tvRemaining = tvRemaining;
    this.tvRewardMemberEntry = tvRewardMemberEntry;
    this.tvRightsInterestMore = tvRightsInterestMore;
    this.tvRightsInterests = tvRightsInterests;
    this.tvSvipType = tvSvipType;
    this.tvTile = tvTile;
    this.tvVipType = tvVipType;
    this.userInfo = userInfo;
    this.v2Bg = v2Bg;
    this.v3Bg = v3Bg;
    this.vBg = vBg;
    this.vSvipIndicator = vSvipIndicator;
    this.vVipIndicator = vVipIndicator;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received. The narrowed return type lets callers
    // use it without a cast, for example in setContentView.
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root therefore gets no layout params from a
   * parent, and the caller must place it, for example by passing getRoot() to setContentView.
   */
  @NonNull
  public static ActivityVipFounctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent, the inflater can build layout params that suit that parent. attachToParent
   * decides only whether the root is also added to it.
   */
  @NonNull
  public static ActivityVipFounctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching is done by hand below, so the
    // inflater's return value is always the layout's own root and not the parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.activity_vip_founction, parent, false);
    // A true attachToParent needs a non-null parent, because with a null parent the addView call
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, but the lookups do not depend on it. If a required id is
    // missing, the root has already been added to the parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Builds a binding from a root that is already inflated. It checks every required id in turn and
   * either returns a complete binding or throws. A partly filled binding is never returned.
   */
  @NonNull
  public static ActivityVipFounctionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed. The error message below uses that id.
    int id;
    // Every null check breaks out of this block. The only way to reach the code after it is a
    // missing view, because the success path returns from inside the block.
    missingId: {
      // The id is assigned before each lookup, so at any break it names exactly the view that was
      // not found.
      id = R.id.BottomBg;
      // findChildViewById searches the root's descendants and returns null when none has this id.
      // Its result type is inferred from the variable, so a view of another class under this id
      // throws a ClassCastException here instead of returning null.
      View BottomBg = ViewBindings.findChildViewById(rootView, id);
      if (BottomBg == null) {
        // The checks stop at the first missing id. For example, if both ivBack and tvName were
        // absent, only ivBack would be reported, because its check runs first.
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivExperienceCardTop;
      ImageView ivExperienceCardTop = ViewBindings.findChildViewById(rootView, id);
      if (ivExperienceCardTop == null) {
        break missingId;
      }

      id = R.id.ivHead;
      // The target type here is ShadeImageView, so the inferred cast requires that class for
      // R.id.ivHead and not just any ImageView.
      ShadeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivMemberCardTop;
      ImageView ivMemberCardTop = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberCardTop == null) {
        break missingId;
      }

      id = R.id.ivRightIcon;
      ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.ivVipHorse;
      ImageView ivVipHorse = ViewBindings.findChildViewById(rootView, id);
      if (ivVipHorse == null) {
        break missingId;
      }

      id = R.id.llGrowthProgress;
      LinearLayout llGrowthProgress = ViewBindings.findChildViewById(rootView, id);
      if (llGrowthProgress == null) {
        break missingId;
      }

      id = R.id.llSvipTab;
      LinearLayout llSvipTab = ViewBindings.findChildViewById(rootView, id);
      if (llSvipTab == null) {
        break missingId;
      }

      id = R.id.llTopLayout;
      LinearLayout llTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTopLayout == null) {
        break missingId;
      }

      id = R.id.llVipTab;
      LinearLayout llVipTab = ViewBindings.findChildViewById(rootView, id);
      if (llVipTab == null) {
        break missingId;
      }

      id = R.id.llVipTabs;
      LinearLayout llVipTabs = ViewBindings.findChildViewById(rootView, id);
      if (llVipTabs == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rewardMemberEntry;
      LinearLayout rewardMemberEntry = ViewBindings.findChildViewById(rootView, id);
      if (rewardMemberEntry == null) {
        break missingId;
      }

      id = R.id.rvExperienceList;
      RecyclerView rvExperienceList = ViewBindings.findChildViewById(rootView, id);
      if (rvExperienceList == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rvRights;
      RecyclerView rvRights = ViewBindings.findChildViewById(rootView, id);
      if (rvRights == null) {
        break missingId;
      }

      id = R.id.tvExperience;
      TextView tvExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvExperience == null) {
        break missingId;
      }

      id = R.id.tvGiveAway;
      TextView tvGiveAway = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveAway == null) {
        break missingId;
      }

      id = R.id.tvGrowthValue;
      TextView tvGrowthValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGrowthValue == null) {
        break missingId;
      }

      id = R.id.tvGrowthValueText;
      TextView tvGrowthValueText = ViewBindings.findChildViewById(rootView, id);
      if (tvGrowthValueText == null) {
        break missingId;
      }

      id = R.id.tvIntroduce;
      TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = R.id.tvMemberAgreement;
      TextView tvMemberAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberAgreement == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tvPayExperience;
      TextView tvPayExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvPayExperience == null) {
        break missingId;
      }

      id = R.id.tvRemaining;
      TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRemaining == null) {
        break missingId;
      }

      id = R.id.tvRewardMemberEntry;
      TextView tvRewardMemberEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardMemberEntry == null) {
        break missingId;
      }

      id = R.id.tvRightsInterestMore;
      TextView tvRightsInterestMore = ViewBindings.findChildViewById(rootView, id);
      if (tvRightsInterestMore == null) {
        break missingId;
      }

      id = R.id.tvRightsInterests;
      TextView tvRightsInterests = ViewBindings.findChildViewById(rootView, id);
      if (tvRightsInterests == null) {
        break missingId;
      }

      id = R.id.tvSvipType;
      TextView tvSvipType = ViewBindings.findChildViewById(rootView, id);
      if (tvSvipType == null) {
        break missingId;
      }

      id = R.id.tvTile;
      TextView tvTile = ViewBindings.findChildViewById(rootView, id);
      if (tvTile == null) {
        break missingId;
      }

      id = R.id.tvVipType;
      TextView tvVipType = ViewBindings.findChildViewById(rootView, id);
      if (tvVipType == null) {
        break missingId;
      }

      id = R.id.userInfo;
      // Because the target type is View, this lookup can fail only when the id is absent, never on
      // a type mismatch.
      View userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.v2Bg;
      View v2Bg = ViewBindings.findChildViewById(rootView, id);
      if (v2Bg == null) {
        break missingId;
      }

      id = R.id.v3Bg;
      View v3Bg = ViewBindings.findChildViewById(rootView, id);
      if (v3Bg == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.vSvipIndicator;
      View vSvipIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vSvipIndicator == null) {
        break missingId;
      }

      id = R.id.vVipIndicator;
      View vVipIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vVipIndicator == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      // This is the last required lookup. Getting past its check means every child was found.
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The root cast runs only after all the lookups succeed. A root that is not a
      // ConstraintLayout therefore throws a ClassCastException here, even when every child is
      // present.
      return new ActivityVipFounctionBinding((ConstraintLayout) rootView, BottomBg, ivBack,
          ivExperienceCardTop, ivHead, ivImage, ivMemberCardTop, ivRightIcon, ivTopBg, ivVipHorse,
          llGrowthProgress, llSvipTab, llTopLayout, llVipTab, llVipTabs, nestedScrollView,
          progressBar, rewardMemberEntry, rvExperienceList, rvList, rvRights,
          tvExperience, tvGiveAway, tvGrowthValue, tvGrowthValueText,
          tvIntroduce, tvMemberAgreement, tvMore, tvName, tvOpen,
          tvPayExperience, tvRemaining, tvRewardMemberEntry,
          tvRightsInterestMore, tvRightsInterests, tvSvipType, tvTile,
          tvVipType, userInfo, v2Bg, v3Bg, vBg, vSvipIndicator, vVipIndicator, view1,
          view2, view3);
    }
    // getResourceName gives the full "package:type/entry" form. For example, a missing ivBack
    // yields something like "<package>:id/ivBack", which makes the message point at the exact
    // layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, and it is not caught here.
    // Callers of bind or inflate get the exception directly when the layout lacks any required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
