/*
 * Holds typed references to the dialog_robot_feedback layout: a LinearLayout root with a content
 * field, a captcha field and its image, a counter text view, and cancel and submit text views.
 * Instances can only come from bind, called directly or through either inflate overload, so every
 * public field is non-null and fixed for the object's lifetime. bind checks the six ids in a fixed
 * sequence and stops at the first one that is not found. It then reports that id by resource name
 * in a NullPointerException.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;

public final class DialogRobotFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFeedbackCancel;

  @NonNull
  public final TextView btnFeedbackSubmit;

  @NonNull
  public final EditText etFeedbackCaptcha;

  @NonNull
  public final EditText etFeedbackContent;

  @NonNull
  public final ImageView ivFeedbackCaptcha;

  @NonNull
  public final TextView tvFeedbackCount;

  /**
   * Private, so the only instances are those bind creates after every lookup has succeeded; the
   * arguments are stored as given, with no further checks.
   */
  private DialogRobotFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnFeedbackCancel, @NonNull TextView btnFeedbackSubmit,
      @NonNull EditText etFeedbackCaptcha, @NonNull EditText etFeedbackContent,
      @NonNull ImageView ivFeedbackCaptcha, @NonNull TextView tvFeedbackCount) {
    this.rootView = rootView;
    this.btnFeedbackCancel = btnFeedbackCancel;
    this.btnFeedbackSubmit = btnFeedbackSubmit;
    this.etFeedbackCaptcha = etFeedbackCaptcha;
    this.etFeedbackContent = etFeedbackContent;
    this.ivFeedbackCaptcha = ivFeedbackCaptcha;
    this.tvFeedbackCount = tvFeedbackCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRobotFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRobotFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root; passing parent
    // still lets the inflater create matching layout params.
    View root = inflater.inflate(R.layout.dialog_robot_feedback, parent, false);
    if (attachToParent) {
      // addView runs only after inflation and only on request, so bind still receives the layout
      // root; a null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRobotFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // Example: if etFeedbackCaptcha is absent, the two button lookups succeed, the third breaks
    // out, and the message carries the full resource name of etFeedbackCaptcha; the remaining
    // three ids are never checked.
    missingId: {
      id = R.id.btnFeedbackCancel;
      TextView btnFeedbackCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedbackCancel == null) {
        break missingId;
      }

      id = R.id.btnFeedbackSubmit;
      TextView btnFeedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedbackSubmit == null) {
        break missingId;
      }

      id = R.id.etFeedbackCaptcha;
      EditText etFeedbackCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackCaptcha == null) {
        break missingId;
      }

      id = R.id.etFeedbackContent;
      EditText etFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackContent == null) {
        break missingId;
      }

      id = R.id.ivFeedbackCaptcha;
      ImageView ivFeedbackCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackCaptcha == null) {
        break missingId;
      }

      id = R.id.tvFeedbackCount;
      TextView tvFeedbackCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackCount == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new DialogRobotFeedbackBinding((LinearLayout) rootView, btnFeedbackCancel,
          btnFeedbackSubmit, etFeedbackCaptcha, etFeedbackContent, ivFeedbackCaptcha,
          tvFeedbackCount);
    }
    // The id still holds the value of the lookup that failed, because each assignment to id comes
    // before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
