/*
 * Wraps the activity_friend_group layout, whose root is a ConstraintLayout, in one object with
 * typed references to an InputView, a RecyclerView and the root itself. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up each child by id and throws if any
 * is absent, so an instance exists only when every public field is non-null.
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
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputView;

public final class ActivityFriendGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InputView inputView;

  @NonNull
  public final ConstraintLayout rootContair;

  @NonNull
  public final RecyclerView rvFriendGroup;

  /**
   * Private, so bind is the only way to get an instance, and only after every lookup has passed.
   */
  private ActivityFriendGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull InputView inputView, @NonNull ConstraintLayout rootContair,
      @NonNull RecyclerView rvFriendGroup) {
    this.rootView = rootView;
    this.inputView = inputView;
    this.rootContair = rootContair;
    this.rvFriendGroup = rvFriendGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false yields a detached root that the caller must place,
    // for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params, and attaching is left to the next
    // step. attachToParent true therefore needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_friend_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.inputView;
      InputView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      // rootContair is the root view itself, so it and getRoot() return the same object. The cast
      // throws ClassCastException if the root is not a ConstraintLayout, before rvFriendGroup is
      // looked up.
      ConstraintLayout rootContair = (ConstraintLayout) rootView;

      id = R.id.rvFriendGroup;
      RecyclerView rvFriendGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvFriendGroup == null) {
        break missingId;
      }

      return new ActivityFriendGroupBinding((ConstraintLayout) rootView, inputView,
          rootContair, rvFriendGroup);
    }
    // id still holds the lookup that failed. If inputView is found but rvFriendGroup is not, the
    // message names rvFriendGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
