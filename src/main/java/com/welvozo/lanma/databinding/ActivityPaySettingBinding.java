/*
 * Gives typed access to the two TagLayout children of the activity_pay_setting layout, whose root
 * must be a ConstraintLayout. Inflation hands the new root to bind, which finds tagForgetPwd and
 * then tagModifyPwd by ID. It builds the binding only if both exist; otherwise it throws an error
 * naming the missing ID.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;

public final class ActivityPaySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * TagLayout comes from the common component package; bind finds both fields through a typed
   * lookup, so a view with the right ID but another class raises ClassCastException.
   */
  @NonNull
  public final TagLayout tagForgetPwd;

  @NonNull
  public final TagLayout tagModifyPwd;

  private ActivityPaySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TagLayout tagForgetPwd, @NonNull TagLayout tagModifyPwd) {
    this.rootView = rootView;
    this.tagForgetPwd = tagForgetPwd;
    this.tagModifyPwd = tagModifyPwd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pay_setting, parent, false);
    if (attachToParent) {
      // An attachToParent of true needs a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaySettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block to the error below, naming its ID.
    int id;
    missingId: {
      id = R.id.tagForgetPwd;
      TagLayout tagForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tagForgetPwd == null) {
        break missingId;
      }

      id = R.id.tagModifyPwd;
      TagLayout tagModifyPwd = ViewBindings.findChildViewById(rootView, id);
      if (tagModifyPwd == null) {
        break missingId;
      }

      // With both views present, this returns. If only tagModifyPwd is absent, id still equals
      // R.id.tagModifyPwd and the message below names it.
      return new ActivityPaySettingBinding((ConstraintLayout) rootView, tagForgetPwd, tagModifyPwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
