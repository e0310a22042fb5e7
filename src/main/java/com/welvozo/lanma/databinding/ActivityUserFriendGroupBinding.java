/*
 * Holds typed references into the user friend group layout: an input view, a list and its refresh
 * container, a top bar and empty-state text. Creating a binding always ends in bind, which looks
 * up five ids in order beneath the root. It either returns an instance with every field non-null
 * or throws a NullPointerException naming the first missing id.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputView;
import com.welvozo.common.component.TopBarLayout;

public final class ActivityUserFriendGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InputView inputView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SmartRefreshLayout smtRefreshLayout;

  @NonNull
  public final TopBarLayout topBar;

  @NonNull
  public final TextView tvEmpty;

  private ActivityUserFriendGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull InputView inputView, @NonNull RecyclerView rvList,
      @NonNull SmartRefreshLayout smtRefreshLayout, @NonNull TopBarLayout topBar,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.inputView = inputView;
    this.rvList = rvList;
    this.smtRefreshLayout = smtRefreshLayout;
    this.topBar = topBar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserFriendGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root detached and without parent-derived layout params
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserFriendGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the next lines so the parent, if any, only shapes the layout
    // params; a true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_user_friend_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserFriendGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup leaves this block with id naming the failed view, and later ids are
    // never checked. Example: a layout lacking smtRefreshLayout fails after inputView and rvList
    // resolve, and the message names smtRefreshLayout.
    missingId: {
      id = R.id.inputView;
      // The declared type of each local fixes the cast on the looked-up view, so a view of another
      // class under this id throws ClassCastException here instead of the NullPointerException
      // below.
      InputView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.smtRefreshLayout;
      SmartRefreshLayout smtRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smtRefreshLayout == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a ConstraintLayout.
      return new ActivityUserFriendGroupBinding((ConstraintLayout) rootView, inputView, rvList,
          smtRefreshLayout, topBar, tvEmpty);
    }
    // Turns the numeric id into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
