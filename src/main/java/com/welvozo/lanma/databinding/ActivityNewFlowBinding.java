/*
 * Inflates or wraps a layout whose root is a ConstraintLayout and exposes the root and its
 * RecyclerView as typed final fields. Both inflate overloads end in bind, which checks the one
 * required child and builds the holder. getRoot hands back the same root view that bind received.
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

public final class ActivityNewFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvNewFlowList;

  private ActivityNewFlowBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout main,
      @NonNull RecyclerView rvNewFlowList) {
    this.rootView = rootView;
    this.main = main;
    this.rvNewFlowList = rvNewFlowList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Parent is passed only so the root gets layout params from it. Attaching happens separately
    // below, so parent must be non-null whenever attachToRoot is true.
    View root = inflater.inflate(R.layout.activity_new_flow, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewFlowBinding bind(@NonNull View rootView) {
    // The root view itself is the "main" layout.
    ConstraintLayout main = (ConstraintLayout) rootView;

    RecyclerView rvNewFlowList = ViewBindings.findChildViewById(rootView, R.id.rvNewFlowList);
    if (rvNewFlowList == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rvNewFlowList);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The main and rootView fields hold the same object. The cast throws ClassCastException if the
    // view passed to bind is not a ConstraintLayout.
    return new ActivityNewFlowBinding((ConstraintLayout) rootView, main, rvNewFlowList);
  }
}
