/*
 * Binds activity_setting, rooted in a NestedScrollView, to two required children. inflate
 * delegates to bind, which builds an instance only when both ids resolve and otherwise throws
 * naming the missing one.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TagLayout tagLogOut;

  private ActivitySettingBinding(@NonNull NestedScrollView rootView, @NonNull RecyclerView rvList,
      @NonNull TagLayout tagLogOut) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tagLogOut = tagLogOut;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps root, not parent, as bind's input.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // Reached only when rvList was found; if tagLogOut is then absent, the message names
      // tagLogOut.
      id = R.id.tagLogOut;
      TagLayout tagLogOut = ViewBindings.findChildViewById(rootView, id);
      if (tagLogOut == null) {
        break missingId;
      }

      // Requires the layout's top element to be a NestedScrollView, or the cast throws
      // ClassCastException.
      return new ActivitySettingBinding((NestedScrollView) rootView, rvList, tagLogOut);
    }
    // id holds whichever of the two lookups returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
