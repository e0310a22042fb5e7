/*
 * Binds the item_application_coin_recharge layout, where the ConstraintLayout root is exposed
 * twice, as getRoot() and as clCoinRecharge, next to an ImageView and two TextViews. bind checks
 * only the three children; the root needs no lookup, so it can never be the id reported as
 * missing.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ItemApplicationCoinRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object that getRoot() returns; bind sets both from casts of the one root view.
   */
  @NonNull
  public final ConstraintLayout clCoinRecharge;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvValue;

  private ItemApplicationCoinRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCoinRecharge, @NonNull ImageView ivSelected,
      @NonNull TextView tvPrice, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.clCoinRecharge = clCoinRecharge;
    this.ivSelected = ivSelected;
    this.tvPrice = tvPrice;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApplicationCoinRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApplicationCoinRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_application_coin_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApplicationCoinRechargeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id for the error message.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants, so the root itself is taken by cast
      // instead; a root of another class throws ClassCastException here, before any child is
      // checked.
      ConstraintLayout clCoinRecharge = (ConstraintLayout) rootView;

      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // If ivSelected and tvPrice were found but tvValue is absent, id is left as R.id.tvValue
      // when the block is exited, and that name goes into the message.
      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new ItemApplicationCoinRechargeBinding((ConstraintLayout) rootView, clCoinRecharge,
          ivSelected, tvPrice, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
