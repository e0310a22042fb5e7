/*
 * Binds the activity_general layout, exposing five TagLayout rows under a ConstraintLayout root as
 * typed fields. Each inflate path ends in bind. bind finds every row by id in declaration order
 * and either returns an instance with all five set or throws naming the first missing id.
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

public final class ActivityGeneralBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TagLayout tagCircleLoadSet;

  @NonNull
  public final TagLayout tagClearCache;

  @NonNull
  public final TagLayout tagCollect;

  @NonNull
  public final TagLayout tagDeleteAllCircle;

  @NonNull
  public final TagLayout tagZone;

  private ActivityGeneralBinding(@NonNull ConstraintLayout rootView,
      @NonNull TagLayout tagCircleLoadSet, @NonNull TagLayout tagClearCache,
      @NonNull TagLayout tagCollect, @NonNull TagLayout tagDeleteAllCircle,
      @NonNull TagLayout tagZone) {
    this.rootView = rootView;
    this.tagCircleLoadSet = tagCircleLoadSet;
    this.tagClearCache = tagClearCache;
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
  public static ActivityGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout params come only from the layout file, and the view stays
    // detached until the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflate call; the flag below decides whether root is added, and a
    // true flag with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneralBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // Order matters only for the error. If tagCollect and tagZone were both absent, the break
    // happens at the third lookup, so the message names tagCollect.
    missingId: {
      id = R.id.tagCircleLoadSet;
      TagLayout tagCircleLoadSet = ViewBindings.findChildViewById(rootView, id);
      if (tagCircleLoadSet == null) {
        break missingId;
      }

      id = R.id.tagClearCache;
      TagLayout tagClearCache = ViewBindings.findChildViewById(rootView, id);
      if (tagClearCache == null) {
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

      // All five rows were found; the cast fails with ClassCastException if the layout root is not
      // a ConstraintLayout.
      return new ActivityGeneralBinding((ConstraintLayout) rootView, tagCircleLoadSet,
          tagClearCache, tagCollect, tagDeleteAllCircle, tagZone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
