/*
 * Holds the views of one item_lianghao_user_card layout under a ConstraintLayout root: the
 * ImageViews ivBg and ivUsed, the TextViews tvBelowList, tvList, tvNumber, tvTime and tvUse, and
 * the View viewLine. Instances come only from bind, which both inflate overloads call after
 * inflating R.layout.item_lianghao_user_card. bind builds one only when all eight ids resolve;
 * otherwise it throws a NullPointerException naming the first missing id.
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

public final class ItemLianghaoUserCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivUsed;

  @NonNull
  public final TextView tvBelowList;

  @NonNull
  public final TextView tvList;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUse;

  @NonNull
  public final View viewLine;

  private ItemLianghaoUserCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivUsed, @NonNull TextView tvBelowList, @NonNull TextView tvList,
      @NonNull TextView tvNumber, @NonNull TextView tvTime, @NonNull TextView tvUse,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivUsed = ivUsed;
    this.tvBelowList = tvBelowList;
    this.tvList = tvList;
    this.tvNumber = tvNumber;
    this.tvTime = tvTime;
    this.tvUse = tvUse;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLianghaoUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attach, so the root carries no layout params taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLianghaoUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to supply layout params. The real attach follows, and a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_lianghao_user_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLianghaoUserCardBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Checks run top to bottom and stop at the first miss. A layout lacking only tvTime passes
    // five lookups and breaks with id equal to R.id.tvTime, so tvUse and viewLine are never looked
    // up.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivUsed;
      ImageView ivUsed = ViewBindings.findChildViewById(rootView, id);
      if (ivUsed == null) {
        break missingId;
      }

      id = R.id.tvBelowList;
      TextView tvBelowList = ViewBindings.findChildViewById(rootView, id);
      if (tvBelowList == null) {
        break missingId;
      }

      id = R.id.tvList;
      TextView tvList = ViewBindings.findChildViewById(rootView, id);
      if (tvList == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUse;
      TextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. The cast requires a
      // ConstraintLayout root; otherwise a ClassCastException is thrown instead.
      return new ItemLianghaoUserCardBinding((ConstraintLayout) rootView, ivBg, ivUsed,
          tvBelowList, tvList, tvNumber, tvTime, tvUse, viewLine);
    }
    // Reached only by a break. The resource name gives the message a readable id instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
