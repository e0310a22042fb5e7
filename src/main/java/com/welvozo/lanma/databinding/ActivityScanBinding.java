/*
 * Binds the activity_scan layout, whose root is a ConstraintLayout, to five typed child views.
 * inflate turns the layout into views and hands the root to bind. bind checks each id in a fixed
 * order and builds the instance through the private constructor only when all five exist, so
 * callers can use the fields without null checks.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.king.zxing.ViewfinderView;
import com.melmezo.lanma.R;
import com.welvozo.common.component.TopBarLayout;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewfinderView finderView;

  @NonNull
  public final ImageView ivFlashlight;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final PreviewView preView;

  @NonNull
  public final TopBarLayout scanTopBar;

  private ActivityScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewfinderView finderView, @NonNull ImageView ivFlashlight,
      @NonNull ImageView ivImage, @NonNull PreviewView preView,
      @NonNull TopBarLayout scanTopBar) {
    this.rootView = rootView;
    this.finderView = finderView;
    this.ivFlashlight = ivFlashlight;
    this.ivImage = ivImage;
    this.preView = preView;
    this.scanTopBar = scanTopBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers that place the returned root themselves; nothing is attached and no parent
    // layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View the layout root. Attaching inside inflate would return
    // parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.finderView;
      ViewfinderView finderView = ViewBindings.findChildViewById(rootView, id);
      if (finderView == null) {
        break missingId;
      }

      id = R.id.ivFlashlight;
      ImageView ivFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashlight == null) {
        break missingId;
      }

      // If finderView and ivFlashlight exist but ivImage does not, id is R.id.ivImage at the
      // break, and preView and scanTopBar are skipped.
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.preView;
      PreviewView preView = ViewBindings.findChildViewById(rootView, id);
      if (preView == null) {
        break missingId;
      }

      id = R.id.scanTopBar;
      TopBarLayout scanTopBar = ViewBindings.findChildViewById(rootView, id);
      if (scanTopBar == null) {
        break missingId;
      }

      // Casting to ConstraintLayout matches the declared rootView type; a layout with another top
      // element fails here with ClassCastException.
      return new ActivityScanBinding((ConstraintLayout) rootView, finderView, ivFlashlight, ivImage,
          preView, scanTopBar);
    }
    // Only reached after a break, so id is the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
