/*
 * Binds R.layout.activity_clear_chart to four TagLayout children under a ConstraintLayout root.
 * inflate produces the tree and passes it to bind, which resolves the four ids in order. bind
 * either builds an instance whose fields are all non-null or throws, naming the first absent id.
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
import com.welvozo.common.component.TagLayout;

public final class ActivityClearChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All four fields share the TagLayout type, so each field is tied to its view only by the id
   * used for it in bind.
   */
  @NonNull
  public final TagLayout tagCircleLoadSet;

  @NonNull
  public final TagLayout tagCollect;

  @NonNull
  public final TagLayout tagDeleteAllCircle;

  @NonNull
  public final TagLayout tagZone;

  private ActivityClearChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull TagLayout tagCircleLoadSet, @NonNull TagLayout tagCollect,
      @NonNull TagLayout tagDeleteAllCircle, @NonNull TagLayout tagZone) {
    this.rootView = rootView;
    this.tagCircleLoadSet = tagCircleLoadSet;
    this.tagCollect = tagCollect;
    this.tagDeleteAllCircle = tagDeleteAllCircle;
    this.tagZone = tagZone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClearChartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClearChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_clear_chart, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClearChartBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Each failed lookup breaks here, leaving id set to that view's id for the message below.
    missingId: {
      id = R.id.tagCircleLoadSet;
      TagLayout tagCircleLoadSet = ViewBindings.findChildViewById(rootView, id);
      if (tagCircleLoadSet == null) {
        break missingId;
      }

      id = R.id.tagCollect;
      TagLayout tagCollect = ViewBindings.findChildViewById(rootView, id);
      if (tagCollect == null) {
        break missingId;
      }

      id = R.id.tagDeleteAllCircle;
      TagLayout tagDeleteAllCircle = ViewBindings.findChildViewById(rootView, id);
      if (tagDeleteAllCircle == null) {
        break missingId;
      }

      id = R.id.tagZone;
      TagLayout tagZone = ViewBindings.findChildViewById(rootView, id);
      if (tagZone == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast to ConstraintLayout can still throw
      // ClassCastException for another root type.
      return new ActivityClearChartBinding((ConstraintLayout) rootView, tagCircleLoadSet,
          tagCollect, tagDeleteAllCircle, tagZone);
    }
    // For example, a layout missing only tagZone passes three checks and then reports tagZone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
