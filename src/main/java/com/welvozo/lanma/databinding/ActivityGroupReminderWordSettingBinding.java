/*
 * Binds the reminder word settings layout, rooted at a linear layout, into typed references for
 * its save button, its flexbox tag container, the add-reminder row and icon, two example images,
 * the title bar and four text views. Either inflate overload builds the tree from the layout and
 * hands its root to bind. bind resolves all eleven children by id in field order and only then
 * calls the private constructor, so a binding never holds a null view. The lookups search the
 * given root's descendants, so bind also works on a tree inflated elsewhere, as long as that root
 * is a linear layout.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.melmezo.lanma.R;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;

public final class ActivityGroupReminderWordSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final FlexboxLayout flexboxTags;

  @NonNull
  public final ImageView ivAddReminder;

  @NonNull
  public final ImageView ivExampleLeft;

  @NonNull
  public final ImageView ivExampleRight;

  @NonNull
  public final LinearLayout llAddReminder;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEmptyHint;

  @NonNull
  public final TextView tvRemainingCount;

  @NonNull
  public final TextView tvSyncToOtherGroup;

  /**
   * Stores the twelve views unchanged; only bind calls it, and only after every lookup has
   * returned non-null.
   */
  private ActivityGroupReminderWordSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSave, @NonNull FlexboxLayout flexboxTags, @NonNull ImageView ivAddReminder,
      @NonNull ImageView ivExampleLeft, @NonNull ImageView ivExampleRight,
      @NonNull LinearLayout llAddReminder, @NonNull TitleBarLayout titleBar,
      @NonNull TextView tvDescription, @NonNull TextView tvEmptyHint,
      @NonNull TextView tvRemainingCount, @NonNull TextView tvSyncToOtherGroup) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.flexboxTags = flexboxTags;
    this.ivAddReminder = ivAddReminder;
    this.ivExampleLeft = ivExampleLeft;
    this.ivExampleRight = ivExampleRight;
    this.llAddReminder = llAddReminder;
    this.titleBar = titleBar;
    this.tvDescription = tvDescription;
    this.tvEmptyHint = tvEmptyHint;
    this.tvRemainingCount = tvRemainingCount;
    this.tvSyncToOtherGroup = tvSyncToOtherGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupReminderWordSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is inflated detached, without container layout params,
    // ready to be set as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupReminderWordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Passing parent only lets the inflater
    // build layout params for that container, and the explicit addView below does the attaching,
    // which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_group_reminder_word_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupReminderWordSettingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    // Each lookup records its id before searching, and a null result breaks out with that id still
    // set. The remaining lookups are skipped, so only the first absent view in field order is
    // reported. For example, if tv_empty_hint is absent while the eight views before it exist, id
    // ends as R.id.tv_empty_hint.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.flexbox_tags;
      FlexboxLayout flexboxTags = ViewBindings.findChildViewById(rootView, id);
      if (flexboxTags == null) {
        break missingId;
      }

      id = R.id.iv_add_reminder;
      ImageView ivAddReminder = ViewBindings.findChildViewById(rootView, id);
      if (ivAddReminder == null) {
        break missingId;
      }

      id = R.id.iv_example_left;
      ImageView ivExampleLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivExampleLeft == null) {
        break missingId;
      }

      id = R.id.iv_example_right;
      ImageView ivExampleRight = ViewBindings.findChildViewById(rootView, id);
      if (ivExampleRight == null) {
        break missingId;
      }

      id = R.id.ll_add_reminder;
      LinearLayout llAddReminder = ViewBindings.findChildViewById(rootView, id);
      if (llAddReminder == null) {
        break missingId;
      }

      // The result is cast to the declared field type at assignment. A view that has this id but a
      // different class throws ClassCastException here rather than the missing-view error below.
      id = R.id.title_bar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_empty_hint;
      TextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      id = R.id.tv_remaining_count;
      TextView tvRemainingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingCount == null) {
        break missingId;
      }

      id = R.id.tv_sync_to_other_group;
      TextView tvSyncToOtherGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncToOtherGroup == null) {
        break missingId;
      }

      // The cast ties bind to a linear layout root; the same lookups on a root of any other type
      // end in ClassCastException.
      return new ActivityGroupReminderWordSettingBinding((LinearLayout) rootView, btnSave,
          flexboxTags, ivAddReminder, ivExampleLeft, ivExampleRight, llAddReminder, titleBar,
          tvDescription, tvEmptyHint, tvRemainingCount, tvSyncToOtherGroup);
    }
    // Resolves the recorded id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
