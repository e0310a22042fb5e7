/*
 * Gives the image-editing screen typed access to its thirteen named child views, so callers do not
 * have to look them up by id. Both inflate overloads build the layout and pass its root to bind.
 * bind resolves every child before it creates the object, so a finished instance never holds a
 * missing view. Callers that already have an inflated view can call bind directly.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.DrawingView;

public final class ActivityImageEditBinding implements ViewBinding {
  /**
   * The layout's top view. It is private and reached only through getRoot, which narrows the
   * ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBrush;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnCrop;

  /**
   * Unlike the other buttons in this layout, btnDone is a TextView, so it carries a text label
   * rather than an image.
   */
  @NonNull
  public final TextView btnDone;

  @NonNull
  public final ImageView btnFlip;

  @NonNull
  public final ImageView btnMosaic;

  @NonNull
  public final ImageView btnText;

  @NonNull
  public final ImageView btnUndo;

  /**
   * The assignment in bind casts to the custom DrawingView type, so a drawing_view of any other
   * class throws ClassCastException there.
   */
  @NonNull
  public final DrawingView drawingView;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout toolBar;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * The constructor is private, so every instance comes from bind after all thirteen lookups have
   * succeeded.
   */
  private ActivityImageEditBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBrush,
      @NonNull ImageView btnClose, @NonNull ImageView btnCrop, @NonNull TextView btnDone,
      @NonNull ImageView btnFlip, @NonNull ImageView btnMosaic, @NonNull ImageView btnText,
      @NonNull ImageView btnUndo, @NonNull DrawingView drawingView,
      @NonNull FrameLayout imageContainer, @NonNull ImageView imageView,
      @NonNull LinearLayout toolBar, @NonNull RelativeLayout topBar) {
    this.rootView = rootView;
    this.btnBrush = btnBrush;
    this.btnClose = btnClose;
    this.btnCrop = btnCrop;
    this.btnDone = btnDone;
    this.btnFlip = btnFlip;
    this.btnMosaic = btnMosaic;
    this.btnText = btnText;
    this.btnUndo = btnUndo;
    this.drawingView = drawingView;
    this.imageContainer = imageContainer;
    this.imageView = imageView;
    this.toolBar = toolBar;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself and not the parent.
    // A given parent only supplies layout params. Any attaching is done by hand below, so bind
    // still receives the layout root.
    View root = inflater.inflate(R.layout.activity_image_edit, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageEditBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // id is assigned before each lookup, so after a break it holds exactly the id that failed. The
    // lookups run in a fixed order: if both btn_close and btn_crop are missing, only btn_close is
    // reported.
    missingId: {
      id = R.id.btn_brush;
      ImageView btnBrush = ViewBindings.findChildViewById(rootView, id);
      if (btnBrush == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_crop;
      ImageView btnCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnCrop == null) {
        break missingId;
      }

      id = R.id.btn_done;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_flip;
      ImageView btnFlip = ViewBindings.findChildViewById(rootView, id);
      if (btnFlip == null) {
        break missingId;
      }

      id = R.id.btn_mosaic;
      ImageView btnMosaic = ViewBindings.findChildViewById(rootView, id);
      if (btnMosaic == null) {
        break missingId;
      }

      id = R.id.btn_text;
      ImageView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.btn_undo;
      ImageView btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.drawing_view;
      DrawingView drawingView = ViewBindings.findChildViewById(rootView, id);
      if (drawingView == null) {
        break missingId;
      }

      id = R.id.image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      LinearLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // This line is reached only when every lookup returned a view. The cast throws
      // ClassCastException if the view passed to bind is not a RelativeLayout.
      return new ActivityImageEditBinding((RelativeLayout) rootView, btnBrush, btnClose, btnCrop,
          btnDone, btnFlip, btnMosaic, btnText, btnUndo, drawingView, imageContainer, imageView,
          toolBar, topBar);
    }
    // getResourceName gives the full package:type/entry name. For example, when btn_crop is the
    // first missing view, the message ends with id/btn_crop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
