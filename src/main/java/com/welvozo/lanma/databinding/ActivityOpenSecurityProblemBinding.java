/*
 * Binds a layout with a PasswordEditText2, an ImageView, three TextViews and a plain View into one
 * immutable holder. Inflate creates the view tree without letting the inflater attach it, and
 * passes the root to bind. Bind looks up all six children by ID and throws a NullPointerException
 * naming the first one not found. The root is cast to ConstraintLayout, so a root of another type
 * fails with ClassCastException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.util.PasswordEditText2;

public final class ActivityOpenSecurityProblemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PasswordEditText2 editPwd;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvMobileEnd;

  @NonNull
  public final TextView tvMobilePre;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final View vBottomBg;

  /**
   * Private, so instances come only from bind, after every child has been checked to be non-null.
   */
  private ActivityOpenSecurityProblemBinding(@NonNull ConstraintLayout rootView,
      @NonNull PasswordEditText2 editPwd, @NonNull ImageView ivIcon,
      @NonNull TextView tvMobileEnd, @NonNull TextView tvMobilePre, @NonNull TextView tvSure,
      @NonNull View vBottomBg) {
    this.rootView = rootView;
    this.editPwd = editPwd;
    this.ivIcon = ivIcon;
    this.tvMobileEnd = tvMobileEnd;
    this.tvMobilePre = tvMobilePre;
    this.tvSure = tvSure;
    this.vBottomBg = vBottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenSecurityProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenSecurityProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing parent with attach set to false applies its layout params to the root without adding
    // it. The later addView does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_open_security_problem, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenSecurityProblemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // A missing view sets id and breaks out, so later lookups never run. For example, if ivIcon
    // and tvSure are both absent, only ivIcon is reported. Once it is restored, the next call
    // reports tvSure.
    missingId: {
      PasswordEditText2 editPwd = ViewBindings.findChildViewById(rootView, R.id.editPwd);
      if (editPwd == null) {
        id = R.id.editPwd;
        break missingId;
      }

      ImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.ivIcon);
      if (ivIcon == null) {
        id = R.id.ivIcon;
        break missingId;
      }

      TextView tvMobileEnd = ViewBindings.findChildViewById(rootView, R.id.tvMobileEnd);
      if (tvMobileEnd == null) {
        id = R.id.tvMobileEnd;
        break missingId;
      }

      TextView tvMobilePre = ViewBindings.findChildViewById(rootView, R.id.tvMobilePre);
      if (tvMobilePre == null) {
        id = R.id.tvMobilePre;
        break missingId;
      }

      TextView tvSure = ViewBindings.findChildViewById(rootView, R.id.tvSure);
      if (tvSure == null) {
        id = R.id.tvSure;
        break missingId;
      }

      // vBottomBg is typed as a plain View, so a view of any class with this ID is accepted.
      View vBottomBg = ViewBindings.findChildViewById(rootView, R.id.vBottomBg);
      if (vBottomBg == null) {
        id = R.id.vBottomBg;
        break missingId;
      }

      return new ActivityOpenSecurityProblemBinding((ConstraintLayout) rootView, editPwd, ivIcon,
          tvMobileEnd, tvMobilePre, tvSure, vBottomBg);
    }
    // The message carries the resource name resolved from id rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
