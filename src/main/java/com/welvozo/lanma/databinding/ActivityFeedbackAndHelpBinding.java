/*
 * Binds the activity_feedback_and_help layout, exposing its list and its TopBarLayout top bar as
 * typed fields. The inflate overloads inflate the layout and call bind, which requires both
 * children and casts the root to ConstraintLayout. The first child not found is reported by
 * resource name in a NullPointerException, so the binding is either complete or not created.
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
import com.welvozo.common.component.TopBarLayout;

public final class ActivityFeedbackAndHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TopBarLayout topBar;

  private ActivityFeedbackAndHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvList, @NonNull TopBarLayout topBar) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackAndHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackAndHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and returning the parent; attaching by hand
    // afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_feedback_and_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackAndHelpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // rvList is checked before topBar, and id is set just before each lookup, so if both are
      // missing only rvList appears in the message.
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ActivityFeedbackAndHelpBinding((ConstraintLayout) rootView, rvList, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
