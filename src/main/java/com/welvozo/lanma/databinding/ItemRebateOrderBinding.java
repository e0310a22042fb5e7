/*
 * Binds the item_rebate_order layout, whose root is a ConstraintLayout, to nine typed view fields.
 * Inflating through either inflate overload, or passing an existing view to bind, ends in the same
 * id lookups, which run in a fixed order and stop at the first view that is absent. Only when
 * every lookup succeeds does bind build the immutable binding; otherwise it throws, naming the
 * missing id. One field uses the shared CustomeCornerImageView type, so the layout must declare
 * that class for its id.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.gatherimage.CustomeCornerImageView;

public final class ItemRebateOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomeCornerImageView ivImage;

  @NonNull
  public final LinearLayout llTimeStatus;

  @NonNull
  public final TextView tvDimension;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSearchTime;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vBg;

  private ItemRebateOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomeCornerImageView ivImage, @NonNull LinearLayout llTimeStatus,
      @NonNull TextView tvDimension, @NonNull TextView tvMoney, @NonNull TextView tvName,
      @NonNull TextView tvSearchTime, @NonNull TextView tvState, @NonNull TextView tvTime,
      @NonNull View vBg) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.llTimeStatus = llTimeStatus;
    this.tvDimension = tvDimension;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvSearchTime = tvSearchTime;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRebateOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without parent LayoutParams; the caller must add it to a container, or give
    // it LayoutParams, before the layout_ attributes of the root take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRebateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields LayoutParams that match the parent's type
    // while still returning the root view to bind.
    View root = inflater.inflate(R.layout.item_rebate_order, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRebateOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The lookups run in the listed order, so if several views are absent only the first of them,
    // starting with ivImage, is reported.
    missingId: {
      id = R.id.ivImage;
      CustomeCornerImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llTimeStatus;
      LinearLayout llTimeStatus = ViewBindings.findChildViewById(rootView, id);
      if (llTimeStatus == null) {
        break missingId;
      }

      id = R.id.tvDimension;
      TextView tvDimension = ViewBindings.findChildViewById(rootView, id);
      if (tvDimension == null) {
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

      id = R.id.tvSearchTime;
      TextView tvSearchTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTime == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Reached only after all nine views were found; the root is cast to ConstraintLayout, which
      // throws ClassCastException for any other root type.
      return new ItemRebateOrderBinding((ConstraintLayout) rootView, ivImage, llTimeStatus,
          tvDimension, tvMoney, tvName, tvSearchTime, tvState, tvTime, vBg);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
