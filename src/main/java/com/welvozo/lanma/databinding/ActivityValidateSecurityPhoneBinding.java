/*
 * Binds the security-phone validation layout: four EditTexts inside a LinearLayout, two
 * phone-number text views, a confirm text view, a bottom View, and the root again as main.
 * Snake-case layout ids such as edit_1 and tv_phone_foot_number map to camel-case fields. bind
 * checks nine child ids in order and returns only when all are found; otherwise it throws a
 * NullPointerException naming the first id it did not find.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityValidateSecurityPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from id edit_1; edit2 to edit4 follow the same pattern with edit_2 to edit_4.
   */
  @NonNull
  public final EditText edit1;

  @NonNull
  public final EditText edit2;

  @NonNull
  public final EditText edit3;

  @NonNull
  public final EditText edit4;

  @NonNull
  public final LinearLayout llInputView;

  /**
   * Same object as rootView, so main and getRoot() are interchangeable.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvPhoneFootNumber;

  @NonNull
  public final TextView tvPhoneHartNumber;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final View vBottomBg;

  private ActivityValidateSecurityPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edit1, @NonNull EditText edit2, @NonNull EditText edit3,
      @NonNull EditText edit4, @NonNull LinearLayout llInputView, @NonNull ConstraintLayout main,
      @NonNull TextView tvPhoneFootNumber, @NonNull TextView tvPhoneHartNumber,
      @NonNull TextView tvSure, @NonNull View vBottomBg) {
    this.rootView = rootView;
    this.edit1 = edit1;
    this.edit2 = edit2;
    this.edit3 = edit3;
    this.edit4 = edit4;
    this.llInputView = llInputView;
    this.main = main;
    this.tvPhoneFootNumber = tvPhoneFootNumber;
    this.tvPhoneHartNumber = tvPhoneHartNumber;
    this.tvSure = tvSure;
    this.vBottomBg = vBottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityValidateSecurityPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityValidateSecurityPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_validate_security_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityValidateSecurityPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id naming that view, and later ids are not checked.
    // Example: if edit_3 is absent, edit_1 and edit_2 resolve, the check fails at edit_3, and the
    // message names edit_3 even if tvSure is also missing.
    missingId: {
      id = R.id.edit_1;
      EditText edit1 = ViewBindings.findChildViewById(rootView, id);
      if (edit1 == null) {
        break missingId;
      }

      id = R.id.edit_2;
      EditText edit2 = ViewBindings.findChildViewById(rootView, id);
      if (edit2 == null) {
        break missingId;
      }

      id = R.id.edit_3;
      EditText edit3 = ViewBindings.findChildViewById(rootView, id);
      if (edit3 == null) {
        break missingId;
      }

      id = R.id.edit_4;
      EditText edit4 = ViewBindings.findChildViewById(rootView, id);
      if (edit4 == null) {
        break missingId;
      }

      id = R.id.ll_input_view;
      LinearLayout llInputView = ViewBindings.findChildViewById(rootView, id);
      if (llInputView == null) {
        break missingId;
      }

      // main is not looked up, so it cannot fail, and id keeps ll_input_view's value harmlessly
      // since no break follows before it is reassigned. This cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tv_phone_foot_number;
      TextView tvPhoneFootNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneFootNumber == null) {
        break missingId;
      }

      id = R.id.tv_phone_hart_number;
      TextView tvPhoneHartNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneHartNumber == null) {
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

      // edit1 to edit4 share a type, as do the three TextViews, so the compiler would not catch
      // them being reordered; keep them in the constructor's parameter order.
      return new ActivityValidateSecurityPhoneBinding((ConstraintLayout) rootView, edit1, edit2,
          edit3, edit4, llInputView, main, tvPhoneFootNumber, tvPhoneHartNumber, tvSure, vBottomBg);
    }
    // Turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
