/*
 * Binds the activity_my_community layout to a refresh container, a tab bar, a list and a text
 * view. The layout IDs use underscore names while the fields use camel case, so bind maps
 * R.id.community_status_tabs to communityStatusTabs, and so on. inflate creates the tree and bind
 * fills the fields in one pass. A missing view aborts binding with an exception naming it.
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

import com.google.android.material.tabs.TabLayout;
import com.melmezo.lanma.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMyCommunityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout communityRefreshLayout;

  @NonNull
  public final TabLayout communityStatusTabs;

  @NonNull
  public final RecyclerView rvCommunityApplications;

  @NonNull
  public final TextView tvCommunityEmpty;

  /**
   * Reached only from bind after all four views were found, so every field is non-null.
   */
  private ActivityMyCommunityBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout communityRefreshLayout,
      @NonNull TabLayout communityStatusTabs, @NonNull RecyclerView rvCommunityApplications,
      @NonNull TextView tvCommunityEmpty) {
    this.rootView = rootView;
    this.communityRefreshLayout = communityRefreshLayout;
    this.communityStatusTabs = communityStatusTabs;
    this.rvCommunityApplications = rvCommunityApplications;
    this.tvCommunityEmpty = tvCommunityEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation; the root is added to parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCommunityBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips to the throw below with id naming the missing view; if the
    // tab bar is absent, the message names community_status_tabs.
    missingId: {
      id = R.id.community_refresh_layout;
      SmartRefreshLayout communityRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityRefreshLayout == null) {
        break missingId;
      }

      id = R.id.community_status_tabs;
      TabLayout communityStatusTabs = ViewBindings.findChildViewById(rootView, id);
      if (communityStatusTabs == null) {
        break missingId;
      }

      id = R.id.rv_community_applications;
      RecyclerView rvCommunityApplications = ViewBindings.findChildViewById(rootView, id);
      if (rvCommunityApplications == null) {
        break missingId;
      }

      id = R.id.tv_community_empty;
      TextView tvCommunityEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityEmpty == null) {
        break missingId;
      }

      return new ActivityMyCommunityBinding((ConstraintLayout) rootView, communityRefreshLayout,
          communityStatusTabs, rvCommunityApplications, tvCommunityEmpty);
    }
    // getResourceName yields the full package:type/entry name, for example ending in
    // id/tv_community_empty when that text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
