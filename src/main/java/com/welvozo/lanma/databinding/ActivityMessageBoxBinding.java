/*
 * Binds the activity_message_box layout, whose root is a LinearLayout, to eighteen typed child
 * references plus the root. The inflate overloads build the tree and call bind. bind walks the
 * required ids in a fixed order and stops at the first that is absent. If all are found, bind
 * hands them to the private constructor, whose fields never change afterwards. Callers reach the
 * top bar, the tab views, the delete controls and the ViewPager2 through these fields instead of
 * searching the tree themselves.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melmezo.lanma.R;

public final class ActivityMessageBoxBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout. It is the same object as rootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBottomArea;

  /**
   * Typed as plain View, so only View methods are available without a cast, and any view class
   * carrying this id is accepted.
   */
  @NonNull
  public final View indicatorCircle;

  @NonNull
  public final View indicatorGroup;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llTabContainer;

  @NonNull
  public final RelativeLayout rlTopBar;

  /**
   * Filled from the root itself rather than from a child search, so it always equals the object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Another plain View field, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View statusBarPlaceholder;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirmDelete;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvTabCircle;

  @NonNull
  public final TextView tvTabGroup;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewCirclePosts;

  /**
   * The only field of a non-framework widget type. The view with this id must be a ViewPager2, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private ActivityMessageBoxBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flBottomArea, @NonNull View indicatorCircle,
      @NonNull View indicatorGroup, @NonNull ImageView ivBack, @NonNull ImageView ivDelete,
      @NonNull ImageView ivSetting, @NonNull LinearLayout llTabContainer,
      @NonNull RelativeLayout rlTopBar, @NonNull LinearLayout rootLayout,
      @NonNull View statusBarPlaceholder, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirmDelete, @NonNull TextView tvSelectAll,
      @NonNull TextView tvTabCircle, @NonNull TextView tvTabGroup, @NonNull TextView tvTitle,
      @NonNull TextView tvViewCirclePosts, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.flBottomArea = flBottomArea;
    this.indicatorCircle = indicatorCircle;
    this.indicatorGroup = indicatorGroup;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivSetting = ivSetting;
    this.llTabContainer = llTabContainer;
    this.rlTopBar = rlTopBar;
    this.rootLayout = rootLayout;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.tvCancel = tvCancel;
    this.tvConfirmDelete = tvConfirmDelete;
    this.tvSelectAll = tvSelectAll;
    this.tvTabCircle = tvTabCircle;
    this.tvTabGroup = tvTabGroup;
    this.tvTitle = tvTitle;
    this.tvViewCirclePosts = tvViewCirclePosts;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and the optional add below gives the same result as attaching
    // during inflation. Passing true for attachToParent without a parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_message_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBoxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in alphabetical order of field name, and each one overwrites id first, so the
    // throw below names only the first missing view.
    missingId: {
      id = R.id.flBottomArea;
      // findChildViewById returns null when no descendant has the id. A view with the id but the
      // wrong class throws at this assignment instead.
      FrameLayout flBottomArea = ViewBindings.findChildViewById(rootView, id);
      if (flBottomArea == null) {
        break missingId;
      }

      id = R.id.indicatorCircle;
      // A View-typed lookup never fails on type, only on absence.
      View indicatorCircle = ViewBindings.findChildViewById(rootView, id);
      if (indicatorCircle == null) {
        break missingId;
      }

      id = R.id.indicatorGroup;
      View indicatorGroup = ViewBindings.findChildViewById(rootView, id);
      if (indicatorGroup == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.llTabContainer;
      LinearLayout llTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTabContainer == null) {
        break missingId;
      }

      id = R.id.rlTopBar;
      // The RelativeLayout is needed only for its type here. A view of any other class with this
      // id causes a ClassCastException.
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }

      // Not searched for, because findChildViewById never matches the root itself. This cast
      // throws if the root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.statusBarPlaceholder;
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirmDelete;
      TextView tvConfirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmDelete == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvTabCircle;
      TextView tvTabCircle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabCircle == null) {
        break missingId;
      }

      id = R.id.tvTabGroup;
      TextView tvTabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvTabGroup == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViewCirclePosts;
      TextView tvViewCirclePosts = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCirclePosts == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Last check. Reaching the constructor means all seventeen children were found.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field, so getRoot and rootLayout
      // return the same object.
      return new ActivityMessageBoxBinding((LinearLayout) rootView, flBottomArea, indicatorCircle,
          indicatorGroup, ivBack, ivDelete, ivSetting, llTabContainer, rlTopBar, rootLayout,
          statusBarPlaceholder, tvCancel, tvConfirmDelete, tvSelectAll, tvTabCircle, tvTabGroup,
          tvTitle, tvViewCirclePosts, viewPager);
    }
    // Example: if every view through tvTitle exists but tvViewCirclePosts does not, id holds
    // R.id.tvViewCirclePosts, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
