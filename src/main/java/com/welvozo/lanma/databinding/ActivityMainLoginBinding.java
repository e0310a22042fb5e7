/*
 * Wraps the activity_main_login layout, whose root FrameLayout is exposed both through getRoot and
 * as fContair. No ids are looked up, so bind does not fail on a missing child.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melmezo.lanma.R;

public final class ActivityMainLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fContair;

  private ActivityMainLoginBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fContair) {
    this.rootView = rootView;
    this.fContair = fContair;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainLoginBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly despite the annotation, with a NullPointerException whose
    // message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // fContair is the root itself, so it and getRoot refer to one object; a root of any other type
    // throws ClassCastException here.
    FrameLayout fContair = (FrameLayout) rootView;

    return new ActivityMainLoginBinding((FrameLayout) rootView, fContair);
  }
}
