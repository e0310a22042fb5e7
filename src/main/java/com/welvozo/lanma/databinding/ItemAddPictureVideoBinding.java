/*
 * Binds the item_add_picture_video layout, a ConstraintLayout root with one required child, vBg.
 * inflate inflates the layout and hands the root to bind, which throws if vBg is missing and
 * otherwise wraps both views.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ItemAddPictureVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View vBg;

  private ItemAddPictureVideoBinding(@NonNull ConstraintLayout rootView, @NonNull View vBg) {
    this.rootView = rootView;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddPictureVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddPictureVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the addView below does it instead,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_add_picture_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddPictureVideoBinding bind(@NonNull View rootView) {
    // With only one child to look up, there is no labeled block; a miss throws straight away.
    int id = R.id.vBg;
    View vBg = ViewBindings.findChildViewById(rootView, id);
    if (vBg == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root must be a ConstraintLayout or this cast throws a ClassCastException.
    return new ItemAddPictureVideoBinding((ConstraintLayout) rootView, vBg);
  }
}
