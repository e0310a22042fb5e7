/*
 * Binds the order list footer, exposing its consult arrow image and chat text as typed fields.
 * Both inflate overloads build the tree from one layout and hand it to bind, which must find both
 * children under the root before it returns a binding; otherwise it throws naming the missing ID.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

/**
 * 订单列表底部的布局
 */
public final class LayoutMyOrderFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivConsultArrow;

  @NonNull
  public final TextView tagLineChat;

  /**
   * Private, so both fields are non-null: only bind calls this, after each lookup succeeded.
   */
  private LayoutMyOrderFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivConsultArrow, @NonNull TextView tagLineChat) {
    this.rootView = rootView;
    this.ivConsultArrow = ivConsultArrow;
    this.tagLineChat = tagLineChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyOrderFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach leave the root detached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyOrderFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so parent only supplies layout params; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_my_order_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyOrderFooterBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Checked first, so if both views are missing the error names ivConsultArrow.
      id = R.id.ivConsultArrow;
      ImageView ivConsultArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivConsultArrow == null) {
        break missingId;
      }

      id = R.id.tagLineChat;
      TextView tagLineChat = ViewBindings.findChildViewById(rootView, id);
      if (tagLineChat == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; another type throws ClassCastException.
      return new LayoutMyOrderFooterBinding((ConstraintLayout) rootView, ivConsultArrow,
          tagLineChat);
    }
    // Reached only after a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
