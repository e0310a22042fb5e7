/*
 * Binds the banned-appeal dialog layout, a LinearLayout root with three EditTexts, an ImageView, a
 * nested LinearLayout and five TextViews. The two inflate overloads create the tree and always
 * finish in bind, which searches the root's descendants for ten required views in a fixed order. A
 * binding is returned only if all ten are found; the first absent one stops the search and is
 * named in a NullPointerException. Callers then reach the views through the public final fields
 * and the root through getRoot.
 */
package com.welvozo.lanma.databinding;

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

import com.melmezo.lanma.R;

public final class DialogBannedAppealBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAppealCancel;

  @NonNull
  public final TextView btnAppealConfirm;

  @NonNull
  public final EditText etAppealAccount;

  @NonNull
  public final EditText etAppealCaptchaCode;

  @NonNull
  public final EditText etAppealReason;

  @NonNull
  public final ImageView ivAppealCaptcha;

  /**
   * A LinearLayout found inside the root, distinct from rootView, which is also a LinearLayout.
   */
  @NonNull
  public final LinearLayout llAppealCaptcha;

  @NonNull
  public final TextView tvAppealCaptchaPrompt;

  @NonNull
  public final TextView tvAppealReasonCount;

  @NonNull
  public final TextView tvAppealReasonPlaceholder;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private DialogBannedAppealBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAppealCancel, @NonNull TextView btnAppealConfirm,
      @NonNull EditText etAppealAccount, @NonNull EditText etAppealCaptchaCode,
      @NonNull EditText etAppealReason, @NonNull ImageView ivAppealCaptcha,
      @NonNull LinearLayout llAppealCaptcha, @NonNull TextView tvAppealCaptchaPrompt,
      @NonNull TextView tvAppealReasonCount, @NonNull TextView tvAppealReasonPlaceholder) {
    this.rootView = rootView;
    this.btnAppealCancel = btnAppealCancel;
    this.btnAppealConfirm = btnAppealConfirm;
    this.etAppealAccount = etAppealAccount;
    this.etAppealCaptchaCode = etAppealCaptchaCode;
    this.etAppealReason = etAppealReason;
    this.ivAppealCaptcha = ivAppealCaptcha;
    this.llAppealCaptcha = llAppealCaptcha;
    this.tvAppealCaptchaPrompt = tvAppealCaptchaPrompt;
    this.tvAppealReasonCount = tvAppealReasonCount;
    this.tvAppealReasonPlaceholder = tvAppealReasonPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, the same view that inflate created or the caller
    // supplied.
    return rootView;
  }

  @NonNull
  public static DialogBannedAppealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBannedAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so root stays the layout's own top view, since the inflater would
    // return the parent if asked to attach. attachToParent then adds the view, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_banned_appeal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBannedAppealBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: each failed lookup breaks out to the throw below, skipping later lookups.
    // Because id is set before each search, it names the view that failed. For example, if
    // etAppealReason is missing after the first four succeed, the message names etAppealReason.
    missingId: {
      id = R.id.btnAppealCancel;
      TextView btnAppealCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnAppealCancel == null) {
        break missingId;
      }

      id = R.id.btnAppealConfirm;
      TextView btnAppealConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnAppealConfirm == null) {
        break missingId;
      }

      id = R.id.etAppealAccount;
      EditText etAppealAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAppealAccount == null) {
        break missingId;
      }

      id = R.id.etAppealCaptchaCode;
      EditText etAppealCaptchaCode = ViewBindings.findChildViewById(rootView, id);
      if (etAppealCaptchaCode == null) {
        break missingId;
      }

      id = R.id.etAppealReason;
      EditText etAppealReason = ViewBindings.findChildViewById(rootView, id);
      if (etAppealReason == null) {
        break missingId;
      }

      id = R.id.ivAppealCaptcha;
      ImageView ivAppealCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (ivAppealCaptcha == null) {
        break missingId;
      }

      id = R.id.llAppealCaptcha;
      // Searches rootView's descendants, so the nested llAppealCaptcha is found wherever it sits
      // in the tree, but the root itself is never matched.
      LinearLayout llAppealCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (llAppealCaptcha == null) {
        break missingId;
      }

      id = R.id.tvAppealCaptchaPrompt;
      TextView tvAppealCaptchaPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvAppealCaptchaPrompt == null) {
        break missingId;
      }

      id = R.id.tvAppealReasonCount;
      TextView tvAppealReasonCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAppealReasonCount == null) {
        break missingId;
      }

      id = R.id.tvAppealReasonPlaceholder;
      TextView tvAppealReasonPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvAppealReasonPlaceholder == null) {
        break missingId;
      }

      return new DialogBannedAppealBinding((LinearLayout) rootView, btnAppealCancel,
          btnAppealConfirm, etAppealAccount, etAppealCaptchaCode, etAppealReason, ivAppealCaptcha,
          llAppealCaptcha, tvAppealCaptchaPrompt, tvAppealReasonCount, tvAppealReasonPlaceholder);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if no name exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
