/*
 * Binds the dialog_qr_copy_link_sheet layout, a LinearLayout root holding two LinearLayout rows
 * and a closing TextView. inflate produces the view tree and passes it to bind. bind looks up the
 * three children by id and builds the binding only when all are found; otherwise it throws, naming
 * the first one missing.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class DialogQrCopyLinkSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutNormalLink;

  @NonNull
  public final LinearLayout layoutZhihuLink;

  @NonNull
  public final TextView tvClose;

  private DialogQrCopyLinkSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutNormalLink, @NonNull LinearLayout layoutZhihuLink,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.layoutNormalLink = layoutNormalLink;
    this.layoutZhihuLink = layoutZhihuLink;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrCopyLinkSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrCopyLinkSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters only. Attaching is left to the next step,
    // which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_qr_copy_link_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrCopyLinkSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The checks run in field order, ending with tvClose. A null result jumps out of the block
      // with id still set to the view that failed, and later lookups are skipped.
      id = R.id.layoutNormalLink;
      LinearLayout layoutNormalLink = ViewBindings.findChildViewById(rootView, id);
      if (layoutNormalLink == null) {
        break missingId;
      }

      id = R.id.layoutZhihuLink;
      LinearLayout layoutZhihuLink = ViewBindings.findChildViewById(rootView, id);
      if (layoutZhihuLink == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root type raises ClassCastException
      // here rather than a missing-id error.
      return new DialogQrCopyLinkSheetBinding((LinearLayout) rootView, layoutNormalLink,
          layoutZhihuLink, tvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
