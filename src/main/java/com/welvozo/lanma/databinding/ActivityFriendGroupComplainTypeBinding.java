/*
 * Wraps the activity_friend_group_complain_type layout in an object with typed references to its
 * root ConstraintLayout, a RecyclerView and a title TextView. Both inflate overloads inflate the
 * layout and hand its root to bind. bind resolves each child by id in a fixed order and returns an
 * instance only if both are present; otherwise it throws, so the public fields are never null.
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

public final class ActivityFriendGroupComplainTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvComplaintType;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after both lookups succeed.
   */
  private ActivityFriendGroupComplainTypeBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityFriendGroupComplainTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendGroupComplainTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only. Attaching happens below, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_friend_group_complain_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendGroupComplainTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in order. If rvComplaintType is found but tvTitle is not, the break leaves id
    // set to R.id.tvTitle and the exception names tvTitle.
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

      // The cast assumes the root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after both lookups have passed.
      return new ActivityFriendGroupComplainTypeBinding((ConstraintLayout) rootView,
          rvComplaintType, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
