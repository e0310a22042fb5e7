/*
 * Ties the custom emoji layout to typed fields. inflate loads the layout and passes its root to
 * bind, which must find the one emoji image inside it. The result exposes that image and the
 * FrameLayout root, and callers read them instead of calling findViewById.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;

public final class MessageAdapterContentCustomEmojiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView customEmojiImage;

  private MessageAdapterContentCustomEmojiBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView customEmojiImage) {
    this.rootView = rootView;
    this.customEmojiImage = customEmojiImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form: no parent and no attach, so the caller adds getRoot to a container later.
   */
  @NonNull
  public static MessageAdapterContentCustomEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterContentCustomEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attach is false so that the explicit addView below is
    // the only place the view joins the parent.
    View root = inflater.inflate(R.layout.message_adapter_content_custom_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterContentCustomEmojiBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id in "id".
    int id;
    // With a single lookup, breaking out here always means custom_emoji_image is absent from the
    // root's descendants.
    missingId: {
      id = R.id.custom_emoji_image;
      ImageView customEmojiImage = ViewBindings.findChildViewById(rootView, id);
      if (customEmojiImage == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException after the image was
      // already found.
      return new MessageAdapterContentCustomEmojiBinding((FrameLayout) rootView, customEmojiImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
