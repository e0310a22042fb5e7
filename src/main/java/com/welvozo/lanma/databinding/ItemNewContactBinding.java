/*
 * Holds one inflated item_new_contact view tree: a ConstraintLayout root with four ImageViews, a
 * LinearLayout and three TextViews as final fields. The inflate overloads build the tree and pass
 * its root to bind, which looks up the eight children in a fixed order. It builds the holder only
 * if all of them exist; otherwise it throws with the resource name of the first absent id.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ItemNewContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An ImageView, not a CheckBox, despite its name; the view at R.id.checkbox must be an ImageView
   * or subclass, or bind fails on the cast.
   */
  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivSource;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llNameContainer;

  @NonNull
  public final TextView tvGroupType;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvShowFlag;

  private ItemNewContactBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkbox,
      @NonNull ImageView ivHead, @NonNull ImageView ivSource, @NonNull ImageView ivVip,
      @NonNull LinearLayout llNameContainer, @NonNull TextView tvGroupType,
      @NonNull TextView tvName, @NonNull TextView tvShowFlag) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.ivHead = ivHead;
    this.ivSource = ivSource;
    this.ivVip = ivVip;
    this.llNameContainer = llNameContainer;
    this.tvGroupType = tvGroupType;
    this.tvName = tvName;
    this.tvShowFlag = tvShowFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the new root; parent, if given, only provides
    // layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.item_new_contact, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivSource;
      ImageView ivSource = ViewBindings.findChildViewById(rootView, id);
      if (ivSource == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.llNameContainer;
      LinearLayout llNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNameContainer == null) {
        break missingId;
      }

      id = R.id.tvGroupType;
      TextView tvGroupType = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupType == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This id is named tv_show_flag, unlike the camel-case ids above, and is bound to the field
      // tvShowFlag.
      id = R.id.tv_show_flag;
      TextView tvShowFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvShowFlag == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown rather than the missing-view exception.
      return new ItemNewContactBinding((ConstraintLayout) rootView, checkbox, ivHead, ivSource,
          ivVip, llNameContainer, tvGroupType, tvName, tvShowFlag);
    }
    // id names the first failed lookup: if the seven views before it exist but tv_show_flag does
    // not, the message reports the tv_show_flag resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
