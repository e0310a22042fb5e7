/*
 * Binds the single RecyclerView of the activity_choose_city_buiness_group layout. inflate builds
 * the layout and calls bind, which returns a binding when rvList is found and otherwise throws a
 * NullPointerException naming rvList's resource.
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

public final class ActivityChooseCityBuinessGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  private ActivityChooseCityBuinessGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseCityBuinessGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is attached to nothing; the caller attaches getRoot itself, and the root gets no
    // container layout params until then.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseCityBuinessGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params; attaching happens via addView, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_choose_city_buiness_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseCityBuinessGroupBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, so the error can name it.
    int id;
    missingId: {
      // With only one required view, a failure here always reports rvList.
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ActivityChooseCityBuinessGroupBinding((ConstraintLayout) rootView, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
