/*
 * Gathers typed references to the sixteen looked-up children of the business-group publishing
 * layout: an editor, images, text labels, containers, a scroll view, a constraint Group and three
 * TagLayouts. Both inflate overloads funnel into bind. bind searches for each id in the same order
 * as the fields and stops at the first one it cannot find, throwing an exception that names it.
 * Because the constructor is private and only bind calls it, a holder exists only when every
 * listed view was present.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;

public final class ActivityPublicBuinessGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed and looked up as a TextView despite the iv prefix, so text setters apply here, not image
   * ones.
   */
  @NonNull
  public final TextView ivGoodsTitle;

  /**
   * Also a TextView despite the iv prefix.
   */
  @NonNull
  public final TextView ivGoodsType;

  @NonNull
  public final ImageView ivGoodsUrl;

  @NonNull
  public final LinearLayout llGoodsDetail;

  /**
   * A RelativeLayout despite the ll prefix; code that expects LinearLayout params or methods on it
   * will not compile.
   */
  @NonNull
  public final RelativeLayout llGoodsInfo;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility applies to every view
   * it references.
   */
  @NonNull
  public final Group selectView;

  /**
   * TagLayout comes from the shared common component package; this holder only stores the instance
   * that bind finds.
   */
  @NonNull
  public final TagLayout tagChooseArea;

  @NonNull
  public final TagLayout tagChooseGroup;

  @NonNull
  public final TagLayout tagRegion;

  @NonNull
  public final TextView tvGoodsPrice;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSelectFile;

  @NonNull
  public final TextView tvSelectGoods;

  /**
   * The argument order must match the field order. Several arguments share a type, such as the
   * TextViews and the TagLayouts, so swapping two of them would still compile but would wire the
   * fields to the wrong views.
   */
  private ActivityPublicBuinessGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editContent, @NonNull ImageView ivClose, @NonNull TextView ivGoodsTitle,
      @NonNull TextView ivGoodsType, @NonNull ImageView ivGoodsUrl,
      @NonNull LinearLayout llGoodsDetail, @NonNull RelativeLayout llGoodsInfo,
      @NonNull NestedScrollView scrollView, @NonNull Group selectView,
      @NonNull TagLayout tagChooseArea, @NonNull TagLayout tagChooseGroup,
      @NonNull TagLayout tagRegion, @NonNull TextView tvGoodsPrice, @NonNull TextView tvNum,
      @NonNull TextView tvSelectFile, @NonNull TextView tvSelectGoods) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.ivClose = ivClose;
    this.ivGoodsTitle = ivGoodsTitle;
    this.ivGoodsType = ivGoodsType;
    this.ivGoodsUrl = ivGoodsUrl;
    this.llGoodsDetail = llGoodsDetail;
    this.llGoodsInfo = llGoodsInfo;
    this.scrollView = scrollView;
    this.selectView = selectView;
    this.tagChooseArea = tagChooseArea;
    this.tagChooseGroup = tagChooseGroup;
    this.tagRegion = tagRegion;
    this.tvGoodsPrice = tvGoodsPrice;
    this.tvNum = tvNum;
    this.tvSelectFile = tvSelectFile;
    this.tvSelectGoods = tvSelectGoods;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublicBuinessGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller decides later where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublicBuinessGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching happens by hand below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_public_buiness_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublicBuinessGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, and the first absent id ends the chain. For example, a layout
    // missing both tvNum and tvSelectGoods reports only tvNum.
    missingId: {
      id = R.id.editContent;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_goods_title;
      TextView ivGoodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsTitle == null) {
        break missingId;
      }

      id = R.id.iv_goods_type;
      TextView ivGoodsType = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsType == null) {
        break missingId;
      }

      id = R.id.iv_goods_url;
      ImageView ivGoodsUrl = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsUrl == null) {
        break missingId;
      }

      id = R.id.ll_goods_detail;
      LinearLayout llGoodsDetail = ViewBindings.findChildViewById(rootView, id);
      if (llGoodsDetail == null) {
        break missingId;
      }

      id = R.id.ll_goods_info;
      RelativeLayout llGoodsInfo = ViewBindings.findChildViewById(rootView, id);
      if (llGoodsInfo == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectView;
      // Group is a View subclass, so findChildViewById can return it like any widget even though
      // it has no drawing of its own.
      Group selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      id = R.id.tagChooseArea;
      TagLayout tagChooseArea = ViewBindings.findChildViewById(rootView, id);
      if (tagChooseArea == null) {
        break missingId;
      }

      id = R.id.tagChooseGroup;
      TagLayout tagChooseGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagChooseGroup == null) {
        break missingId;
      }

      id = R.id.tagRegion;
      TagLayout tagRegion = ViewBindings.findChildViewById(rootView, id);
      if (tagRegion == null) {
        break missingId;
      }

      id = R.id.tv_goods_price;
      TextView tvGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsPrice == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvSelectFile;
      TextView tvSelectFile = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectFile == null) {
        break missingId;
      }

      id = R.id.tvSelectGoods;
      TextView tvSelectGoods = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectGoods == null) {
        break missingId;
      }

      // Assumes the root is a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new ActivityPublicBuinessGroupBinding((ConstraintLayout) rootView, editContent,
          ivClose, ivGoodsTitle, ivGoodsType, ivGoodsUrl, llGoodsDetail, llGoodsInfo, scrollView,
          selectView, tagChooseArea, tagChooseGroup, tagRegion, tvGoodsPrice, tvNum, tvSelectFile,
          tvSelectGoods);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind or inflate are not forced to handle a missing
    // view; the message carries the resource name obtained above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
