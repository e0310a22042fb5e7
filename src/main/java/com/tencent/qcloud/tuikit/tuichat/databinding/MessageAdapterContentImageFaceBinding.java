/*
 * Ties the image face layout to typed fields. inflate loads the layout and passes its root to
 * bind, which must find the face image view by id inside the ConstraintLayout root. The resulting
 * holder exposes that image and the root, and callers read them instead of searching the tree.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.welvozo.common.component.gatherimage.CustomeCornerImageView;

public final class MessageAdapterContentImageFaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomeCornerImageView ivFace;

  private MessageAdapterContentImageFaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomeCornerImageView ivFace) {
    this.rootView = rootView;
    this.ivFace = ivFace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterContentImageFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterContentImageFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done separately by the addView
    // below, and only when requested.
    View root = inflater.inflate(R.layout.message_adapter_content_image_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterContentImageFaceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id in "id".
    int id;
    // With one lookup, the only way to reach the exception is for ivFace to be absent from the
    // root's descendants.
    missingId: {
      id = R.id.ivFace;
      // If the view with id ivFace is not a CustomeCornerImageView, the assignment throws
      // ClassCastException instead of the missing-view exception.
      CustomeCornerImageView ivFace = ViewBindings.findChildViewById(rootView, id);
      if (ivFace == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MessageAdapterContentImageFaceBinding((ConstraintLayout) rootView, ivFace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
