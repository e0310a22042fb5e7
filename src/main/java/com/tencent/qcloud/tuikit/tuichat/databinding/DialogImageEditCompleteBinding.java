/*
 * Binds the image-edit completion dialog layout, a LinearLayout root holding three TextViews
 * exposed as btnCancel, btnSaveImage and btnSendToFriend. Inflation ends in bind, which resolves
 * the three by ID in that order. It builds the binding only when all three are present; otherwise
 * it throws a NullPointerException with the resource name of the first absent one.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;

public final class DialogImageEditCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSaveImage;

  @NonNull
  public final TextView btnSendToFriend;

  /**
   * Private, so every instance comes from bind with all three views already checked for null.
   */
  private DialogImageEditCompleteBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnSaveImage, @NonNull TextView btnSendToFriend) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSaveImage = btnSaveImage;
    this.btnSendToFriend = btnSendToFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageEditCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are dropped, which matters when the view is
    // later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageEditCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_image_edit_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageEditCompleteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so it can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save_image;
      TextView btnSaveImage = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveImage == null) {
        break missingId;
      }

      // For example, if btn_save_image and btn_send_to_friend are both absent, the break happens
      // at btn_save_image and this lookup never runs.
      id = R.id.btn_send_to_friend;
      TextView btnSendToFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnSendToFriend == null) {
        break missingId;
      }

      return new DialogImageEditCompleteBinding((LinearLayout) rootView, btnCancel, btnSaveImage,
          btnSendToFriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
