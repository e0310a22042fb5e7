/*
 * Binds the activity_exchange_coin layout to typed fields, so callers reach its edit field, image
 * and text views without repeated lookups. Both inflate overloads build the view tree and pass it
 * to bind. bind finds each child by id and hands them all to the private constructor, and it can
 * also be called alone on a view that was already inflated. A missing child, or a root that is not
 * a ConstraintLayout, makes bind throw rather than return a partial binding.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityExchangeCoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editNum;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvExchange;

  @NonNull
  public final TextView tvExchangeInfo;

  @NonNull
  public final TextView tvExchangeTitle;

  @NonNull
  public final TextView tvFreezeIntegral;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBg;

  /**
   * Private, so instances come only from bind after every child has been found; each field is
   * final and is set once here.
   */
  private ActivityExchangeCoinBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editNum,
      @NonNull ImageView ivBg, @NonNull TextView tvBalance, @NonNull TextView tvExchange,
      @NonNull TextView tvExchangeInfo, @NonNull TextView tvExchangeTitle,
      @NonNull TextView tvFreezeIntegral, @NonNull TextView tvIntegral, @NonNull TextView tvTitle,
      @NonNull View vBg) {
    this.rootView = rootView;
    this.editNum = editNum;
    this.ivBg = ivBg;
    this.tvBalance = tvBalance;
    this.tvExchange = tvExchange;
    this.tvExchangeInfo = tvExchangeInfo;
    this.tvExchangeTitle = tvExchangeTitle;
    this.tvFreezeIntegral = tvFreezeIntegral;
    this.tvIntegral = tvIntegral;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExchangeCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExchangeCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off in this call, so a given parent only supplies layout params and the
    // inflater returns the new root rather than the parent. The root is then attached by hand when
    // asked, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_exchange_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExchangeCoinBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Each step stores the id before searching, so after any break id names exactly the view
      // that was not found; the order of the steps decides which view is reported when several are
      // absent.
      id = R.id.editNum;
      EditText editNum = ViewBindings.findChildViewById(rootView, id);
      if (editNum == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvExchange;
      TextView tvExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tvExchangeInfo;
      TextView tvExchangeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeInfo == null) {
        break missingId;
      }

      id = R.id.tvExchangeTitle;
      TextView tvExchangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeTitle == null) {
        break missingId;
      }

      id = R.id.tvFreezeIntegral;
      TextView tvFreezeIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvFreezeIntegral == null) {
        break missingId;
      }

      id = R.id.tvIntegral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new ActivityExchangeCoinBinding((ConstraintLayout) rootView, editNum, ivBg, tvBalance,
          tvExchange, tvExchangeInfo, tvExchangeTitle, tvFreezeIntegral, tvIntegral, tvTitle, vBg);
    }
    // Reached only by a break. For example, with editNum and ivBg found but tvBalance absent, id
    // still holds R.id.tvBalance and the message ends with its resource name in
    // package:id/tvBalance form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
