/*
 * Binds the item_sb_record layout, with a ConstraintLayout root, to four TextView fields.
 * Inflating through either inflate overload, or passing an existing root to bind, ends in id
 * lookups that run in a fixed order. The binding is created only when all four views are found; if
 * one is absent, bind throws a NullPointerException whose message names the first missing id. The
 * fields are final and getRoot returns the view bind received.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ItemSbRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCurBalance;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvTime;

  private ItemSbRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCurBalance, @NonNull TextView tvDesc, @NonNull TextView tvMoney,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvCurBalance = tvCurBalance;
    this.tvDesc = tvDesc;
    this.tvMoney = tvMoney;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSbRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams until the
    // root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSbRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for building LayoutParams; the root is returned unattached and added
    // below when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_sb_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSbRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A null result from any lookup breaks out of this block, so the constructor call is skipped
    // and id names the view that was absent.
    missingId: {
      id = R.id.tvCurBalance;
      TextView tvCurBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvCurBalance == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached after every view was found; the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new ItemSbRecordBinding((ConstraintLayout) rootView, tvCurBalance, tvDesc, tvMoney,
          tvTime);
    }
    // The numeric id becomes its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
