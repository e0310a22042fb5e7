/*
 * Turns the activity_modify_phone layout into an object of typed view references. inflate builds
 * the view tree and passes its root to bind, which looks up two text inputs, three text views and
 * one plain view by ID in a fixed order. The references live in final fields, so callers reach
 * each view without searching again. A missing view ends binding with an exception naming it.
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

public final class ActivityModifyPhoneBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public rootView field points at this same object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvSecurityproblem;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final View vBottomBg;

  private ActivityModifyPhoneBinding(@NonNull ConstraintLayout rootView_,
      @NonNull EditText editCode, @NonNull EditText editPhone,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvGetCode,
      @NonNull TextView tvSecurityproblem, @NonNull TextView tvSure, @NonNull View vBottomBg) {
    this.rootView_ = rootView_;
    this.editCode = editCode;
    this.editPhone = editPhone;
    this.rootView = rootView;
    this.tvGetCode = tvGetCode;
    this.tvSecurityproblem = tvSecurityproblem;
    this.tvSure = tvSure;
    this.vBottomBg = vBottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityModifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater shape layout params for it, while attaching is done by hand
    // below; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_modify_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPhoneBinding bind(@NonNull View rootView) {
    int id;
    // id is reset before every lookup, so a break leaves it holding the first ID not found; if
    // editCode is found but editPhone is not, the message names editPhone.
    missingId: {
      id = R.id.editCode;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.editPhone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      // The root itself fills both rootView_ and rootView, so it needs no lookup; a root that is
      // not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tvSecurityproblem;
      TextView tvSecurityproblem = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityproblem == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.vBottomBg;
      View vBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBg == null) {
        break missingId;
      }

      return new ActivityModifyPhoneBinding(rootView_, editCode, editPhone,
          rootView_, tvGetCode, tvSecurityproblem, tvSure, vBottomBg);
    }
    // getResourceName turns the numeric ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
