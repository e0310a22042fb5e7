/*
 * Ties the map location message layout to typed fields. inflate loads the layout and passes its
 * root to bind. bind looks up the cover image, the description text and the title text by id, in
 * that order, and builds the holder only when all three exist. Callers then set the cover and text
 * through the public fields.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.welvozo.common.component.gatherimage.CustomeCornerImageView;

public final class MessageAdapterContentMaplocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomeCornerImageView ivMapCover;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Two TextView parameters sit next to each other, so their order must stay in step with bind's
   * call or the description and title would be swapped without a compile error.
   */
  private MessageAdapterContentMaplocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomeCornerImageView ivMapCover, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivMapCover = ivMapCover;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterContentMaplocationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and false, so the view is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterContentMaplocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; the addView below attaches the view when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.message_adapter_content_maplocation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterContentMaplocationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id in "id".
    int id;
    // Lookups run in the order ivMapCover, tvDesc, tvTitle. If both text views were missing, the
    // exception would name only tvDesc, because the block exits at the first null.
    missingId: {
      id = R.id.ivMapCover;
      CustomeCornerImageView ivMapCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMapCover == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root that is not a ConstraintLayout still
      // throws ClassCastException here.
      return new MessageAdapterContentMaplocationBinding((ConstraintLayout) rootView, ivMapCover,
          tvDesc, tvTitle);
    }
    // Turns the failed id into its package:type/entry name, for example ending in id/tvTitle, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
