/*
 * Binds the group_profile_settings_item_layout layout: a FrameLayout root holding one
 * LineControllerView from the timcommon component package. bind finds it by the
 * line_controller_view id below the root. There is no fallback, so a layout without that view
 * fails with a NullPointerException carrying the id's resource name. Both inflate overloads end in
 * bind.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.timcommon.component.LineControllerView;
import com.tencent.qcloud.tuikit.tuichat.R;

public final class GroupProfileSettingsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LineControllerView lineControllerView;

  private GroupProfileSettingsItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LineControllerView lineControllerView) {
    this.rootView = rootView;
    this.lineControllerView = lineControllerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupProfileSettingsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params are created for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupProfileSettingsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the FrameLayout root, not parent, is returned and passed to
    // bind.
    View root = inflater.inflate(R.layout.group_profile_settings_item_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupProfileSettingsItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.line_controller_view;
      // A view with this id that is not a LineControllerView throws ClassCastException on
      // assignment rather than counting as absent.
      LineControllerView lineControllerView = ViewBindings.findChildViewById(rootView, id);
      if (lineControllerView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException.
      return new GroupProfileSettingsItemLayoutBinding((FrameLayout) rootView, lineControllerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
