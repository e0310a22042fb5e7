/*
 * Gives typed access to the six child views of the activity_wallet_detauls_search layout: four
 * TextViews and two plain Views. inflate builds the layout and passes its root to bind. bind
 * resolves every child by ID in a fixed sequence and returns a binding only once all six are
 * present. The fields are final, so a binding keeps pointing at the views it was built from.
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

public final class ActivityWalletDetaulsSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTimeTitle;

  @NonNull
  public final View vBottomBg;

  @NonNull
  public final View vTimeBg;

  /**
   * Only bind calls this, after its null checks. Four TextView arguments come in a row, so their
   * order must match the fields or tvEndTime, tvStartTime, tvSure and tvTimeTitle get cross-wired.
   */
  private ActivityWalletDetaulsSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvEndTime, @NonNull TextView tvStartTime, @NonNull TextView tvSure,
      @NonNull TextView tvTimeTitle, @NonNull View vBottomBg, @NonNull View vTimeBg) {
    this.rootView = rootView;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.tvSure = tvSure;
    this.tvTimeTitle = tvTimeTitle;
    this.vBottomBg = vBottomBg;
    this.vTimeBg = vTimeBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletDetaulsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletDetaulsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own, so the returned view is always the layout root and
    // not the parent.
    View root = inflater.inflate(R.layout.activity_wallet_detauls_search, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletDetaulsSearchBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Lookups follow this order, so if both tvEndTime and vTimeBg are absent, only tvEndTime is
      // reported.
      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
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

      id = R.id.vTimeBg;
      View vTimeBg = ViewBindings.findChildViewById(rootView, id);
      if (vTimeBg == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityWalletDetaulsSearchBinding((ConstraintLayout) rootView, tvEndTime,
          tvStartTime, tvSure, tvTimeTitle, vBottomBg, vTimeBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
