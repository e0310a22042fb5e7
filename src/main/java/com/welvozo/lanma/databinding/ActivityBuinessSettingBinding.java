/*
 * Wraps the activity_buiness_setting layout and exposes its root ConstraintLayout, a button, an
 * image, a barrier, a RecyclerView, eight TagLayout children and three TextViews as final fields.
 * Both inflate overloads inflate the layout and hand its root to bind, which resolves the children
 * by id in a fixed order and throws a NullPointerException naming the first one absent. The root
 * is held twice, as rootView and as main, so those two fields point at one object.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;

public final class ActivityBuinessSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, the same object stored in main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddTips;

  /**
   * A ConstraintLayout Barrier helper whose position comes from the views it references in the
   * layout, not from its own size.
   */
  @NonNull
  public final Barrier groupOriginNameBottomBarrier;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Not looked up by id: bind casts the root itself to this type, so this field can never be the
   * view named in the missing-view error.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvTips;

  @NonNull
  public final TagLayout tagBlockAllCircles;

  @NonNull
  public final TagLayout tagBlockPostsWithoutReminderWords;

  @NonNull
  public final TagLayout tagBuinessNotes;

  @NonNull
  public final TagLayout tagCirclePromptWords;

  @NonNull
  public final TagLayout tagCondition;

  @NonNull
  public final TagLayout tagOpenNewPostNotification;

  @NonNull
  public final TagLayout tagSetDefaultCity;

  @NonNull
  public final TagLayout tagSetFollowRegion;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvGroupOriginName;

  @NonNull
  public final TextView tvGroupOriginNameToggle;

  /**
   * Private, so only bind builds an instance; the argument order in bind must match this list,
   * since many parameters share a type and a swap would still compile.
   */
  private ActivityBuinessSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddTips, @NonNull Barrier groupOriginNameBottomBarrier,
      @NonNull ImageView ivAvatar, @NonNull ConstraintLayout main, @NonNull RecyclerView rvTips,
      @NonNull TagLayout tagBlockAllCircles, @NonNull TagLayout tagBlockPostsWithoutReminderWords,
      @NonNull TagLayout tagBuinessNotes, @NonNull TagLayout tagCirclePromptWords,
      @NonNull TagLayout tagCondition, @NonNull TagLayout tagOpenNewPostNotification,
      @NonNull TagLayout tagSetDefaultCity, @NonNull TagLayout tagSetFollowRegion,
      @NonNull TextView tvGroupName, @NonNull TextView tvGroupOriginName,
      @NonNull TextView tvGroupOriginNameToggle) {
    this.rootView = rootView;
    this.btnAddTips = btnAddTips;
    this.groupOriginNameBottomBarrier = groupOriginNameBottomBarrier;
    this.ivAvatar = ivAvatar;
    this.main = main;
    this.rvTips = rvTips;
    this.tagBlockAllCircles = tagBlockAllCircles;
    this.tagBlockPostsWithoutReminderWords = tagBlockPostsWithoutReminderWords;
    this.tagBuinessNotes = tagBuinessNotes;
    this.tagCirclePromptWords = tagCirclePromptWords;
    this.tagCondition = tagCondition;
    this.tagOpenNewPostNotification = tagOpenNewPostNotification;
    this.tagSetDefaultCity = tagSetDefaultCity;
    this.tagSetFollowRegion = tagSetFollowRegion;
    this.tvGroupName = tvGroupName;
    this.tvGroupOriginName = tvGroupOriginName;
    this.tvGroupOriginNameToggle = tvGroupOriginNameToggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuinessSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the layout's root params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuinessSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is passed, so the parent only supplies layout
    // params and the attach happens in the explicit step below.
    View root = inflater.inflate(R.layout.activity_buiness_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null on this branch; passing attachToParent true with a null parent
      // makes this call throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuinessSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The XML id is btn_add_tips while the field is btnAddTips; if this button is absent, id
      // still holds R.id.btn_add_tips at the break, so the error shows the XML name.
      id = R.id.btn_add_tips;
      Button btnAddTips = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTips == null) {
        break missingId;
      }

      id = R.id.groupOriginNameBottomBarrier;
      Barrier groupOriginNameBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (groupOriginNameBottomBarrier == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // No lookup and no change to id at this step; a root that is not a ConstraintLayout fails
      // here with a ClassCastException rather than the missing-view message.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rvTips;
      RecyclerView rvTips = ViewBindings.findChildViewById(rootView, id);
      if (rvTips == null) {
        break missingId;
      }

      id = R.id.tagBlockAllCircles;
      TagLayout tagBlockAllCircles = ViewBindings.findChildViewById(rootView, id);
      if (tagBlockAllCircles == null) {
        break missingId;
      }

      id = R.id.tagBlockPostsWithoutReminderWords;
      TagLayout tagBlockPostsWithoutReminderWords = ViewBindings.findChildViewById(rootView, id);
      if (tagBlockPostsWithoutReminderWords == null) {
        break missingId;
      }

      id = R.id.tagBuinessNotes;
      TagLayout tagBuinessNotes = ViewBindings.findChildViewById(rootView, id);
      if (tagBuinessNotes == null) {
        break missingId;
      }

      id = R.id.tagCirclePromptWords;
      TagLayout tagCirclePromptWords = ViewBindings.findChildViewById(rootView, id);
      if (tagCirclePromptWords == null) {
        break missingId;
      }

      id = R.id.tagCondition;
      TagLayout tagCondition = ViewBindings.findChildViewById(rootView, id);
      if (tagCondition == null) {
        break missingId;
      }

      id = R.id.tagOpenNewPostNotification;
      TagLayout tagOpenNewPostNotification = ViewBindings.findChildViewById(rootView, id);
      if (tagOpenNewPostNotification == null) {
        break missingId;
      }

      id = R.id.tagSetDefaultCity;
      TagLayout tagSetDefaultCity = ViewBindings.findChildViewById(rootView, id);
      if (tagSetDefaultCity == null) {
        break missingId;
      }

      id = R.id.tagSetFollowRegion;
      TagLayout tagSetFollowRegion = ViewBindings.findChildViewById(rootView, id);
      if (tagSetFollowRegion == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvGroupOriginName;
      TextView tvGroupOriginName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupOriginName == null) {
        break missingId;
      }

      id = R.id.tvGroupOriginNameToggle;
      TextView tvGroupOriginNameToggle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupOriginNameToggle == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups have succeeded; the root is passed both as rootView
      // and as main.
      return new ActivityBuinessSettingBinding((ConstraintLayout) rootView, btnAddTips,
          groupOriginNameBottomBarrier, ivAvatar, main, rvTips, tagBlockAllCircles,
          tagBlockPostsWithoutReminderWords, tagBuinessNotes, tagCirclePromptWords, tagCondition,
          tagOpenNewPostNotification, tagSetDefaultCity, tagSetFollowRegion, tvGroupName,
          tvGroupOriginName, tvGroupOriginNameToggle);
    }
    // id holds the last value assigned before the break, so the message names the first absent
    // view in lookup order; for example, with tagCondition absent but every earlier view present,
    // it names tagCondition and the later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
