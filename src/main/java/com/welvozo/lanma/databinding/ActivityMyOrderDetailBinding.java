/*
 * Binds the activity_my_order_detail layout, which has a ConstraintLayout root, a RecyclerView,
 * three TextViews and a plain View. bind checks the five children in field order and throws on the
 * first missing one. Both inflate overloads end in bind, so a returned instance always has every
 * field set.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityMyOrderDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvBlueBtn;

  @NonNull
  public final TextView tvGrayBtn;

  @NonNull
  public final TextView tvGrayBtn1;

  @NonNull
  public final View vBottomBg;

  /**
   * Reached only from bind, after all five lookups have returned non-null views.
   */
  private ActivityMyOrderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvList, @NonNull TextView tvBlueBtn, @NonNull TextView tvGrayBtn,
      @NonNull TextView tvGrayBtn1, @NonNull View vBottomBg) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvBlueBtn = tvBlueBtn;
    this.tvGrayBtn = tvGrayBtn;
    this.tvGrayBtn1 = tvGrayBtn1;
    this.vBottomBg = vBottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; the root is added to it afterwards, so
    // the method returns the layout root either way.
    View root = inflater.inflate(R.layout.activity_my_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyOrderDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out keeps id at the failing ID for the message below; the return inside runs only
    // when all lookups succeed.
    missingId: {
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvBlueBtn;
      TextView tvBlueBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueBtn == null) {
        break missingId;
      }

      id = R.id.tvGrayBtn;
      TextView tvGrayBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvGrayBtn == null) {
        break missingId;
      }

      id = R.id.tvGrayBtn1;
      TextView tvGrayBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGrayBtn1 == null) {
        break missingId;
      }

      id = R.id.vBottomBg;
      // Typed as plain View, so any view class with this ID satisfies the lookup without a cast
      // failure.
      View vBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBg == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ActivityMyOrderDetailBinding((ConstraintLayout) rootView, rvList, tvBlueBtn,
          tvGrayBtn, tvGrayBtn1, vBottomBg);
    }
    // Turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
