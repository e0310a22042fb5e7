/*
 * Holds one inflated item_my_order view tree: a CardView root plus twelve required children, which
 * are a CheckBox, a ShadeImageView, nine TextViews and a plain View. Either inflate overload
 * creates the tree and passes its root to bind, which resolves the children one by one in
 * declaration order. It constructs the holder only if none is missing. The fields are final and
 * set once, so each instance stays tied to the tree it was built from.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.gatherimage.ShadeImageView;

public final class ItemMyOrderBinding implements ViewBinding {
  /**
   * Typed as CardView because bind casts the root to that class; getRoot returns it with the same
   * type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox cbSelect;

  /**
   * Bound with the layout's own view class rather than a platform type, so the view at ivImage
   * must be a ShadeImageView or a subclass for bind to succeed.
   */
  @NonNull
  public final ShadeImageView ivImage;

  @NonNull
  public final TextView tvBlueBtn;

  @NonNull
  public final TextView tvDismiesion;

  @NonNull
  public final TextView tvGrayBtn;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPriceLabel;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final View vLine;

  private ItemMyOrderBinding(@NonNull CardView rootView, @NonNull CheckBox cbSelect,
      @NonNull ShadeImageView ivImage, @NonNull TextView tvBlueBtn, @NonNull TextView tvDismiesion,
      @NonNull TextView tvGrayBtn, @NonNull TextView tvMoney, @NonNull TextView tvName,
      @NonNull TextView tvNum, @NonNull TextView tvPriceLabel, @NonNull TextView tvState,
      @NonNull TextView tvTotal, @NonNull View vLine) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivImage = ivImage;
    this.tvBlueBtn = tvBlueBtn;
    this.tvDismiesion = tvDismiesion;
    this.tvGrayBtn = tvGrayBtn;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvPriceLabel = tvPriceLabel;
    this.tvState = tvState;
    this.tvTotal = tvTotal;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent, so the root gets no layout params from a
    // container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so inflate returns the new root rather than parent; attaching,
    // if asked for, is done by hand on the next lines.
    View root = inflater.inflate(R.layout.item_my_order, parent, false);
    // parent may be null only when attachToParent is false; with true, addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cbSelect;
      // findChildViewById is generic, so the result is cast to CheckBox on assignment; a view of
      // another type at cbSelect throws ClassCastException instead of breaking out.
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ShadeImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvBlueBtn;
      TextView tvBlueBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueBtn == null) {
        break missingId;
      }

      id = R.id.tvDismiesion;
      TextView tvDismiesion = ViewBindings.findChildViewById(rootView, id);
      if (tvDismiesion == null) {
        break missingId;
      }

      id = R.id.tvGrayBtn;
      TextView tvGrayBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvGrayBtn == null) {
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

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvPriceLabel;
      TextView tvPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceLabel == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded, so no constructor argument is null.
      return new ItemMyOrderBinding((CardView) rootView, cbSelect, ivImage, tvBlueBtn, tvDismiesion,
          tvGrayBtn, tvMoney, tvName, tvNum, tvPriceLabel, tvState, tvTotal, vLine);
    }
    // id still holds the last id tried, which is the one that failed. For example, a layout
    // lacking tvMoney stops after five successful lookups and reports tvMoney's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
