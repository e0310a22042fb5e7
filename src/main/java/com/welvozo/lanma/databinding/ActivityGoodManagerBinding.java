/*
 * Binds the activity_good_manager layout's views to typed final fields: an EditText, a TabLayout,
 * a SmartRefreshLayout, a RecyclerView, a TopBarLayout and others. The inflate overloads end in
 * bind, which looks up eight children in order. It constructs the binding only if all eight are
 * present, and otherwise throws with the missing view's resource name. The root must be a
 * ConstraintLayout.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.melmezo.lanma.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welvozo.common.component.TopBarLayout;

public final class ActivityGoodManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSearchView;

  @NonNull
  public final EditText etSearch;

  /**
   * The binding only holds this refresh layout; any listeners or refresh state are set by the code
   * that uses the binding.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The view at id topBar must be a TopBarLayout, since bind assigns the lookup result to that
   * type.
   */
  @NonNull
  public final TopBarLayout topBar;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final View view4;

  /**
   * Private; bind is the only caller, and it passes views it has already checked for null.
   */
  private ActivityGoodManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSearchView, @NonNull EditText etSearch,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList,
      @NonNull TabLayout tabLayout, @NonNull TopBarLayout topBar, @NonNull TextView tvSearch,
      @NonNull View view4) {
    this.rootView = rootView;
    this.clSearchView = clSearchView;
    this.etSearch = etSearch;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tabLayout = tabLayout;
    this.topBar = topBar;
    this.tvSearch = tvSearch;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoodManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets fitting layout params. Attachment is left to addView
    // so the returned view is the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_good_manager, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if tabLayout were absent, clSearchView through rvList would resolve, id would be
   * R.id.tabLayout at the break, and topBar, tvSearch and view4 would not be looked up.
   */
  @NonNull
  public static ActivityGoodManagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.clSearchView;
      ConstraintLayout clSearchView = ViewBindings.findChildViewById(rootView, id);
      if (clSearchView == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The root is cast only after all eight children were found; a non-ConstraintLayout root
      // throws ClassCastException here.
      return new ActivityGoodManagerBinding((ConstraintLayout) rootView, clSearchView, etSearch,
          refreshLayout, rvList, tabLayout, topBar, tvSearch, view4);
    }
    // Uses the id left by the failed step, so the message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
