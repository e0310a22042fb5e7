/*
 * Binds R.layout.activity_circle_reminder_word_setting, whose root is a LinearLayout rather than a
 * ConstraintLayout. The binding holds six typed child references: a Button, a FlexboxLayout, a
 * TitleBarLayout and three TextViews. inflate builds the tree and hands it to bind, which resolves
 * the six ids in order and throws a NullPointerException naming the first one it cannot find.
 * Every field of a constructed instance is therefore non-null.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.melmezo.lanma.R;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;

public final class ActivityCircleReminderWordSettingBinding implements ViewBinding {
  /**
   * getRoot returns this with its LinearLayout type, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final FlexboxLayout flexboxTags;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEmptyHint;

  @NonNull
  public final TextView tvRemainingCount;

  /**
   * Private; bind is the only path that supplies these arguments.
   */
  private ActivityCircleReminderWordSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSave, @NonNull FlexboxLayout flexboxTags, @NonNull TitleBarLayout titleBar,
      @NonNull TextView tvDescription, @NonNull TextView tvEmptyHint,
      @NonNull TextView tvRemainingCount) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.flexboxTags = flexboxTags;
    this.titleBar = titleBar;
    this.tvDescription = tvDescription;
    this.tvEmptyHint = tvEmptyHint;
    this.tvRemainingCount = tvRemainingCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCircleReminderWordSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCircleReminderWordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here: parent only shapes the root's layout params, and the addView
    // below attaches the root once.
    View root = inflater.inflate(R.layout.activity_circle_reminder_word_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCircleReminderWordSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      // The ids here use snake_case resource names while the fields are camelCase; for example,
      // R.id.btn_save feeds btnSave.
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

      // Casts to LinearLayout. A layout whose root is another type throws ClassCastException here,
      // even though every child was found.
      return new ActivityCircleReminderWordSettingBinding((LinearLayout) rootView, btnSave,
          flexboxTags, titleBar, tvDescription, tvEmptyHint, tvRemainingCount);
    }
    // For instance, if both title_bar and tv_empty_hint are absent, title_bar is reported because
    // it is looked up earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
