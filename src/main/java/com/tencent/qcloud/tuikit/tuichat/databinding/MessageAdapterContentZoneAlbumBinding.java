/*
 * Ties the zone album message layout to typed fields. inflate loads the layout and passes its root
 * to bind. bind must find the name text view inside the ConstraintLayout root, and only then
 * builds a holder exposing that text and the root.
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

public final class MessageAdapterContentZoneAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so every instance comes from bind, which guarantees that tvName was found.
   */
  private MessageAdapterContentZoneAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterContentZoneAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller gets a detached view to place later through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterContentZoneAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the addView below does the attaching when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.message_adapter_content_zone_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterContentZoneAlbumBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id in "id".
    int id;
    // With one lookup, a break here always means tvName is missing, so the exception always names
    // that id.
    missingId: {
      id = R.id.tvName;
      // An id that belongs to a view that is not a TextView fails here with ClassCastException
      // rather than with the missing-view message.
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after tvName
      // was already found.
      return new MessageAdapterContentZoneAlbumBinding((ConstraintLayout) rootView, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
