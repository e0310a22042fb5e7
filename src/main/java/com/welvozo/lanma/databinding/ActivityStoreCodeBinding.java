/*
 * Binds the store-code screen layout's ConstraintLayout root and eleven child views to public
 * final fields. Instances come only from bind, called either directly with an existing root or
 * through the inflate overloads after they build activity_store_code. bind checks the children one
 * by one, in the alphabetical order of their field names, and stops at the first missing one. The
 * exception therefore reports that view, and the object is never built half-filled.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.gatherimage.ShadeImageView;

public final class ActivityStoreCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ShadeImageView ivHead;

  @NonNull
  public final ImageView ivLeftBottom;

  @NonNull
  public final ImageView ivLeftTop;

  @NonNull
  public final ImageView ivRightBottom;

  @NonNull
  public final ImageView ivRightTop;

  /**
   * The two Space views are required like the others; a layout without them makes bind throw.
   */
  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final View vBg;

  private ActivityStoreCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCode,
      @NonNull ShadeImageView ivHead, @NonNull ImageView ivLeftBottom,
      @NonNull ImageView ivLeftTop, @NonNull ImageView ivRightBottom,
      @NonNull ImageView ivRightTop, @NonNull Space space1, @NonNull Space space2,
      @NonNull TextView tvName, @NonNull TextView tvSave, @NonNull View vBg) {
    this.rootView = rootView;
    this.ivCode = ivCode;
    this.ivHead = ivHead;
    this.ivLeftBottom = ivLeftBottom;
    this.ivLeftTop = ivLeftTop;
    this.ivRightBottom = ivRightBottom;
    this.ivRightTop = ivRightTop;
    this.space1 = space1;
    this.space2 = space2;
    this.tvName = tvName;
    this.tvSave = tvSave;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout without a parent, so the root stays detached and has no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, and the root is added by hand below, so an attachToParent of
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_store_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A failed lookup breaks to the error path with id still set. For example, if the first seven
    // views exist but space2 does not, id is R.id.space2, and tvName, tvSave and vBg are never
    // searched.
    missingId: {
      id = R.id.ivCode;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.ivHead;
      // The lookup's result is assigned to ShadeImageView, so a view with this id of another class
      // throws ClassCastException instead of breaking to the error path.
      ShadeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivLeftBottom;
      ImageView ivLeftBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBottom == null) {
        break missingId;
      }

      id = R.id.ivLeftTop;
      ImageView ivLeftTop = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftTop == null) {
        break missingId;
      }

      id = R.id.ivRightBottom;
      ImageView ivRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivRightBottom == null) {
        break missingId;
      }

      id = R.id.ivRightTop;
      ImageView ivRightTop = ViewBindings.findChildViewById(rootView, id);
      if (ivRightTop == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Several arguments share a type (five ImageView, two Space, two TextView), so they must
      // follow the constructor's parameter order; a swap still compiles but binds the wrong views.
      return new ActivityStoreCodeBinding((ConstraintLayout) rootView, ivCode, ivHead, ivLeftBottom,
          ivLeftTop, ivRightBottom, ivRightTop, space1, space2, tvName, tvSave, vBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id into its package-qualified name, so the message ends in a
    // form like ":id/space2".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
