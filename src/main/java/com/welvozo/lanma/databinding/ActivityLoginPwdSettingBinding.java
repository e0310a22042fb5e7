/*
 * Binds the activity_login_pwd_setting layout to its ConstraintLayout root and two TagLayout
 * entries. inflate delegates to bind, which requires both ids to resolve before it builds the
 * instance.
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

public final class ActivityLoginPwdSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TagLayout tagForgetPwd;

  @NonNull
  public final TagLayout tagModifyPwd;

  private ActivityLoginPwdSettingBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityLoginPwdSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller is responsible for attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPwdSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root rather than the parent, which bind
    // requires; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_login_pwd_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPwdSettingBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // tagForgetPwd is searched first, so when both are absent only tagForgetPwd appears in the
    // exception message.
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

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, and it runs only
      // after both lookups have passed.
      return new ActivityLoginPwdSettingBinding((ConstraintLayout) rootView, tagForgetPwd,
          tagModifyPwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
