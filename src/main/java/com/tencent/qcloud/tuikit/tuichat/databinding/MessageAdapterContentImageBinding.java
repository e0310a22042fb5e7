/*
 * Ties the image and video message layout to typed fields. inflate loads the layout and passes its
 * root to bind, which looks up eight child views by id in a fixed order. The holder is created
 * only when every one of them exists. The resulting fields cover the content image, a rounded
 * container, a download icon, a ring progress bar with its text and container, and a video
 * duration label and play button. Callers update these fields directly instead of searching the
 * tree again.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.timcommon.component.RoundFrameLayout;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.component.progress.ChatRingProgressBar;

public final class MessageAdapterContentImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView contentImageIv;

  @NonNull
  public final ImageView fileDownloadIcon;

  @NonNull
  public final ChatRingProgressBar fileProgressBar;

  @NonNull
  public final TextView fileProgressText;

  /**
   * Found by id among the root's descendants, so it is a separate view from rootView even though
   * both are containers.
   */
  @NonNull
  public final RoundFrameLayout imageRoundContainer;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final TextView videoDurationTv;

  @NonNull
  public final ImageView videoPlayBtn;

  /**
   * The parameter order must match the argument order in bind's final call, since several
   * parameters share a type (three ImageViews, two TextViews), and a swap would compile without
   * error.
   */
  private MessageAdapterContentImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView contentImageIv, @NonNull ImageView fileDownloadIcon,
      @NonNull ChatRingProgressBar fileProgressBar, @NonNull TextView fileProgressText,
      @NonNull RoundFrameLayout imageRoundContainer, @NonNull FrameLayout progressContainer,
      @NonNull TextView videoDurationTv, @NonNull ImageView videoPlayBtn) {
    this.rootView = rootView;
    this.contentImageIv = contentImageIv;
    this.fileDownloadIcon = fileDownloadIcon;
    this.fileProgressBar = fileProgressBar;
    this.fileProgressText = fileProgressText;
    this.imageRoundContainer = imageRoundContainer;
    this.progressContainer = progressContainer;
    this.videoDurationTv = videoDurationTv;
    this.videoPlayBtn = videoPlayBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterContentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterContentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attach is false so the explicit addView below is the
    // single place the view is attached.
    View root = inflater.inflate(R.layout.message_adapter_content_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterContentImageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id in "id".
    int id;
    // Each lookup overwrites id before it runs, so after a break id holds the failed lookup. For
    // example, if only video_play_btn is absent, the first seven lookups succeed, id ends as
    // R.id.video_play_btn, and the message names that view.
    missingId: {
      id = R.id.content_image_iv;
      ImageView contentImageIv = ViewBindings.findChildViewById(rootView, id);
      if (contentImageIv == null) {
        break missingId;
      }

      id = R.id.file_download_icon;
      ImageView fileDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileDownloadIcon == null) {
        break missingId;
      }

      id = R.id.file_progress_bar;
      // findChildViewById returns the found view as the type it is assigned to, so an id on a view
      // of the wrong class fails here with ClassCastException, not with the missing-view message.
      ChatRingProgressBar fileProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fileProgressBar == null) {
        break missingId;
      }

      id = R.id.file_progress_text;
      TextView fileProgressText = ViewBindings.findChildViewById(rootView, id);
      if (fileProgressText == null) {
        break missingId;
      }

      id = R.id.image_round_container;
      RoundFrameLayout imageRoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageRoundContainer == null) {
        break missingId;
      }

      id = R.id.progress_container;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.video_duration_tv;
      TextView videoDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationTv == null) {
        break missingId;
      }

      id = R.id.video_play_btn;
      ImageView videoPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayBtn == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must still be a RelativeLayout, or
      // the cast throws ClassCastException.
      return new MessageAdapterContentImageBinding((RelativeLayout) rootView, contentImageIv,
          fileDownloadIcon, fileProgressBar, fileProgressText, imageRoundContainer,
          progressContainer, videoDurationTv, videoPlayBtn);
    }
    // getResourceName yields the package:type/entry form, so the exception text identifies the
    // layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
