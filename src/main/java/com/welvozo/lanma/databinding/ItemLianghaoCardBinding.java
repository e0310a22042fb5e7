/*
 * Holds the views of one item_lianghao_card layout under a ConstraintLayout root: three
 * ImageViews, the LinearLayout llPrice, three TextViews and the View viewLine. inflate builds the
 * tree from R.layout.item_lianghao_card, attaches it if asked, and hands it to bind. bind checks
 * all eight ids in a fixed order before calling the private constructor, so callers reading the
 * public fields never see null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ItemLianghaoCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCurrency;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * views without checking them again.
   */
  private ItemLianghaoCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivCurrency, @NonNull ImageView ivType, @NonNull LinearLayout llPrice,
      @NonNull TextView tvNumber, @NonNull TextView tvPrice, @NonNull TextView tvUnit,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivCurrency = ivCurrency;
    this.ivType = ivType;
    this.llPrice = llPrice;
    this.tvNumber = tvNumber;
    this.tvPrice = tvPrice;
    this.tvUnit = tvUnit;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLianghaoCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach. The root comes back
    // detached and has no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLianghaoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned View is the inflated root itself
    // and not parent. addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_lianghao_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLianghaoCardBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Lookups run in the listed order and stop at the first miss. With ivBg, ivCurrency and ivType
    // present but llPrice absent, the break leaves id equal to R.id.llPrice, and the remaining
    // four ids are never checked.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivCurrency;
      ImageView ivCurrency = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrency == null) {
        break missingId;
      }

      id = R.id.ivType;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.llPrice;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ItemLianghaoCardBinding((ConstraintLayout) rootView, ivBg, ivCurrency, ivType,
          llPrice, tvNumber, tvPrice, tvUnit, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
