/*
 * Binds R.layout.activity_circle_name. The single child editContent is found by id, and the
 * ConstraintLayout root is stored both as rootView and as main, so getRoot() and main return one
 * object. Callers use inflate for a new tree or bind for an existing one.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityCircleNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final ConstraintLayout main;

  private ActivityCircleNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editContent, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCircleNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCircleNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_circle_name, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCircleNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.editContent;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      // The root holds this reference itself, so it is taken by cast rather than searched for
      // among the children. A root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityCircleNameBinding((ConstraintLayout) rootView, editContent, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Can only report editContent, the sole lookup that breaks out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
