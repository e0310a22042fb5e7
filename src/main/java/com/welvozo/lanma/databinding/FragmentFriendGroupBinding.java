/*
 * Binds the fragment_friend_group layout: an InputView, a RecyclerView, a SmartRefreshLayout and a
 * TextView, all held as final fields of one object whose root is a ConstraintLayout. Callers
 * either inflate or bind. bind resolves the four children in declaration order before the private
 * constructor runs, so every field is non-null once an instance exists.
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

public final class FragmentFriendGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed to the InputView class; a view of another class under this id makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final InputView inputView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SmartRefreshLayout smtRefreshLayout;

  @NonNull
  public final TextView tvEmpty;

  private FragmentFriendGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull InputView inputView, @NonNull RecyclerView rvList,
      @NonNull SmartRefreshLayout smtRefreshLayout, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.inputView = inputView;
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
  public static FragmentFriendGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false lets the parent supply layout params.
    // With a null parent, as in the one-argument overload, the root gets no parent-derived params.
    View root = inflater.inflate(R.layout.fragment_friend_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.inputView;
      InputView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // If both rvList and smtRefreshLayout are missing, rvList is checked first, so the exception
      // names rvList alone.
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

      return new FragmentFriendGroupBinding((ConstraintLayout) rootView, inputView, rvList,
          smtRefreshLayout, tvEmpty);
    }
    // getResourceName gives the full package:id/name form, so the message reads like "Missing
    // required view with ID: <package>:id/tvEmpty".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
