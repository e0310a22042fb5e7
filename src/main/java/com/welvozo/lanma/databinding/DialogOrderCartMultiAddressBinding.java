/*
 * Binds the order cart's multi-address dialog layout: a ConstraintLayout root containing an
 * ImageView, a LinearLayout, a ScrollView and two TextViews. Inflation goes through the
 * three-argument inflate, which attaches the root only when told to and then hands that root to
 * bind. bind resolves the five children by id in a fixed order and throws a NullPointerException
 * naming the first missing id. Otherwise it returns a binding whose final fields keep those views
 * for the life of the instance.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class DialogOrderCartMultiAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMultiAddressClose;

  /**
   * Typed as LinearLayout, which gives access to methods such as addView and removeAllViews for
   * its children. bind checks only that this view exists, not what it contains.
   */
  @NonNull
  public final LinearLayout llMultiAddressItems;

  /**
   * The layout decides whether llMultiAddressItems sits inside this ScrollView; the binding holds
   * both as independent references.
   */
  @NonNull
  public final ScrollView svMultiAddress;

  @NonNull
  public final TextView tvMultiAddressContinue;

  @NonNull
  public final TextView tvMultiAddressTitle;

  private DialogOrderCartMultiAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMultiAddressClose, @NonNull LinearLayout llMultiAddressItems,
      @NonNull ScrollView svMultiAddress, @NonNull TextView tvMultiAddressContinue,
      @NonNull TextView tvMultiAddressTitle) {
    this.rootView = rootView;
    this.ivMultiAddressClose = ivMultiAddressClose;
    this.llMultiAddressItems = llMultiAddressItems;
    this.svMultiAddress = svMultiAddress;
    this.tvMultiAddressContinue = tvMultiAddressContinue;
    this.tvMultiAddressTitle = tvMultiAddressTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderCartMultiAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderCartMultiAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_order_cart_multi_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderCartMultiAddressBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.ivMultiAddressClose;
      ImageView ivMultiAddressClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiAddressClose == null) {
        break missingId;
      }

      id = R.id.llMultiAddressItems;
      LinearLayout llMultiAddressItems = ViewBindings.findChildViewById(rootView, id);
      if (llMultiAddressItems == null) {
        break missingId;
      }

      // Lookups run in declaration order, so if both the ScrollView and a later TextView are
      // absent, the exception names svMultiAddress.
      id = R.id.svMultiAddress;
      ScrollView svMultiAddress = ViewBindings.findChildViewById(rootView, id);
      if (svMultiAddress == null) {
        break missingId;
      }

      id = R.id.tvMultiAddressContinue;
      TextView tvMultiAddressContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiAddressContinue == null) {
        break missingId;
      }

      id = R.id.tvMultiAddressTitle;
      TextView tvMultiAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiAddressTitle == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout; any other root class
      // fails here with ClassCastException.
      return new DialogOrderCartMultiAddressBinding((ConstraintLayout) rootView,
          ivMultiAddressClose, llMultiAddressItems, svMultiAddress, tvMultiAddressContinue,
          tvMultiAddressTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
