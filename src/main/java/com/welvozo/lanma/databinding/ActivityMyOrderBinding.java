/*
 * Binds the activity_my_order layout by holding its LinearLayout root and nine child views as
 * typed, final fields. Both inflate overloads build the view tree and pass it to bind. bind finds
 * each required child by ID in a fixed order and throws on the first one that is missing. The
 * constructor is private, so an instance exists only once every lookup has succeeded.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMyOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardTabs;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout mergePayBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvTopList;

  @NonNull
  public final TextView tvMergePay;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the arguments without checking them; bind is its only caller and passes only views it
   * has already found.
   */
  private ActivityMyOrderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardTabs,
      @NonNull ImageView ivBack, @NonNull FrameLayout mergePayBar,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList,
      @NonNull RecyclerView rvTopList, @NonNull TextView tvMergePay, @NonNull TextView tvSelectAll,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardTabs = cardTabs;
    this.ivBack = ivBack;
    this.mergePayBar = mergePayBar;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.rvTopList = rvTopList;
    this.tvMergePay = tvMergePay;
    this.tvSelectAll = tvSelectAll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the parent only supplies layout
    // params and the call returns the layout root rather than the parent; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_my_order, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyOrderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block with id still holding the ID that failed; only the
    // return inside the block means every view was found.
    missingId: {
      id = R.id.cardTabs;
      // findChildViewById searches the root's descendants, and its result is cast to the declared
      // type at this assignment, so a view of another class under this ID throws
      // ClassCastException instead of yielding null.
      LinearLayout cardTabs = ViewBindings.findChildViewById(rootView, id);
      if (cardTabs == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mergePayBar;
      FrameLayout mergePayBar = ViewBindings.findChildViewById(rootView, id);
      if (mergePayBar == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rvTopList;
      RecyclerView rvTopList = ViewBindings.findChildViewById(rootView, id);
      if (rvTopList == null) {
        break missingId;
      }

      id = R.id.tvMergePay;
      TextView tvMergePay = ViewBindings.findChildViewById(rootView, id);
      if (tvMergePay == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a LinearLayout, even
      // after every child lookup has passed.
      return new ActivityMyOrderBinding((LinearLayout) rootView, cardTabs, ivBack, mergePayBar,
          refreshLayout, rvList, rvTopList, tvMergePay, tvSelectAll, tvTitle);
    }
    // getResourceName yields the full package:type/entry name, so if only tvTitle were absent the
    // message would end in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
