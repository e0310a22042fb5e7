/*
 * Binds the fragment_buiness_group layout: a root ConstraintLayout, a RecyclerView, a
 * SmartRefreshLayout from the scwang refresh library, and a TextView. inflate builds the views and
 * calls bind. bind resolves the three children by id and returns the binding only when each is
 * present; otherwise it throws, naming the first missing one.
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

public final class FragmentBuinessGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SmartRefreshLayout smtRefreshLayout;

  @NonNull
  public final TextView tvEmpty;

  private FragmentBuinessGroupBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvList,
      @NonNull SmartRefreshLayout smtRefreshLayout, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.smtRefreshLayout = smtRefreshLayout;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuinessGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuinessGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation. The next step attaches the root
    // when asked, and it needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.fragment_buiness_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuinessGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // rvList and smtRefreshLayout are looked up separately from the same root, so the binding
      // holds both even if the list sits inside the refresh layout.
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

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new FragmentBuinessGroupBinding((ConstraintLayout) rootView, rvList, smtRefreshLayout,
          tvEmpty);
    }
    // getResourceName converts the id into a readable package:id/name string. It is called only
    // after a break, so id names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
