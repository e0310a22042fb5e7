/*
 * Holds typed references to the views of the activity_add_friend_setting layout. inflate builds
 * the view tree from that layout and hands its root to bind. bind looks up each required child by
 * id and either returns an instance wrapping the root and its two children or throws, naming the
 * first id not found.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;

public final class ActivityAddFriendSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TagLayout tagAddType;

  private ActivityAddFriendSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvList, @NonNull TagLayout tagAddType) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tagAddType = tagAddType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFriendSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFriendSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches; attaching happens below instead, so parent must
    // be non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_add_friend_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFriendSettingBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the missing view; with
    // rvList found and tagAddType absent, the message ends in :id/tagAddType.
    int id;
    missingId: {
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tagAddType;
      TagLayout tagAddType = ViewBindings.findChildViewById(rootView, id);
      if (tagAddType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout, even
      // when both children were found.
      return new ActivityAddFriendSettingBinding((ConstraintLayout) rootView, rvList, tagAddType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
