/*
 * Wraps the activity_friend_group_list layout in an object with typed references to its root
 * ConstraintLayout and three TagLayout rows. Inflating goes through either inflate overload, then
 * bind. bind resolves the three rows by id in a fixed order and throws on the first one missing. A
 * returned instance therefore always holds all three rows and a root of the expected type.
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

public final class ActivityFriendGroupListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TagLayout tagAutoClear;

  @NonNull
  public final TagLayout tagClearAll;

  @NonNull
  public final TagLayout tagGroupManager;

  /**
   * Private, so the only route to an instance is bind, which supplies every argument non-null.
   */
  private ActivityFriendGroupListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TagLayout tagAutoClear, @NonNull TagLayout tagClearAll,
      @NonNull TagLayout tagGroupManager) {
    this.rootView = rootView;
    this.tagAutoClear = tagAutoClear;
    this.tagClearAll = tagClearAll;
    this.tagGroupManager = tagGroupManager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, which leaves the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done by hand below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_friend_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendGroupListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The three checks run in a fixed order. With tagAutoClear and tagClearAll present but
    // tagGroupManager absent, id ends as R.id.tagGroupManager when the block is left.
    missingId: {
      id = R.id.tagAutoClear;
      TagLayout tagAutoClear = ViewBindings.findChildViewById(rootView, id);
      if (tagAutoClear == null) {
        break missingId;
      }

      id = R.id.tagClearAll;
      TagLayout tagClearAll = ViewBindings.findChildViewById(rootView, id);
      if (tagClearAll == null) {
        break missingId;
      }

      id = R.id.tagGroupManager;
      TagLayout tagGroupManager = ViewBindings.findChildViewById(rootView, id);
      if (tagGroupManager == null) {
        break missingId;
      }

      // Reached only when all three rows were found. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new ActivityFriendGroupListBinding((ConstraintLayout) rootView, tagAutoClear,
          tagClearAll, tagGroupManager);
    }
    // Names the first missing view in check order. Later ids are never tried, so only one absent
    // view is reported per call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
