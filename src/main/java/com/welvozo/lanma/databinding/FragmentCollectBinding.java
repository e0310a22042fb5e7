package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Class <strong>FragmentCollectBinding</strong>.
 * 
 * 对应布局 {@code R.layout.fragment_collect} 的 ViewBinding：在 {@link #inflate(LayoutInflater, ViewGroup, boolean)} /
 * {@link #bind(View)} 时把布局中带 id 的 {@link View} 持有为 {@code public final} 字段，名称与布局 id 一致。
 */
public final class FragmentCollectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupMenu;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvMutlDelete;

  @NonNull
  public final TextView tvMutlFollow;

  private FragmentCollectBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupMenu,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList,
      @NonNull TextView tvMutlDelete, @NonNull TextView tvMutlFollow) {
    this.rootView = rootView;
    this.groupMenu = groupMenu;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tvMutlDelete = tvMutlDelete;
    this.tvMutlFollow = tvMutlFollow;
  }

  /** Root {@linkplain ConstraintLayout} of this binding. @return the root `ConstraintLayout`. */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Inflate {@code fragment_collect.xml} without a parent and bind it. */
  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflate the layout; optionally attach it to {@code parent}; then {@link #bind(View)}. */
  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below means bind always receives the inflated
    // layout's own root; parent only supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_collect, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Look up each required child view by id and build the binding; throws {@link NullPointerException} if one is missing. */
  @NonNull
  public static FragmentCollectBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id so it can be reported.
    int id;
    // Lookups run in field order and stop at the first failure, so only the first absent id is
    // reported.
    missingId: {
      id = R.id.groupMenu;
      // A Group is looked up like any other child view. Its declared type must match the layout,
      // because a mismatch throws ClassCastException here rather than being reported as missing.
      Group groupMenu = ViewBindings.findChildViewById(rootView, id);
      if (groupMenu == null) {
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

      id = R.id.tvMutlDelete;
      TextView tvMutlDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvMutlDelete == null) {
        break missingId;
      }

      id = R.id.tvMutlFollow;
      TextView tvMutlFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvMutlFollow == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A root of another type throws
      // ClassCastException here.
      return new FragmentCollectBinding((ConstraintLayout) rootView, groupMenu, refreshLayout,
          rvList, tvMutlDelete, tvMutlFollow);
    }
    // Reached only through a break, so id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
