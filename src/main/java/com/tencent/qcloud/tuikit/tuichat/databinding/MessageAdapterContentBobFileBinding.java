/*
 * Binds the three children of the message_adapter_content_bob_file layout to typed fields, under a
 * ConstraintLayout root. inflate creates the view tree and delegates to bind. bind checks each ID
 * in turn and builds the binding only when all are found. Otherwise it throws a
 * NullPointerException naming the first missing one.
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

public final class MessageAdapterContentBobFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ShadeImageView, so the view under this ID must be of that class or the lookup's cast
   * fails.
   */
  @NonNull
  public final ShadeImageView ivHead;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  private MessageAdapterContentBobFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadeImageView ivHead, @NonNull TextView tvLocation, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterContentBobFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterContentBobFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the layout root is what gets bound. A true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.message_adapter_content_bob_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterContentBobFileBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each check sets id first, so a break leaves it naming the child that could not be found.
    missingId: {
      id = R.id.ivHead;
      ShadeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when ivHead, tvLocation and tvName all exist. The root must be a
      // ConstraintLayout for the cast to succeed.
      return new MessageAdapterContentBobFileBinding((ConstraintLayout) rootView, ivHead,
          tvLocation, tvName);
    }
    // Looks up the human-readable resource name, for example one ending ":id/tvLocation", so the
    // exception identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
