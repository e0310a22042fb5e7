/*
 * Binds the activity_edit_profile layout's image views, three TagLayout rows and a top background
 * view to typed fields. inflate builds the tree and delegates to bind, which finds the six
 * children in a fixed order. It builds an instance only when all six are present, and otherwise
 * throws a NullPointerException that names the first missing id. The root is exposed through
 * getRoot() and the children through the public fields.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;
import com.welvozo.common.component.gatherimage.ShadeImageView;

public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClickTag;

  @NonNull
  public final ShadeImageView ivHead;

  @NonNull
  public final TagLayout tagAccount;

  @NonNull
  public final TagLayout tagName;

  @NonNull
  public final TagLayout tagSign;

  @NonNull
  public final View vTopBg;

  /**
   * Reached only from bind, so every argument has already been checked for null.
   */
  private ActivityEditProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClickTag, @NonNull ShadeImageView ivHead, @NonNull TagLayout tagAccount,
      @NonNull TagLayout tagName, @NonNull TagLayout tagSign, @NonNull View vTopBg) {
    this.rootView = rootView;
    this.ivClickTag = ivClickTag;
    this.ivHead = ivHead;
    this.tagAccount = tagAccount;
    this.tagName = tagName;
    this.tagSign = tagSign;
    this.vTopBg = vTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params for the root. Attachment happens in the next
    // step and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks run in field order, so the earliest missing view is the one reported. For example,
      // with tagName and vTopBg both missing, the exception names tagName.
      id = R.id.ivClickTag;
      ImageView ivClickTag = ViewBindings.findChildViewById(rootView, id);
      if (ivClickTag == null) {
        break missingId;
      }

      id = R.id.ivHead;
      // findChildViewById returns whatever view has this id, so a view of a type other than
      // ShadeImageView here fails with ClassCastException at assignment instead of the
      // missing-view message.
      ShadeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tagAccount;
      TagLayout tagAccount = ViewBindings.findChildViewById(rootView, id);
      if (tagAccount == null) {
        break missingId;
      }

      id = R.id.tagName;
      TagLayout tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      id = R.id.tagSign;
      TagLayout tagSign = ViewBindings.findChildViewById(rootView, id);
      if (tagSign == null) {
        break missingId;
      }

      id = R.id.vTopBg;
      View vTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg == null) {
        break missingId;
      }

      // The root is cast without a check, so the layout's root element must be a ConstraintLayout.
      return new ActivityEditProfileBinding((ConstraintLayout) rootView, ivClickTag, ivHead,
          tagAccount, tagName, tagSign, vTopBg);
    }
    // id keeps the value set just before the failing lookup. getResourceName turns it into the
    // readable package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
