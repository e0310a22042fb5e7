/*
 * Inflates or wraps a layout whose root is a ConstraintLayout and exposes only that root, since no
 * child views are bound. bind checks the view for null and casts it, so a root of any other type
 * throws a ClassCastException.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melmezo.lanma.R;

public final class LayoutFileEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutFileEmptyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFileEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFileEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root comes back; parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.layout_file_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFileEmptyBinding bind(@NonNull View rootView) {
    // This explicit check is needed because, with no child lookups, nothing else here would fail
    // on a null view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutFileEmptyBinding((ConstraintLayout) rootView);
  }
}
