/*
 * Binds the red packet detail layout, whose LinearLayout root holds ten required child views, to
 * typed fields. inflate builds the layout and hands its root to bind. bind finds each child in a
 * fixed order and either returns a complete binding or throws on the first absent id.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.welvozo.common.component.TopBarLayout;
import com.welvozo.common.component.gatherimage.ShadeImageView;

public final class ActivityRedpacketDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind requires the view with id ivHead to be a ShadeImageView, because the assignment casts to
   * that type.
   */
  @NonNull
  public final ShadeImageView ivHead;

  @NonNull
  public final LinearLayout llReceive;

  /**
   * The list is handed over bare: nothing here sets an adapter or layout manager, so the caller
   * must do both.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TopBarLayout topBar;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneyUnit;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReceive;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTotile;

  /**
   * The call in bind passes these arguments by position, and most of them are TextViews. Swapping
   * two of them still compiles but binds the wrong views to the fields.
   */
  private ActivityRedpacketDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ShadeImageView ivHead, @NonNull LinearLayout llReceive, @NonNull RecyclerView rvList,
      @NonNull TopBarLayout topBar, @NonNull TextView tvMoney, @NonNull TextView tvMoneyUnit,
      @NonNull TextView tvName, @NonNull TextView tvReceive, @NonNull TextView tvRemark,
      @NonNull TextView tvTotile) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.llReceive = llReceive;
    this.rvList = rvList;
    this.topBar = topBar;
    this.tvMoney = tvMoney;
    this.tvMoneyUnit = tvMoneyUnit;
    this.tvName = tvName;
    this.tvReceive = tvReceive;
    this.tvRemark = tvRemark;
    this.tvTotile = tvTotile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedpacketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedpacketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the LinearLayout root. A non-null parent
    // is used only for layout params.
    View root = inflater.inflate(R.layout.activity_redpacket_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedpacketDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // After a break, id still names the lookup that failed. The ids mix styles: ll_receive and
    // tv_receive use underscores while the rest are camelCase, so renaming an id in the layout
    // means changing its R.id reference here.
    missingId: {
      id = R.id.ivHead;
      ShadeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_receive;
      LinearLayout llReceive = ViewBindings.findChildViewById(rootView, id);
      if (llReceive == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tvMoneyUnit;
      TextView tvMoneyUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyUnit == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_receive;
      TextView tvReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvReceive == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvTotile;
      TextView tvTotile = ViewBindings.findChildViewById(rootView, id);
      if (tvTotile == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though all
      // ten children were found.
      return new ActivityRedpacketDetailBinding((LinearLayout) rootView, ivHead, llReceive, rvList,
          topBar, tvMoney, tvMoneyUnit, tvName, tvReceive, tvRemark, tvTotile);
    }
    // For example, if only tvMoney is absent, the lookups for ivHead, ll_receive, rvList and
    // topBar succeed. id then equals R.id.tvMoney, and the message carries that full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
