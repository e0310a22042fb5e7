/*
 * Gives typed access to the seven required views of the activity_add_register_info layout: three
 * text inputs, an image, two text views and a plain view. inflate creates the tree and passes its
 * root to bind. bind checks each id in turn and builds the instance only when all are present;
 * otherwise it throws, naming the first missing id.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.gatherimage.ShadeImageView;

public final class ActivityAddRegisterInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editConfirmPwd;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editPwd;

  @NonNull
  public final ShadeImageView ivPic;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvUploadHead;

  @NonNull
  public final View vBottomBg;

  /**
   * Private, so instances come only from bind, which has already checked that every field is
   * non-null.
   */
  private ActivityAddRegisterInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editConfirmPwd, @NonNull EditText editName, @NonNull EditText editPwd,
      @NonNull ShadeImageView ivPic, @NonNull TextView tvSure, @NonNull TextView tvUploadHead,
      @NonNull View vBottomBg) {
    this.rootView = rootView;
    this.editConfirmPwd = editConfirmPwd;
    this.editName = editName;
    this.editPwd = editPwd;
    this.ivPic = ivPic;
    this.tvSure = tvSure;
    this.tvUploadHead = tvUploadHead;
    this.vBottomBg = vBottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddRegisterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // For when no parent is available; the result is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddRegisterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_register_info, parent, false);
    // When attaching, parent must be non-null; the inflater was told not to attach, so the view is
    // added here exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddRegisterInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the fixed order editConfirmPwd through vBottomBg and stop at the first miss,
    // so if both editName and ivPic are absent, only editName is reported.
    missingId: {
      id = R.id.editConfirmPwd;
      EditText editConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (editConfirmPwd == null) {
        break missingId;
      }

      id = R.id.editName;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editPwd;
      EditText editPwd = ViewBindings.findChildViewById(rootView, id);
      if (editPwd == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ShadeImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tvUploadHead;
      TextView tvUploadHead = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadHead == null) {
        break missingId;
      }

      id = R.id.vBottomBg;
      View vBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBg == null) {
        break missingId;
      }

      return new ActivityAddRegisterInfoBinding((ConstraintLayout) rootView, editConfirmPwd,
          editName, editPwd, ivPic, tvSure, tvUploadHead, vBottomBg);
    }
    // getResourceName turns the int id into the package:type/entry form, which is more useful in
    // the message than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
