/*
 * Binds activity_set_line_notify_phone to five required child views under a ConstraintLayout root.
 * Both inflate overloads inflate the layout and delegate to bind, which is also the only caller of
 * the private constructor. A binding therefore exists only once every id is found; otherwise the
 * first missing id is reported in a NullPointerException.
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
import com.welvozo.common.component.TopBarLayout;

public final class ActivitySetLineNotifyPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final TopBarLayout topBar;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvUnBindPhone;

  private ActivitySetLineNotifyPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editCode, @NonNull EditText editPhone, @NonNull TopBarLayout topBar,
      @NonNull TextView tvGetCode, @NonNull TextView tvUnBindPhone) {
    this.rootView = rootView;
    this.editCode = editCode;
    this.editPhone = editPhone;
    this.topBar = topBar;
    this.tvGetCode = tvGetCode;
    this.tvUnBindPhone = tvUnBindPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetLineNotifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetLineNotifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and, if asked, added afterward, so the View passed to bind is
    // the layout root in both cases.
    View root = inflater.inflate(R.layout.activity_set_line_notify_phone, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetLineNotifyPhoneBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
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

      // Worked case: a layout missing topBar fails with id set to R.id.topBar, even though
      // editCode and editPhone were already found. The two text views after it are never looked
      // up.
      id = R.id.topBar;
      TopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tvUnBindPhone;
      TextView tvUnBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUnBindPhone == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded; the cast needs a ConstraintLayout at the top
      // of the layout.
      return new ActivitySetLineNotifyPhoneBinding((ConstraintLayout) rootView, editCode, editPhone,
          topBar, tvGetCode, tvUnBindPhone);
    }
    // Turns the numeric id into its resource name, which can itself throw if the id is unknown to
    // these Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
