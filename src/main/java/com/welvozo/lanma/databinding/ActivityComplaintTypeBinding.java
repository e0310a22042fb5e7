/*
 * Binds the complaint-type screen, whose ConstraintLayout root holds a RecyclerView and a title
 * TextView. inflate builds R.layout.activity_complaint_type and calls bind, which finds both views
 * before making the object, or throws an exception naming the first one that is missing.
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

public final class ActivityComplaintTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvComplaintType;

  @NonNull
  public final TextView tvTitle;

  private ActivityComplaintTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvComplaintType, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvComplaintType = rvComplaintType;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplaintTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplaintTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root comes back for bind; attaching happens
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_complaint_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplaintTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, with the list checked before the title, so if both are missing
    // the exception names rvComplaintType.
    missingId: {
      id = R.id.rvComplaintType;
      RecyclerView rvComplaintType = ViewBindings.findChildViewById(rootView, id);
      if (rvComplaintType == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast only after both children were found.
      return new ActivityComplaintTypeBinding((ConstraintLayout) rootView, rvComplaintType,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
