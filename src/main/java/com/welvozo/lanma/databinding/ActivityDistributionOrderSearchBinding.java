/*
 * Binds the activity_distribution_order_search layout's order-number input, state list, time
 * fields, confirm text and three background views to typed fields. inflate builds the tree and
 * passes it to bind, which checks eleven children one after another. The first absent child ends
 * bind with a NullPointerException naming its id, so a returned binding holds every view. Callers
 * use getRoot() to install the tree and the fields to read input or set listeners.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityDistributionOrderSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editOrderNo;

  @NonNull
  public final RecyclerView rvStateList;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvOrderNoTitle;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStateTitle;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTimeTitle;

  @NonNull
  public final View vBottomBg;

  @NonNull
  public final View vOrderNoBg;

  @NonNull
  public final View vTimeBg;

  /**
   * Private, so instances only come from bind after all eleven views were found non-null.
   */
  private ActivityDistributionOrderSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editOrderNo, @NonNull RecyclerView rvStateList, @NonNull TextView tvEndTime,
      @NonNull TextView tvOrderNoTitle, @NonNull TextView tvStartTime,
      @NonNull TextView tvStateTitle, @NonNull TextView tvSure, @NonNull TextView tvTimeTitle,
      @NonNull View vBottomBg, @NonNull View vOrderNoBg, @NonNull View vTimeBg) {
    this.rootView = rootView;
    this.editOrderNo = editOrderNo;
    this.rvStateList = rvStateList;
    this.tvEndTime = tvEndTime;
    this.tvOrderNoTitle = tvOrderNoTitle;
    this.tvStartTime = tvStartTime;
    this.tvStateTitle = tvStateTitle;
    this.tvSure = tvSure;
    this.tvTimeTitle = tvTimeTitle;
    this.vBottomBg = vBottomBg;
    this.vOrderNoBg = vOrderNoBg;
    this.vTimeBg = vTimeBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDistributionOrderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistributionOrderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for the root's layout params. When attachToParent is true,
    // the parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_distribution_order_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistributionOrderSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks follow field order, and that order sets which id is reported. For example, if
      // tvStartTime and vTimeBg are both absent, the message names tvStartTime, because the block
      // is left at the first failure.
      id = R.id.editOrderNo;
      EditText editOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (editOrderNo == null) {
        break missingId;
      }

      id = R.id.rvStateList;
      // Because findChildViewById is generic, a view found with this id but of a type other than
      // RecyclerView throws ClassCastException on assignment, not the missing-view exception.
      RecyclerView rvStateList = ViewBindings.findChildViewById(rootView, id);
      if (rvStateList == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvOrderNoTitle;
      TextView tvOrderNoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNoTitle == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvStateTitle;
      TextView tvStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStateTitle == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tvTimeTitle;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      id = R.id.vBottomBg;
      View vBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBg == null) {
        break missingId;
      }

      id = R.id.vOrderNoBg;
      View vOrderNoBg = ViewBindings.findChildViewById(rootView, id);
      if (vOrderNoBg == null) {
        break missingId;
      }

      // This is the last check; reaching the constructor call below means none of the eleven
      // lookups returned null.
      id = R.id.vTimeBg;
      View vTimeBg = ViewBindings.findChildViewById(rootView, id);
      if (vTimeBg == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's root element to be a ConstraintLayout.
      return new ActivityDistributionOrderSearchBinding((ConstraintLayout) rootView, editOrderNo,
          rvStateList, tvEndTime, tvOrderNoTitle, tvStartTime, tvStateTitle, tvSure, tvTimeTitle,
          vBottomBg, vOrderNoBg, vTimeBg);
    }
    // id still holds the value assigned just before the failing lookup. getResourceName turns it
    // into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
