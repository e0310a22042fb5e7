/*
 * Binds the activity_app_font_size_setting layout, holding two image views, two text views and a
 * plain background view beside the root. inflate produces the tree, and bind resolves each child
 * by id. bind returns an instance only when all five exist; otherwise it throws an exception that
 * names the first one missing.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityAppFontSizeSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck1;

  @NonNull
  public final ImageView ivCheck2;

  @NonNull
  public final TextView tvFont1;

  @NonNull
  public final TextView tvFont2;

  /**
   * Typed as plain View, so callers get no subtype methods without a cast.
   */
  @NonNull
  public final View vBg;

  private ActivityAppFontSizeSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheck1, @NonNull ImageView ivCheck2, @NonNull TextView tvFont1,
      @NonNull TextView tvFont2, @NonNull View vBg) {
    this.rootView = rootView;
    this.ivCheck1 = ivCheck1;
    this.ivCheck2 = ivCheck2;
    this.tvFont1 = tvFont1;
    this.tvFont2 = tvFont2;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppFontSizeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created detached, with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppFontSizeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_font_size_setting, parent, false);
    // The inflater was told not to attach, so adding here is the only attachment; attachToParent
    // true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppFontSizeSettingBinding bind(@NonNull View rootView) {
    // Each step stores the id before searching, so the code after the labelled block can report
    // it. For example, with ivCheck1 present and ivCheck2 missing, id is R.id.ivCheck2 at the
    // break and the message ends with :id/ivCheck2.
    int id;
    missingId: {
      id = R.id.ivCheck1;
      ImageView ivCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck1 == null) {
        break missingId;
      }

      id = R.id.ivCheck2;
      ImageView ivCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck2 == null) {
        break missingId;
      }

      id = R.id.tvFont1;
      TextView tvFont1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFont1 == null) {
        break missingId;
      }

      id = R.id.tvFont2;
      TextView tvFont2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFont2 == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      return new ActivityAppFontSizeSettingBinding((ConstraintLayout) rootView, ivCheck1, ivCheck2,
          tvFont1, tvFont2, vBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
