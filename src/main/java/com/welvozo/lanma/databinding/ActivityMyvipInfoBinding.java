/*
 * Binds the activity_myvip_info layout: a ConstraintLayout root, three TextViews, a plain View and
 * a VipLevelView from the app's utils package. bind looks these up in field order and throws on
 * the first absent one. The inflate overloads go through bind, so a returned instance never
 * carries a null field.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.lanma.utils.VipLevelView;

public final class ActivityMyvipInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVipExprence;

  @NonNull
  public final TextView tvVipLevel;

  @NonNull
  public final View vipOvalBg;

  /**
   * Typed as VipLevelView, so the layout must place that class under this ID or bind throws
   * ClassCastException.
   */
  @NonNull
  public final VipLevelView vipView;

  /**
   * Called only by bind, after all five lookups have succeeded.
   */
  private ActivityMyvipInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTime,
      @NonNull TextView tvVipExprence, @NonNull TextView tvVipLevel, @NonNull View vipOvalBg,
      @NonNull VipLevelView vipView) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.tvVipExprence = tvVipExprence;
    this.tvVipLevel = tvVipLevel;
    this.vipOvalBg = vipOvalBg;
    this.vipView = vipView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyvipInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyvipInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens separately below, so the method
    // still returns the layout root.
    View root = inflater.inflate(R.layout.activity_myvip_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyvipInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every path through this block either returns a finished binding or breaks to the error
    // below.
    missingId: {
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvVipExprence;
      TextView tvVipExprence = ViewBindings.findChildViewById(rootView, id);
      if (tvVipExprence == null) {
        break missingId;
      }

      id = R.id.tvVipLevel;
      TextView tvVipLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvVipLevel == null) {
        break missingId;
      }

      id = R.id.vipOvalBg;
      // Declared as View, so any view class under this ID is accepted.
      View vipOvalBg = ViewBindings.findChildViewById(rootView, id);
      if (vipOvalBg == null) {
        break missingId;
      }

      id = R.id.vipView;
      VipLevelView vipView = ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityMyvipInfoBinding((ConstraintLayout) rootView, tvTime, tvVipExprence,
          tvVipLevel, vipOvalBg, vipView);
    }
    // For example, if tvVipLevel alone is absent, id is R.id.tvVipLevel and its full resource name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
