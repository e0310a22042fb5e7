/*
 * Binds the order cart remark dialog layout: a ConstraintLayout root with an EditText and four
 * TextViews. Both inflate overloads hand the inflated root, attached or not, to bind. bind looks
 * up the five children by id in order and throws a NullPointerException with the resource name of
 * the first one it cannot find. A successful bind yields final, non-null references that stay tied
 * to that one root.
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

public final class DialogOrderCartRemarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must resolve to an EditText or a subclass; a plain TextView under this id would fail the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final EditText etRemark;

  @NonNull
  public final TextView tvRemarkCancel;

  @NonNull
  public final TextView tvRemarkConfirm;

  @NonNull
  public final TextView tvRemarkCount;

  @NonNull
  public final TextView tvRemarkTitle;

  private DialogOrderCartRemarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etRemark, @NonNull TextView tvRemarkCancel,
      @NonNull TextView tvRemarkConfirm, @NonNull TextView tvRemarkCount,
      @NonNull TextView tvRemarkTitle) {
    this.rootView = rootView;
    this.etRemark = etRemark;
    this.tvRemarkCancel = tvRemarkCancel;
    this.tvRemarkConfirm = tvRemarkConfirm;
    this.tvRemarkCount = tvRemarkCount;
    this.tvRemarkTitle = tvRemarkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderCartRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderCartRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout parameters, and attaching is done separately below so
    // that bind receives the root and not the parent, which inflate would return if asked to
    // attach.
    View root = inflater.inflate(R.layout.dialog_order_cart_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderCartRemarkBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.etRemark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.tvRemarkCancel;
      TextView tvRemarkCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkCancel == null) {
        break missingId;
      }

      id = R.id.tvRemarkConfirm;
      TextView tvRemarkConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkConfirm == null) {
        break missingId;
      }

      id = R.id.tvRemarkCount;
      TextView tvRemarkCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkCount == null) {
        break missingId;
      }

      // Checked last, so if the layout lacks only the title, four lookups succeed before the block
      // is left and the message names tvRemarkTitle.
      id = R.id.tvRemarkTitle;
      TextView tvRemarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkTitle == null) {
        break missingId;
      }

      return new DialogOrderCartRemarkBinding((ConstraintLayout) rootView, etRemark, tvRemarkCancel,
          tvRemarkConfirm, tvRemarkCount, tvRemarkTitle);
    }
    // Reached only by a break; id then holds the missing child's id, which getResourceName
    // converts into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
