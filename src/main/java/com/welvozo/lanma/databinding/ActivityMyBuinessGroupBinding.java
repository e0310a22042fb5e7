/*
 * Binds the activity_my_buiness_group layout to seven typed views: two buttons, a LinearLayout, a
 * refresh container, a list, a text view and a plain view. inflate creates the tree, and bind
 * resolves each view by ID in the same order as the fields and stores them for callers. The first
 * view that cannot be found stops binding with a NullPointerException whose message carries that
 * view's resource name. A layout edit that drops or renames one of these IDs therefore shows up
 * the first time the screen is bound.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMyBuinessGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCreateGroup;

  @NonNull
  public final Button btnMyPublish;

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvMyFollowTitle;

  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind, which passes only non-null arguments.
   */
  private ActivityMyBuinessGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCreateGroup, @NonNull Button btnMyPublish, @NonNull LinearLayout llTabs,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList,
      @NonNull TextView tvMyFollowTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnCreateGroup = btnCreateGroup;
    this.btnMyPublish = btnMyPublish;
    this.llTabs = llTabs;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tvMyFollowTitle = tvMyFollowTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyBuinessGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyBuinessGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the view is added to parent by hand, which
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_buiness_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyBuinessGroupBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view that was
    // missing; for example, a layout lacking tvMyFollowTitle gets past the first five checks and
    // fails with that name.
    missingId: {
      id = R.id.btnCreateGroup;
      Button btnCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateGroup == null) {
        break missingId;
      }

      id = R.id.btnMyPublish;
      Button btnMyPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnMyPublish == null) {
        break missingId;
      }

      id = R.id.llTabs;
      LinearLayout llTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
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

      id = R.id.tvMyFollowTitle;
      TextView tvMyFollowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyFollowTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // All seven lookups succeeded, so the only remaining failure is the cast when the root is
      // not a ConstraintLayout.
      return new ActivityMyBuinessGroupBinding((ConstraintLayout) rootView, btnCreateGroup,
          btnMyPublish, llTabs, refreshLayout, rvList, tvMyFollowTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
