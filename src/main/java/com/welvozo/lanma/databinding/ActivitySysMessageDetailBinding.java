/*
 * Gives typed references to the six views of the activity_sys_message_detail layout, whose top
 * view is a NestedScrollView. The inflate methods inflate that layout and hand the root to bind,
 * which also accepts an already inflated root. bind looks up each view in a fixed order and builds
 * the binding only if all are found; a missing one ends in an exception naming its id.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.widget.NestedScrollWebView;

public final class ActivitySysMessageDetailBinding implements ViewBinding {
  /**
   * bind casts its root to NestedScrollView, so a layout whose top view is another class fails
   * with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final ConstraintLayout cardHeader;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  @NonNull
  public final NestedScrollWebView webViewContent;

  private ActivitySysMessageDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout cardContent, @NonNull ConstraintLayout cardHeader,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull View vLine,
      @NonNull NestedScrollWebView webViewContent) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.cardHeader = cardHeader;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
    this.webViewContent = webViewContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySysMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySysMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so root is always the layout's own top view
    // as bind expects; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sys_message_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySysMessageDetailBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the missing view's id.
    int id;
    missingId: {
      // If several views are missing, only the first in this order is reported; e.g. with both
      // tvTitle and webViewContent absent, the message names tvTitle.
      id = R.id.cardContent;
      ConstraintLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.cardHeader;
      ConstraintLayout cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.webViewContent;
      // The declared type doubles as a check: a view with this id of another class throws
      // ClassCastException at this assignment instead of breaking out.
      NestedScrollWebView webViewContent = ViewBindings.findChildViewById(rootView, id);
      if (webViewContent == null) {
        break missingId;
      }

      return new ActivitySysMessageDetailBinding((NestedScrollView) rootView, cardContent,
          cardHeader, tvTime, tvTitle, vLine, webViewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
