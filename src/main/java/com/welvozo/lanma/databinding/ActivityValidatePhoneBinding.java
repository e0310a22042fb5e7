/*
 * Binds the phone validation layout: phone and code inputs, a get-code text view, a confirm text
 * view and a bottom View. Both inflate overloads funnel into bind, which looks up five ids in
 * order beneath the root. It returns a binding with every field non-null, or throws a
 * NullPointerException naming the first missing id.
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

public final class ActivityValidatePhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvSure;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View vBottomBg;

  private ActivityValidatePhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editCode, @NonNull EditText editPhone, @NonNull TextView tvGetCode,
      @NonNull TextView tvSure, @NonNull View vBottomBg) {
    this.rootView = rootView;
    this.editCode = editCode;
    this.editPhone = editPhone;
    this.tvGetCode = tvGetCode;
    this.tvSure = tvSure;
    this.vBottomBg = vBottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityValidatePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityValidatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off so the parent only supplies layout params; the root is added below,
    // and a null parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_validate_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityValidatePhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run from editCode to vBottomBg and the first null breaks out with its id. Example: a
    // layout that has editCode but lacks editPhone fails on the second check, and the message
    // names editPhone even if later views are missing too.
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

      id = R.id.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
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

      // Both EditTexts share a type, so swapping editCode and editPhone here would still compile;
      // the argument order must match the constructor's parameters. The root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityValidatePhoneBinding((ConstraintLayout) rootView, editCode, editPhone,
          tvGetCode, tvSure, vBottomBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so a layout missing a view fails at bind time
    // rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
