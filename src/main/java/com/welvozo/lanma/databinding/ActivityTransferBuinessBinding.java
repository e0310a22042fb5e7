/*
 * Binds the transfer layout's search field and member list, and exposes the root a second time as
 * main. Both inflate overloads go through bind, which looks up the two child ids in order and
 * throws a NullPointerException naming the first one that is absent.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityTransferBuinessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editSearch;

  /**
   * Holds the same ConstraintLayout as rootView, so main and getRoot() return one object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvMemberList;

  private ActivityTransferBuinessBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editSearch, @NonNull ConstraintLayout main,
      @NonNull RecyclerView rvMemberList) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.main = main;
    this.rvMemberList = rvMemberList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferBuinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferBuinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off so the parent only supplies layout params; the root is added below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_transfer_buiness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferBuinessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      // main is the root itself rather than a lookup, so it cannot be missing and id keeps its
      // earlier value. This cast throws ClassCastException if the root is not a ConstraintLayout,
      // so the cast in the return below cannot fail.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rvMemberList;
      RecyclerView rvMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvMemberList == null) {
        break missingId;
      }

      return new ActivityTransferBuinessBinding((ConstraintLayout) rootView, editSearch, main,
          rvMemberList);
    }
    // Reached only through a break, so id names the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
