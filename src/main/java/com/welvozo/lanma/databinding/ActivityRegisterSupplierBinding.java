/*
 * Binds the supplier-registration layout, exposing two RecyclerViews, three TextViews and a bottom
 * background View. Inflation and binding are split, so a view tree inflated elsewhere can also be
 * passed straight to bind. bind walks the ids in field order and throws at the first one it cannot
 * find. A returned holder therefore always has every field set.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityRegisterSupplierBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This list and rvPictureList are separate RecyclerViews, each found by its own id.
   */
  @NonNull
  public final RecyclerView rvBaseList;

  @NonNull
  public final RecyclerView rvPictureList;

  @NonNull
  public final TextView tvBaseTitle;

  @NonNull
  public final TextView tvBaseTitle2;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final View vBottomBg;

  /**
   * Private, so instances come only from bind. The two RecyclerView parameters and the three
   * TextView parameters are the same types, so their order must match the field order.
   */
  private ActivityRegisterSupplierBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvBaseList, @NonNull RecyclerView rvPictureList,
      @NonNull TextView tvBaseTitle, @NonNull TextView tvBaseTitle2, @NonNull TextView tvSure,
      @NonNull View vBottomBg) {
    this.rootView = rootView;
    this.rvBaseList = rvBaseList;
    this.rvPictureList = rvPictureList;
    this.tvBaseTitle = tvBaseTitle;
    this.tvBaseTitle2 = tvBaseTitle2;
    this.tvSure = tvSure;
    this.vBottomBg = vBottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterSupplierBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterSupplierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added manually. A true attachToParent therefore needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_register_supplier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterSupplierBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first missing id ends the lookups. For example, a layout lacking rvPictureList is
    // reported as missing that id, even if later ids are absent too.
    missingId: {
      id = R.id.rvBaseList;
      RecyclerView rvBaseList = ViewBindings.findChildViewById(rootView, id);
      if (rvBaseList == null) {
        break missingId;
      }

      id = R.id.rvPictureList;
      RecyclerView rvPictureList = ViewBindings.findChildViewById(rootView, id);
      if (rvPictureList == null) {
        break missingId;
      }

      id = R.id.tvBaseTitle;
      TextView tvBaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseTitle == null) {
        break missingId;
      }

      id = R.id.tvBaseTitle2;
      TextView tvBaseTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseTitle2 == null) {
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

      // Casting the root requires a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityRegisterSupplierBinding((ConstraintLayout) rootView, rvBaseList,
          rvPictureList, tvBaseTitle, tvBaseTitle2, tvSure, vBottomBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The numeric id is converted to its resource name so the message states which view is
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
