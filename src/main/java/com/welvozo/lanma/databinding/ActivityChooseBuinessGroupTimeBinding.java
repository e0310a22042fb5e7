/*
 * Exposes the RecyclerView and plain View of the activity_choose_buiness_group_time layout as
 * non-null fields. inflate creates the layout and calls bind, which resolves rvList then viewBg
 * and returns the binding only when both exist; otherwise it throws a NullPointerException naming
 * the missing id.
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

public final class ActivityChooseBuinessGroupTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final View viewBg;

  private ActivityChooseBuinessGroupTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvList, @NonNull View viewBg) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseBuinessGroupTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseBuinessGroupTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the code calls parent.addView itself
    // instead of letting the inflater attach.
    View root = inflater.inflate(R.layout.activity_choose_buiness_group_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseBuinessGroupTimeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, so the error can name it.
    int id;
    missingId: {
      // rvList is checked before viewBg, so it is the id reported when both are missing.
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityChooseBuinessGroupTimeBinding((ConstraintLayout) rootView, rvList, viewBg);
    }
    // For a missing viewBg the message ends in id/viewBg, the entry part of its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
