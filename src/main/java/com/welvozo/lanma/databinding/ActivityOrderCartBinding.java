/*
 * Wraps a layout holding a ConstraintLayout bar, a CheckBox, a SmartRefreshLayout, a RecyclerView
 * and five TextViews, all exposed as final fields next to the root. Inflate builds the view tree
 * and hands its root to bind. Bind resolves the nine children in declaration order and constructs
 * the holder only if each is found. Otherwise it throws a NullPointerException naming the first
 * missing ID, so a caller never sees a partly filled binding.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityOrderCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCart;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvCheckout;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSelectedInfo;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private; bind is the only caller, and it passes only references it has already checked for
   * null.
   */
  private ActivityOrderCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull CheckBox cbAll,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvCart,
      @NonNull TextView tvAll, @NonNull TextView tvCheckout, @NonNull TextView tvEmpty,
      @NonNull TextView tvSelectedInfo, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.cbAll = cbAll;
    this.refreshLayout = refreshLayout;
    this.rvCart = rvCart;
    this.tvAll = tvAll;
    this.tvCheckout = tvCheckout;
    this.tvEmpty = tvEmpty;
    this.tvSelectedInfo = tvSelectedInfo;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The root is inflated against parent for its layout params but not attached by the inflater.
    // When attachToRoot is true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_order_cart, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderCartBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Each lookup stores the missing ID and leaves the block on failure. If cbAll and tvTotal are
    // both missing, the message names cbAll; once that is restored, the next bind reports tvTotal.
    missingId: {
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view with this ID but a different class throws ClassCastException here, not
      // a NullPointerException.
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, R.id.bottomBar);
      if (bottomBar == null) {
        id = R.id.bottomBar;
        break missingId;
      }

      CheckBox cbAll = ViewBindings.findChildViewById(rootView, R.id.cbAll);
      if (cbAll == null) {
        id = R.id.cbAll;
        break missingId;
      }

      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
      if (refreshLayout == null) {
        id = R.id.refreshLayout;
        break missingId;
      }

      RecyclerView rvCart = ViewBindings.findChildViewById(rootView, R.id.rvCart);
      if (rvCart == null) {
        id = R.id.rvCart;
        break missingId;
      }

      TextView tvAll = ViewBindings.findChildViewById(rootView, R.id.tvAll);
      if (tvAll == null) {
        id = R.id.tvAll;
        break missingId;
      }

      TextView tvCheckout = ViewBindings.findChildViewById(rootView, R.id.tvCheckout);
      if (tvCheckout == null) {
        id = R.id.tvCheckout;
        break missingId;
      }

      TextView tvEmpty = ViewBindings.findChildViewById(rootView, R.id.tvEmpty);
      if (tvEmpty == null) {
        id = R.id.tvEmpty;
        break missingId;
      }

      TextView tvSelectedInfo = ViewBindings.findChildViewById(rootView, R.id.tvSelectedInfo);
      if (tvSelectedInfo == null) {
        id = R.id.tvSelectedInfo;
        break missingId;
      }

      TextView tvTotal = ViewBindings.findChildViewById(rootView, R.id.tvTotal);
      if (tvTotal == null) {
        id = R.id.tvTotal;
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast of rootView throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityOrderCartBinding((ConstraintLayout) rootView, bottomBar, cbAll,
          refreshLayout, rvCart, tvAll, tvCheckout, tvEmpty, tvSelectedInfo, tvTotal);
    }
    // The numeric id is converted to its resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
