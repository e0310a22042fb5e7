/*
 * Maps the item_good_manager layout, a ConstraintLayout root holding one ImageView and nine
 * TextViews, onto public final fields. inflate builds the view tree and hands it to bind. bind
 * looks up the ten children in a fixed order and either constructs the binding with all of them or
 * throws an exception naming the first absent id. The constructor is private and called only from
 * bind, so every field of an existing instance refers to a view that was found.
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

public final class ItemGoodManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDimension;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvInventory;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSalesVolume;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvUpDown;

  /**
   * Reached only from bind, after all ten lookups have succeeded; each argument is stored
   * unchanged in the field of the same name.
   */
  private ItemGoodManagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage,
      @NonNull TextView tvDelete, @NonNull TextView tvDimension, @NonNull TextView tvIntegral,
      @NonNull TextView tvInventory, @NonNull TextView tvMoney, @NonNull TextView tvName,
      @NonNull TextView tvSalesVolume, @NonNull TextView tvShare, @NonNull TextView tvUpDown) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvDelete = tvDelete;
    this.tvDimension = tvDimension;
    this.tvIntegral = tvIntegral;
    this.tvInventory = tvInventory;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvSalesVolume = tvSalesVolume;
    this.tvShare = tvShare;
    this.tvUpDown = tvUpDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent shape the layout params without attaching; the explicit
    // addView below does the attaching, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_good_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodManagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id and then breaks on null, so the exception after the
    // block names exactly the view that failed. For example, if tvInventory is missing, the four
    // earlier views resolve and the message names tvInventory.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDimension;
      TextView tvDimension = ViewBindings.findChildViewById(rootView, id);
      if (tvDimension == null) {
        break missingId;
      }

      id = R.id.tvIntegral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tvInventory;
      TextView tvInventory = ViewBindings.findChildViewById(rootView, id);
      if (tvInventory == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSalesVolume;
      TextView tvSalesVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesVolume == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvUpDown;
      TextView tvUpDown = ViewBindings.findChildViewById(rootView, id);
      if (tvUpDown == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of any other type fails
      // here with a ClassCastException instead of the missing-view error.
      return new ItemGoodManagerBinding((ConstraintLayout) rootView, ivImage, tvDelete, tvDimension,
          tvIntegral, tvInventory, tvMoney, tvName, tvSalesVolume, tvShare, tvUpDown);
    }
    // Reached only through a break, so id is one of the ten ids above; getResourceName turns it
    // into its readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
