/*
 * Gives typed access to the seven children of the item_new_contact layout, under a
 * ConstraintLayout root. inflate creates the view tree and hands its root to bind. bind finds each
 * child by ID and returns a binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first ID that was not found.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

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

import com.tencent.qcloud.tuikit.tuichat.R;
import com.welvozo.common.component.gatherimage.ShadeImageView;

public final class ItemNewContactBinding implements ViewBinding {
  /**
   * Returned by getRoot, which narrows the ViewBinding type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkbox;

  /**
   * Its type, ShadeImageView, comes from another package. The element for this ID in the layout
   * must be that class, or the lookup's cast fails.
   */
  @NonNull
  public final ShadeImageView ivHead;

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

  /**
   * Reached only from bind, after all seven lookups succeed, so every field is non-null.
   */
  private ItemNewContactBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkbox,
      @NonNull ShadeImageView ivHead, @NonNull ImageView ivVip,
      @NonNull LinearLayout llNameContainer, @NonNull TextView tvGroupType,
      @NonNull TextView tvName, @NonNull TextView tvShowFlag) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.ivHead = ivHead;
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
    // Inflates without attaching, so the call returns the item root. A non-null parent still
    // supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.item_new_contact, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewContactBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break jumps past the return, with id left holding the ID whose lookup came back null.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ShadeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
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

      // This ID uses underscores while the other six are camel case; the field is still named
      // tvShowFlag.
      id = R.id.tv_show_flag;
      TextView tvShowFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvShowFlag == null) {
        break missingId;
      }

      // Requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemNewContactBinding((ConstraintLayout) rootView, checkbox, ivHead, ivVip,
          llNameContainer, tvGroupType, tvName, tvShowFlag);
    }
    // The resource name, e.g. ending ":id/tvName", identifies which child was absent. When several
    // are absent, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
