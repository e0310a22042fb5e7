/*
 * Wraps the custom emoji quote layout so callers reach its single ImageView through a typed field
 * instead of a lookup. Both inflate overloads end in bind, which finds the view by ID and either
 * returns a binding or throws a NullPointerException naming the missing ID.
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

public final class ChatReplyQuoteCustomEmojiLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView customEmojiIv;

  private ChatReplyQuoteCustomEmojiLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView customEmojiIv) {
    this.rootView = rootView;
    this.customEmojiIv = customEmojiIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatReplyQuoteCustomEmojiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatReplyQuoteCustomEmojiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the new layout root. With true it would return the
    // parent, and bind would then search the wrong view, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.chat_reply_quote_custom_emoji_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatReplyQuoteCustomEmojiLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so it can be reported by name.
    int id;
    missingId: {
      id = R.id.custom_emoji_iv;
      ImageView customEmojiIv = ViewBindings.findChildViewById(rootView, id);
      if (customEmojiIv == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ChatReplyQuoteCustomEmojiLayoutBinding((FrameLayout) rootView, customEmojiIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
