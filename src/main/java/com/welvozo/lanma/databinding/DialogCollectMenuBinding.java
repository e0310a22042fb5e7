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

/**
 * Holds the root and the six entries of the collection item menu. Every field is non-null once
 * construction succeeds.
 */
public final class DialogCollectMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvModifyRemark;

  @NonNull
  public final TextView tvModifyRemark2;

  @NonNull
  public final TextView tvMutliChoose;

  @NonNull
  public final TextView tvSetCover;

  @NonNull
  public final TextView tvShare;

  private DialogCollectMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDelete,
      @NonNull TextView tvModifyRemark, @NonNull TextView tvModifyRemark2,
      @NonNull TextView tvMutliChoose, @NonNull TextView tvSetCover, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvModifyRemark = tvModifyRemark;
    this.tvModifyRemark2 = tvModifyRemark2;
    this.tvMutliChoose = tvMutliChoose;
    this.tvSetCover = tvSetCover;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCollectMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCollectMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_collect_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCollectMenuBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvModifyRemark;
      TextView tvModifyRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyRemark == null) {
        break missingId;
      }

      id = R.id.tvModifyRemark2;
      TextView tvModifyRemark2 = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyRemark2 == null) {
        break missingId;
      }

      id = R.id.tvMutliChoose;
      TextView tvMutliChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvMutliChoose == null) {
        break missingId;
      }

      id = R.id.tvSetCover;
      TextView tvSetCover = ViewBindings.findChildViewById(rootView, id);
      if (tvSetCover == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      return new DialogCollectMenuBinding((LinearLayout) rootView, tvDelete, tvModifyRemark,
          tvModifyRemark2, tvMutliChoose, tvSetCover, tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
