/*
 * Ties the card message layout to typed fields. inflate loads the layout and hands its root to
 * bind, which looks up the head image, the name text and the divider by id. The holder is built
 * only when all three are found. Callers then use the public fields and getRoot instead of
 * searching the view tree again, and each reference stays fixed for the life of the instance.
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
import com.welvozo.common.component.gatherimage.ShadeImageView;

public final class MessageAdapterContentCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadeImageView ivHead;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vLine;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * view.
   */
  private MessageAdapterContentCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadeImageView ivHead, @NonNull TextView tvName, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvName = tvName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterContentCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and false, so the root gets no layout params from a container and is left detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterContentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attach stays
    // false here so that the view is added to the parent exactly once, below, and only when asked.
    View root = inflater.inflate(R.layout.message_adapter_content_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterContentCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id in "id".
    int id;
    // Lookups run in the order ivHead, tvName, vLine, and the first null skips the rest, so the
    // exception names only the first missing view.
    missingId: {
      id = R.id.ivHead;
      ShadeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout, even
      // when all three children were found.
      return new MessageAdapterContentCardBinding((ConstraintLayout) rootView, ivHead, tvName,
          vLine);
    }
    // The numeric id becomes its full resource name in the package:type/entry form, so the message
    // names the view, for example ending in id/vLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
