/*
 * Binds a goods card layout: an image, a shop icon, two LinearLayout groups and eight TextViews
 * under a ConstraintLayout root. inflate creates the tree and passes it to bind, which checks all
 * twelve children in declaration order, stops at the first one absent and throws with its resource
 * name. Only bind calls the private constructor, so each public field of a returned binding refers
 * to a view found in that tree.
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
import com.welvozo.common.component.gatherimage.CustomeCornerImageView;

public final class ItemGoodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomeCornerImageView ivPic;

  @NonNull
  public final ImageView ivShopIcon;

  @NonNull
  public final LinearLayout llDeliveryInfo;

  @NonNull
  public final LinearLayout llShopInfo;

  @NonNull
  public final TextView tvDeliveryCity;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneyUnit;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPayNumInfo;

  @NonNull
  public final TextView tvShipping;

  @NonNull
  public final TextView tvStoreName;

  /**
   * Receives views that bind has already checked for null; the root is stored separately and is
   * returned by getRoot.
   */
  private ItemGoodBinding(@NonNull ConstraintLayout rootView, @NonNull CustomeCornerImageView ivPic,
      @NonNull ImageView ivShopIcon, @NonNull LinearLayout llDeliveryInfo,
      @NonNull LinearLayout llShopInfo, @NonNull TextView tvDeliveryCity,
      @NonNull TextView tvIntegral, @NonNull TextView tvMoney, @NonNull TextView tvMoneyUnit,
      @NonNull TextView tvName, @NonNull TextView tvPayNumInfo, @NonNull TextView tvShipping,
      @NonNull TextView tvStoreName) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.ivShopIcon = ivShopIcon;
    this.llDeliveryInfo = llDeliveryInfo;
    this.llShopInfo = llShopInfo;
    this.tvDeliveryCity = tvDeliveryCity;
    this.tvIntegral = tvIntegral;
    this.tvMoney = tvMoney;
    this.tvMoneyUnit = tvMoneyUnit;
    this.tvName = tvName;
    this.tvPayNumInfo = tvPayNumInfo;
    this.tvShipping = tvShipping;
    this.tvStoreName = tvStoreName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no parent LayoutParams type to become, and
    // the new view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attach is false so inflate returns the root,
    // which addView below may then attach.
    View root = inflater.inflate(R.layout.item_good, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The lookup order matches the field order; with several children missing, only the earliest
    // in this sequence is named in the exception.
    missingId: {
      id = R.id.ivPic;
      CustomeCornerImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivShopIcon;
      ImageView ivShopIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivShopIcon == null) {
        break missingId;
      }

      id = R.id.llDeliveryInfo;
      LinearLayout llDeliveryInfo = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryInfo == null) {
        break missingId;
      }

      id = R.id.llShopInfo;
      LinearLayout llShopInfo = ViewBindings.findChildViewById(rootView, id);
      if (llShopInfo == null) {
        break missingId;
      }

      id = R.id.tvDeliveryCity;
      TextView tvDeliveryCity = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryCity == null) {
        break missingId;
      }

      id = R.id.tvIntegral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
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

      id = R.id.tvPayNumInfo;
      TextView tvPayNumInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPayNumInfo == null) {
        break missingId;
      }

      id = R.id.tvShipping;
      TextView tvShipping = ViewBindings.findChildViewById(rootView, id);
      if (tvShipping == null) {
        break missingId;
      }

      id = R.id.tvStoreName;
      TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed, so a missing child is reported
      // ahead of any ClassCastException from a non-ConstraintLayout root.
      return new ItemGoodBinding((ConstraintLayout) rootView, ivPic, ivShopIcon, llDeliveryInfo,
          llShopInfo, tvDeliveryCity, tvIntegral, tvMoney, tvMoneyUnit, tvName, tvPayNumInfo,
          tvShipping, tvStoreName);
    }
    // For example, if tvShipping is absent, the ten lookups before it succeed, id is left at
    // R.id.tvShipping, and that resource's full name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
