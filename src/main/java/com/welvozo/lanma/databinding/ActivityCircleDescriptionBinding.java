/*
 * Binds R.layout.activity_circle_description, whose only looked-up child is editDesc. The root
 * itself is exposed twice, as getRoot() and as the public field main. inflate creates the tree and
 * passes it to bind, which throws when editDesc is absent.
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

public final class ActivityCircleDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editDesc;

  /**
   * Refers to the same ConstraintLayout object as rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  private ActivityCircleDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editDesc, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.editDesc = editDesc;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCircleDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCircleDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to derive layout params; the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_circle_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCircleDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.editDesc;
      EditText editDesc = ViewBindings.findChildViewById(rootView, id);
      if (editDesc == null) {
        break missingId;
      }

      // main is not searched for, because findChildViewById looks among the descendants of
      // rootView and main is the root itself. The cast alone supplies it.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityCircleDescriptionBinding((ConstraintLayout) rootView, editDesc, main);
    }
    // editDesc is the only lookup that can break out, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
