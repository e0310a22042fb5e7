/*
 * Binds the friend greeting setting layout, whose root is a ConstraintLayout, and exposes its
 * required child views as final fields. Either inflate overload ends in bind, which resolves every
 * id below the root in a fixed order and only then calls the private constructor. The first
 * missing id aborts with a NullPointerException naming it. The NestedScrollView here is one of the
 * looked-up children, not the root.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;

public final class ActivityFriendGreetingSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutAddActions;

  @NonNull
  public final RecyclerView rvGreetingContent;

  /**
   * Found by id under the root; because it is a child, getRoot returns the ConstraintLayout and
   * never this view.
   */
  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final TagLayout tagFriendGreetingSwitch;

  @NonNull
  public final TextView tvAddImage;

  @NonNull
  public final TextView tvAddText;

  @NonNull
  public final TextView tvAddVideo;

  @NonNull
  public final TextView tvEmptyContent;

  @NonNull
  public final TextView tvGreetingTextHint;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final View vBottomBg;

  /**
   * Stores arguments without checks, relying on bind to have rejected nulls. The many TextView
   * parameters make argument order matter, since a swap would still compile.
   */
  private ActivityFriendGreetingSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutAddActions, @NonNull RecyclerView rvGreetingContent,
      @NonNull NestedScrollView scrollContent, @NonNull TagLayout tagFriendGreetingSwitch,
      @NonNull TextView tvAddImage, @NonNull TextView tvAddText, @NonNull TextView tvAddVideo,
      @NonNull TextView tvEmptyContent, @NonNull TextView tvGreetingTextHint,
      @NonNull TextView tvSave, @NonNull View vBottomBg) {
    this.rootView = rootView;
    this.layoutAddActions = layoutAddActions;
    this.rvGreetingContent = rvGreetingContent;
    this.scrollContent = scrollContent;
    this.tagFriendGreetingSwitch = tagFriendGreetingSwitch;
    this.tvAddImage = tvAddImage;
    this.tvAddText = tvAddText;
    this.tvAddVideo = tvAddVideo;
    this.tvEmptyContent = tvEmptyContent;
    this.tvGreetingTextHint = tvGreetingTextHint;
    this.tvSave = tvSave;
    this.vBottomBg = vBottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendGreetingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent layout params are applied to the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendGreetingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching is left to the next step,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_friend_greeting_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendGreetingSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Every null check breaks to the code after this block with id naming the failed lookup; only
    // a full pass reaches the return.
    missingId: {
      id = R.id.layoutAddActions;
      LinearLayout layoutAddActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddActions == null) {
        break missingId;
      }

      id = R.id.rvGreetingContent;
      RecyclerView rvGreetingContent = ViewBindings.findChildViewById(rootView, id);
      if (rvGreetingContent == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      // Declared as NestedScrollView, so a view with this id but another class fails with
      // ClassCastException instead of the missing-id message.
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tagFriendGreetingSwitch;
      TagLayout tagFriendGreetingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tagFriendGreetingSwitch == null) {
        break missingId;
      }

      id = R.id.tvAddImage;
      TextView tvAddImage = ViewBindings.findChildViewById(rootView, id);
      if (tvAddImage == null) {
        break missingId;
      }

      id = R.id.tvAddText;
      TextView tvAddText = ViewBindings.findChildViewById(rootView, id);
      if (tvAddText == null) {
        break missingId;
      }

      id = R.id.tvAddVideo;
      TextView tvAddVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvAddVideo == null) {
        break missingId;
      }

      id = R.id.tvEmptyContent;
      TextView tvEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyContent == null) {
        break missingId;
      }

      id = R.id.tvGreetingTextHint;
      TextView tvGreetingTextHint = ViewBindings.findChildViewById(rootView, id);
      if (tvGreetingTextHint == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.vBottomBg;
      View vBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBg == null) {
        break missingId;
      }

      // The root cast happens last; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityFriendGreetingSettingBinding((ConstraintLayout) rootView,
          layoutAddActions, rvGreetingContent, scrollContent, tagFriendGreetingSwitch, tvAddImage,
          tvAddText, tvAddVideo, tvEmptyContent, tvGreetingTextHint, tvSave, vBottomBg);
    }
    // Example: with tvSave absent, id holds R.id.tvSave, vBottomBg is never looked up, and the
    // message ends with the full name whose entry is tvSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
