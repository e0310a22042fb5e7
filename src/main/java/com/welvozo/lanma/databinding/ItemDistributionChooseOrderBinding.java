/*
 * Provides typed references to the views of the item_distribution_choose_order layout: a
 * ShadeImageView and five TextViews under a ConstraintLayout root. inflate creates the layout and
 * passes it to bind. bind fetches each child by ID in order and constructs the binding only when
 * every lookup succeeds.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.gatherimage.ShadeImageView;

public final class ItemDistributionChooseOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ShadeImageView, so the view with this ID in the layout must be that class or a
   * subclass.
   */
  @NonNull
  public final ShadeImageView ivImage;

  @NonNull
  public final TextView tvDistribution;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSave;

  private ItemDistributionChooseOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadeImageView ivImage, @NonNull TextView tvDistribution,
      @NonNull TextView tvIntegral, @NonNull TextView tvMoney, @NonNull TextView tvName,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvDistribution = tvDistribution;
    this.tvIntegral = tvIntegral;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDistributionChooseOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDistributionChooseOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below does the attaching; a null parent with attachToParent true throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_distribution_choose_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDistributionChooseOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // The first lookup that returns null ends the block early, and id then identifies that view in
    // the error.
    missingId: {
      id = R.id.ivImage;
      // findChildViewById casts the found view to the variable's type, so a view of another class
      // under this ID throws ClassCastException instead of taking the missing-view path.
      ShadeImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvDistribution;
      TextView tvDistribution = ViewBindings.findChildViewById(rootView, id);
      if (tvDistribution == null) {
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

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Only reached when all six views exist; the root must be a ConstraintLayout for the cast to
      // succeed.
      return new ItemDistributionChooseOrderBinding((ConstraintLayout) rootView, ivImage,
          tvDistribution, tvIntegral, tvMoney, tvName, tvSave);
    }
    // Produces the readable resource name of the missing view for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
