/*
 * Holds typed references to every child the friend-group publishing screen needs, from the text
 * editor and share Switch to the goods preview views and the RecyclerView, under a
 * NestedScrollView root. Inflation always goes through bind. bind resolves sixteen ids in a fixed
 * order and either builds the instance with all of them non-null or throws for the first one
 * absent. Callers then read the public final fields directly; nothing is looked up again after
 * construction.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityFriendgroupPublicBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView ivGoodsTitle;

  @NonNull
  public final TextView ivGoodsType;

  @NonNull
  public final ImageView ivGoodsUrl;

  @NonNull
  public final LinearLayout llGoodsDetail;

  @NonNull
  public final RelativeLayout llGoodsInfo;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Switch switchAllowShare;

  @NonNull
  public final TextView tvAllowShareLabel;

  @NonNull
  public final TextView tvGoodsPrice;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvSelectFolder;

  @NonNull
  public final TextView tvSelectGoods;

  /**
   * Only bind calls this, passing views in parameter order. Many parameters share the TextView
   * type, so swapping two of them would still compile yet wire the wrong view to a field.
   */
  private ActivityFriendgroupPublicBinding(@NonNull NestedScrollView rootView,
      @NonNull Barrier barrier, @NonNull EditText editContent, @NonNull ImageView ivClose,
      @NonNull TextView ivGoodsTitle, @NonNull TextView ivGoodsType, @NonNull ImageView ivGoodsUrl,
      @NonNull LinearLayout llGoodsDetail, @NonNull RelativeLayout llGoodsInfo,
      @NonNull RecyclerView rvList, @NonNull Switch switchAllowShare,
      @NonNull TextView tvAllowShareLabel, @NonNull TextView tvGoodsPrice,
      @NonNull TextView tvPermission, @NonNull TextView tvPosition,
      @NonNull TextView tvSelectFolder, @NonNull TextView tvSelectGoods) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.editContent = editContent;
    this.ivClose = ivClose;
    this.ivGoodsTitle = ivGoodsTitle;
    this.ivGoodsType = ivGoodsType;
    this.ivGoodsUrl = ivGoodsUrl;
    this.llGoodsDetail = llGoodsDetail;
    this.llGoodsInfo = llGoodsInfo;
    this.rvList = rvList;
    this.switchAllowShare = switchAllowShare;
    this.tvAllowShareLabel = tvAllowShareLabel;
    this.tvGoodsPrice = tvGoodsPrice;
    this.tvPermission = tvPermission;
    this.tvPosition = tvPosition;
    this.tvSelectFolder = tvSelectFolder;
    this.tvSelectGoods = tvSelectGoods;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendgroupPublicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-based layout params and stays detached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendgroupPublicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only shapes layout params, and the add below
    // runs separately so bind receives the same root either way. With attachToParent true, parent
    // must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_friendgroup_public, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendgroupPublicBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // Checks run top to bottom, so the reported id is the earliest one missing in this order. If
    // both iv_close and tvSelectGoods were absent, id holds iv_close when the break runs, because
    // iv_close is the third lookup and tvSelectGoods the last.
    missingId: {
      // The Barrier is a ConstraintLayout helper, but it is still a view with an id, so it is
      // required and looked up exactly like the widgets below.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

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

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.switchAllowShare;
      Switch switchAllowShare = ViewBindings.findChildViewById(rootView, id);
      if (switchAllowShare == null) {
        break missingId;
      }

      id = R.id.tvAllowShareLabel;
      TextView tvAllowShareLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowShareLabel == null) {
        break missingId;
      }

      id = R.id.tv_goods_price;
      TextView tvGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsPrice == null) {
        break missingId;
      }

      id = R.id.tvPermission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvSelectFolder;
      TextView tvSelectFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectFolder == null) {
        break missingId;
      }

      id = R.id.tvSelectGoods;
      TextView tvSelectGoods = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectGoods == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast requires the layout root to be a
      // NestedScrollView, otherwise this throws ClassCastException rather than the missing-view
      // error.
      return new ActivityFriendgroupPublicBinding((NestedScrollView) rootView, barrier, editContent,
          ivClose, ivGoodsTitle, ivGoodsType, ivGoodsUrl, llGoodsDetail, llGoodsInfo, rvList,
          switchAllowShare, tvAllowShareLabel, tvGoodsPrice, tvPermission, tvPosition,
          tvSelectFolder, tvSelectGoods);
    }
    // getResourceName turns the int id into its "package:type/name" form, so a missing
    // tvPermission reads like "Missing required view with ID: <package>:id/tvPermission".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
