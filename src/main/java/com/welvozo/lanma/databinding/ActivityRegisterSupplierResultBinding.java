/*
 * Binds the activity_register_supplier_result layout to typed fields. inflate builds the view tree
 * and hands its root to bind, which finds six required children by id. bind then passes them with
 * the ConstraintLayout root to the private constructor. Because construction happens only in bind,
 * every instance holds all seven views, and a missing id ends with a NullPointerException naming
 * it.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityRegisterSupplierResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupBottomBtn;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final View vBottomBg;

  private ActivityRegisterSupplierResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupBottomBtn, @NonNull ImageView ivIcon, @NonNull TextView tvHint,
      @NonNull TextView tvState, @NonNull TextView tvSure, @NonNull View vBottomBg) {
    this.rootView = rootView;
    this.groupBottomBtn = groupBottomBtn;
    this.ivIcon = ivIcon;
    this.tvHint = tvHint;
    this.tvState = tvState;
    this.tvSure = tvSure;
    this.vBottomBg = vBottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterSupplierResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not applied, and the caller must
    // add the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterSupplierResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, with the parent only supplying layout params. Attaching
    // by hand next keeps root as bind's input; inflating attached would return the parent instead.
    View root = inflater.inflate(R.layout.activity_register_supplier_result, parent, false);
    if (attachToParent) {
      // Reached with a null parent this throws, so attachToParent true needs a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterSupplierResultBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.groupBottomBtn;
      Group groupBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (groupBottomBtn == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // Example: if groupBottomBtn and ivIcon are found but tvHint is absent, id still holds
      // R.id.tvHint at the break. The message names tvHint, and the last three views are never
      // searched.
      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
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

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityRegisterSupplierResultBinding((ConstraintLayout) rootView, groupBottomBtn,
          ivIcon, tvHint, tvState, tvSure, vBottomBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
