/*
 * Wraps the view tree of R.layout.layout_choose_vip, whose root must be a ConstraintLayout, and
 * exposes its single RecyclerView as a final field. Callers either inflate the layout through
 * inflate, which always ends in bind, or pass an already inflated view straight to bind, and both
 * routes give the same checked binding.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class LayoutChooseVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvVipList;

  /**
   * Private so that every instance comes from bind, which has already confirmed that rvVipList
   * exists.
   */
  private LayoutChooseVipBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvVipList) {
    this.rootView = rootView;
    this.rvVipList = rvVipList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChooseVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChooseVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // parameters and the attach happens below through addView; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_choose_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChooseVipBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.rvVipList;
      RecyclerView rvVipList = ViewBindings.findChildViewById(rootView, id);
      if (rvVipList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new LayoutChooseVipBinding((ConstraintLayout) rootView, rvVipList);
    }
    // id still holds the lookup that failed, so the message reads like "package:id/rvVipList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
