/*
 * Binds the two RecyclerViews of the activity_good_type layout to final fields. bind looks up both
 * ids in order and throws, naming the first one missing, before any binding is built. The root
 * must be a ConstraintLayout.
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

public final class ActivityGoodTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSuperTypeList;

  @NonNull
  public final RecyclerView rvTypeList;

  /**
   * Private; only bind calls it, with both lists already checked for null.
   */
  private ActivityGoodTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSuperTypeList, @NonNull RecyclerView rvTypeList) {
    this.rootView = rootView;
    this.rvSuperTypeList = rvSuperTypeList;
    this.rvTypeList = rvTypeList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoodTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by addView below, so bind receives
    // the new root and not the parent.
    View root = inflater.inflate(R.layout.activity_good_type, parent, false);
    // Requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if rvTypeList were missing, rvSuperTypeList would resolve, id would hold
   * R.id.rvTypeList at the break, and the exception would name it.
   */
  @NonNull
  public static ActivityGoodTypeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.rvSuperTypeList;
      RecyclerView rvSuperTypeList = ViewBindings.findChildViewById(rootView, id);
      if (rvSuperTypeList == null) {
        break missingId;
      }

      id = R.id.rvTypeList;
      RecyclerView rvTypeList = ViewBindings.findChildViewById(rootView, id);
      if (rvTypeList == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after both lists were found.
      return new ActivityGoodTypeBinding((ConstraintLayout) rootView, rvSuperTypeList, rvTypeList);
    }
    // Resolves the id left by the failed lookup into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
