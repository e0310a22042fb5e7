/*
 * Wraps the root ConstraintLayout of the dialog_pay_pwd layout. Both inflate overloads build the
 * view tree and hand it to bind, which only checks and casts the root, because no child views are
 * bound.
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

public final class DialogPayPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogPayPwdBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout parameters
    // that fit that parent without adding it. Attaching, when asked for, happens in the next step,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pay_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayPwdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogPayPwdBinding((ConstraintLayout) rootView);
  }
}
