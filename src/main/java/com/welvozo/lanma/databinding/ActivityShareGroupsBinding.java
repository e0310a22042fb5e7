/*
 * Binds activity_share_groups, rooted in a LinearLayout, to three required children. inflate
 * builds the views and hands the root to bind, which resolves each id in turn. The binding is
 * built only when all three exist, so its public fields can be used without null checks.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.TopBarLayout;

public final class ActivityShareGroupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final RecyclerView rvGroupList;

  @NonNull
  public final TopBarLayout topBar;

  private ActivityShareGroupsBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editSearch, @NonNull RecyclerView rvGroupList,
      @NonNull TopBarLayout topBar) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.rvGroupList = rvGroupList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so that root, not parent, is passed to bind.
    View root = inflater.inflate(R.layout.activity_share_groups, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareGroupsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      // If editSearch is found but rvGroupList is not, the break leaves id at R.id.rvGroupList and
      // topBar is not searched.
      id = R.id.rvGroupList;
      RecyclerView rvGroupList = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupList == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Needs a LinearLayout at the top of the layout, or this cast throws ClassCastException.
      return new ActivityShareGroupsBinding((LinearLayout) rootView, editSearch, rvGroupList,
          topBar);
    }
    // Converts the first missing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
