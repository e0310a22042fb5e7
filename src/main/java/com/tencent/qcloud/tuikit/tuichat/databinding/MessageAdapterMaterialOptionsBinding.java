/*
 * Binds the message_adapter_material_options layout: a LinearLayout root holding the
 * btnRobotFeedback and tvContent texts and an llMaterials container. bind looks up the three
 * children in order, but takes materialOptionsRoot straight from the root without a lookup. The
 * holder is built only when every lookup succeeds.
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

public final class MessageAdapterMaterialOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRobotFeedback;

  @NonNull
  public final LinearLayout llMaterials;

  /**
   * Refers to the same LinearLayout that getRoot returns, not to a separate child.
   */
  @NonNull
  public final LinearLayout materialOptionsRoot;

  @NonNull
  public final TextView tvContent;

  private MessageAdapterMaterialOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnRobotFeedback, @NonNull LinearLayout llMaterials,
      @NonNull LinearLayout materialOptionsRoot, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnRobotFeedback = btnRobotFeedback;
    this.llMaterials = llMaterials;
    this.materialOptionsRoot = materialOptionsRoot;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterMaterialOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterMaterialOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the root detached while the parent supplies layout params. Attaching happens
    // below only if attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.message_adapter_material_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterMaterialOptionsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      // btnRobotFeedback is a TextView, so the layout entry with this id must be a TextView or
      // subclass.
      id = R.id.btnRobotFeedback;
      TextView btnRobotFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnRobotFeedback == null) {
        break missingId;
      }

      id = R.id.llMaterials;
      LinearLayout llMaterials = ViewBindings.findChildViewById(rootView, id);
      if (llMaterials == null) {
        break missingId;
      }

      // Assigned from the root, so id is not updated. This step cannot break the block, but a root
      // that is not a LinearLayout throws ClassCastException.
      LinearLayout materialOptionsRoot = (LinearLayout) rootView;

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as materialOptionsRoot, so both fields
      // hold one object.
      return new MessageAdapterMaterialOptionsBinding((LinearLayout) rootView, btnRobotFeedback,
          llMaterials, materialOptionsRoot, tvContent);
    }
    // For example, if llMaterials is missing, id holds R.id.llMaterials at the break, and
    // tvContent is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
