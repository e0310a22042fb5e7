/*
 * Wraps the refund shipping-info layout with typed fields for its tracking-number editor, list,
 * TagLayout, labels, submit text and two plain background views. inflate turns the layout into
 * views and passes the root to bind. bind looks up each id in order and either builds the holder
 * or throws for the first one missing. Every field is final and non-null, since only bind reaches
 * the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;

public final class ActivityRefundExpressInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editExpressNo;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TagLayout tagCompany;

  /**
   * A TextView despite the tag prefix, unlike tagCompany, which is a TagLayout.
   */
  @NonNull
  public final TextView tagExpressNo;

  @NonNull
  public final TextView tvCertificateTitle;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Bound as a plain View, so only generic View methods are available without a cast.
   */
  @NonNull
  public final View vBg;

  @NonNull
  public final View vBottomBg;

  /**
   * The parameter order mirrors the lookups in bind. Two View parameters and three TextView
   * parameters sit next to each other, so reordering them would compile silently but mix up the
   * fields.
   */
  private ActivityRefundExpressInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editExpressNo, @NonNull RecyclerView rvList,
      @NonNull TagLayout tagCompany, @NonNull TextView tagExpressNo,
      @NonNull TextView tvCertificateTitle, @NonNull TextView tvSubmit, @NonNull View vBg,
      @NonNull View vBottomBg) {
    this.rootView = rootView;
    this.editExpressNo = editExpressNo;
    this.rvList = rvList;
    this.tagCompany = tagCompany;
    this.tagExpressNo = tagExpressNo;
    this.tvCertificateTitle = tvCertificateTitle;
    this.tvSubmit = tvSubmit;
    this.vBg = vBg;
    this.vBottomBg = vBottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRefundExpressInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefundExpressInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params during inflation. The manual addView below
    // requires it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_refund_express_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRefundExpressInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each check assigns id before searching, so when a view is absent, id names the failing view
    // for the message after the block.
    missingId: {
      id = R.id.editExpressNo;
      EditText editExpressNo = ViewBindings.findChildViewById(rootView, id);
      if (editExpressNo == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tagCompany;
      TagLayout tagCompany = ViewBindings.findChildViewById(rootView, id);
      if (tagCompany == null) {
        break missingId;
      }

      id = R.id.tagExpressNo;
      TextView tagExpressNo = ViewBindings.findChildViewById(rootView, id);
      if (tagExpressNo == null) {
        break missingId;
      }

      id = R.id.tvCertificateTitle;
      TextView tvCertificateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificateTitle == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.vBottomBg;
      View vBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBg == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // before a holder is created.
      return new ActivityRefundExpressInfoBinding((ConstraintLayout) rootView, editExpressNo,
          rvList, tagCompany, tagExpressNo, tvCertificateTitle, tvSubmit, vBg, vBottomBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws an unchecked NullPointerException whose message contains the resource name of the
    // first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
