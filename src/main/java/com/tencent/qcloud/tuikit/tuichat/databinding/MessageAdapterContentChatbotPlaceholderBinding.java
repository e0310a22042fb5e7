/*
 * Ties the chatbot placeholder layout to typed fields. inflate loads the layout and passes its
 * root to bind. bind looks up only the content image by id and reuses the root FrameLayout itself
 * as the text frame.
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

public final class MessageAdapterContentChatbotPlaceholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView contentImageIv;

  /**
   * Same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final FrameLayout textFrame;

  private MessageAdapterContentChatbotPlaceholderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView contentImageIv, @NonNull FrameLayout textFrame) {
    this.rootView = rootView;
    this.contentImageIv = contentImageIv;
    this.textFrame = textFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterContentChatbotPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterContentChatbotPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it is left to the attachToParent
    // check that follows.
    View root = inflater.inflate(R.layout.message_adapter_content_chatbot_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterContentChatbotPlaceholderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id in "id".
    int id;
    // Only content_image_iv can be missing, so when the exception is thrown it always names that
    // id.
    missingId: {
      id = R.id.content_image_iv;
      ImageView contentImageIv = ViewBindings.findChildViewById(rootView, id);
      if (contentImageIv == null) {
        break missingId;
      }

      // findChildViewById searches the root's children and their descendants, not the root itself,
      // so the text frame is taken by casting the root rather than by an id lookup; this step
      // cannot fail.
      FrameLayout textFrame = (FrameLayout) rootView;

      // A root that is not a FrameLayout throws ClassCastException at this cast or the one above.
      return new MessageAdapterContentChatbotPlaceholderBinding((FrameLayout) rootView,
          contentImageIv, textFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
