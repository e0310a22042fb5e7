/*
 * Holds typed references to the views of the activity_wx_bind_phone layout, whose root is a
 * ScrollView rather than a ConstraintLayout. inflate builds the tree and passes its root to bind.
 * bind resolves thirteen children by ID in sequence, takes scrollContent from the root itself, and
 * only then builds the binding through the private constructor. A child that cannot be found ends
 * the sequence with a NullPointerException naming its resource, so bind never returns a partly
 * filled binding.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.gatherimage.ShadeImageView;

public final class ActivityWxBindPhoneBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final EditText editNickName;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final ShadeImageView ivHead;

  /**
   * This is the same object as rootView: bind assigns it from the root, so scrollContent and
   * getRoot() return one ScrollView.
   */
  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final TextView tvChangeAvatar;

  @NonNull
  public final TextView tvCodeLabel;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvNickLabel;

  @NonNull
  public final TextView tvPhoneLabel;

  @NonNull
  public final TextView tvPwdLabel;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind. Many arguments share the EditText or TextView type, so a reordered call
   * still compiles but swaps views, for example editPhone with editPassword.
   */
  private ActivityWxBindPhoneBinding(@NonNull ScrollView rootView, @NonNull EditText editCode,
      @NonNull EditText editNickName, @NonNull EditText editPassword, @NonNull EditText editPhone,
      @NonNull ShadeImageView ivHead, @NonNull ScrollView scrollContent,
      @NonNull TextView tvChangeAvatar, @NonNull TextView tvCodeLabel, @NonNull TextView tvGetCode,
      @NonNull TextView tvNickLabel, @NonNull TextView tvPhoneLabel, @NonNull TextView tvPwdLabel,
      @NonNull TextView tvSubmit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.editCode = editCode;
    this.editNickName = editNickName;
    this.editPassword = editPassword;
    this.editPhone = editPhone;
    this.ivHead = ivHead;
    this.scrollContent = scrollContent;
    this.tvChangeAvatar = tvChangeAvatar;
    this.tvCodeLabel = tvCodeLabel;
    this.tvGetCode = tvGetCode;
    this.tvNickLabel = tvNickLabel;
    this.tvPhoneLabel = tvPhoneLabel;
    this.tvPwdLabel = tvPwdLabel;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns ScrollView, matching the root type that bind casts to.
    return rootView;
  }

  @NonNull
  public static ActivityWxBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the ScrollView root rather than the
    // parent, which bind needs for its casts.
    View root = inflater.inflate(R.layout.activity_wx_bind_phone, parent, false);
    // A null parent with attachToParent true fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxBindPhoneBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Lookups run in this order; with editCode present and editNickName missing, id is
      // R.id.editNickName when the block exits.
      id = R.id.editCode;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.editNickName;
      EditText editNickName = ViewBindings.findChildViewById(rootView, id);
      if (editNickName == null) {
        break missingId;
      }

      id = R.id.editPassword;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.editPhone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ShadeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // The root is used directly instead of being looked up, so it has no null check and no
      // break. A root that is not a ScrollView throws ClassCastException here, before the later
      // lookups run.
      ScrollView scrollContent = (ScrollView) rootView;

      id = R.id.tvChangeAvatar;
      TextView tvChangeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeAvatar == null) {
        break missingId;
      }

      id = R.id.tvCodeLabel;
      TextView tvCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeLabel == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tvNickLabel;
      TextView tvNickLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNickLabel == null) {
        break missingId;
      }

      id = R.id.tvPhoneLabel;
      TextView tvPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneLabel == null) {
        break missingId;
      }

      id = R.id.tvPwdLabel;
      TextView tvPwdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdLabel == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, because the same cast already succeeded above.
      return new ActivityWxBindPhoneBinding((ScrollView) rootView, editCode, editNickName,
          editPassword, editPhone, ivHead, scrollContent, tvChangeAvatar, tvCodeLabel, tvGetCode,
          tvNickLabel, tvPhoneLabel, tvPwdLabel, tvSubmit, tvTitle);
    }
    // The id left by the failing break is converted to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
