/*
 * Builds a typed holder for a layout with a search EditText and a member RecyclerView, either by
 * inflating it or by wrapping an existing view. Inflate delegates to bind, which finds each
 * required child in a fixed order. The holder is constructed only when every child is present.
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

public final class ActivityNewGroupMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final RecyclerView rvMemberList;

  private ActivityNewGroupMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editSearch, @NonNull RecyclerView rvMemberList) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.rvMemberList = rvMemberList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // attachToRoot is not forwarded here; the root is added by hand below, which needs a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.activity_new_group_member, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewGroupMemberBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Breaking out of this labeled block jumps to the error path with id set to the missing view.
    // The normal path leaves only through the return. Checks run in order, so if both editSearch
    // and rvMemberList are absent, only editSearch is named.
    missingId: {
      EditText editSearch = ViewBindings.findChildViewById(rootView, R.id.editSearch);
      if (editSearch == null) {
        id = R.id.editSearch;
        break missingId;
      }

      RecyclerView rvMemberList = ViewBindings.findChildViewById(rootView, R.id.rvMemberList);
      if (rvMemberList == null) {
        id = R.id.rvMemberList;
        break missingId;
      }

      return new ActivityNewGroupMemberBinding((ConstraintLayout) rootView, editSearch,
          rvMemberList);
    }
    // getResourceName turns the numeric ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
