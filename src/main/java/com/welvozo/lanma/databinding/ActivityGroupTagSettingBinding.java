/*
 * Binds the group tag settings layout, rooted at a linear layout, into typed references for its
 * save button, its flexbox tag container, the add-tag row and icon, the title bar and four text
 * views. The inflate overloads build the tree from the layout and pass the root to bind. bind
 * resolves each of the nine children by id before calling the private constructor. The shape
 * matches the reminder word binding, with these differences: no example images, no sync text, and
 * a tag section title. Ids that both bindings use, such as btn_save and flexbox_tags, are looked
 * up the same way.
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

public final class ActivityGroupTagSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final FlexboxLayout flexboxTags;

  @NonNull
  public final ImageView ivAddTag;

  @NonNull
  public final LinearLayout llAddTag;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEmptyHint;

  @NonNull
  public final TextView tvRemainingCount;

  @NonNull
  public final TextView tvTagSectionTitle;

  /**
   * Only bind constructs the binding, so every field here is non-null from the start.
   */
  private ActivityGroupTagSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull FlexboxLayout flexboxTags, @NonNull ImageView ivAddTag,
      @NonNull LinearLayout llAddTag, @NonNull TitleBarLayout titleBar,
      @NonNull TextView tvDescription, @NonNull TextView tvEmptyHint,
      @NonNull TextView tvRemainingCount, @NonNull TextView tvTagSectionTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.flexboxTags = flexboxTags;
    this.ivAddTag = ivAddTag;
    this.llAddTag = llAddTag;
    this.titleBar = titleBar;
    this.tvDescription = tvDescription;
    this.tvEmptyHint = tvEmptyHint;
    this.tvRemainingCount = tvRemainingCount;
    this.tvTagSectionTitle = tvTagSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupTagSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller decides where the detached root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupTagSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent only supplies layout params here. The
    // addView below runs only when the flag is set, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_group_tag_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupTagSettingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    // Lookups run in field order and stop at the first null, leaving its id in id. For a layout
    // lacking both ll_add_tag and tv_empty_hint, only R.id.ll_add_tag is reported.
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

      id = R.id.iv_add_tag;
      ImageView ivAddTag = ViewBindings.findChildViewById(rootView, id);
      if (ivAddTag == null) {
        break missingId;
      }

      id = R.id.ll_add_tag;
      LinearLayout llAddTag = ViewBindings.findChildViewById(rootView, id);
      if (llAddTag == null) {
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

      id = R.id.tv_tag_section_title;
      TextView tvTagSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagSectionTitle == null) {
        break missingId;
      }

      // Requires the root itself to be a linear layout; the child lookups never check the root's
      // own type.
      return new ActivityGroupTagSettingBinding((LinearLayout) rootView, btnSave, flexboxTags,
          ivAddTag, llAddTag, titleBar, tvDescription, tvEmptyHint, tvRemainingCount,
          tvTagSectionTitle);
    }
    // Looks up the name of the id left by the failed lookup and puts it into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
