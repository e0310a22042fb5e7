/*
 * Wraps the item_register_supplier_base layout, with a ConstraintLayout root, in a binding that
 * exposes one EditText and three TextViews. The inflate overloads inflate the layout and pass its
 * root to bind, which looks up each child by id and builds the binding only if all four are
 * present. If any is absent, bind throws a NullPointerException naming the first missing id in
 * lookup order.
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

public final class ItemRegisterSupplierBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvName;

  private ItemRegisterSupplierBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editContent, @NonNull TextView tvError, @NonNull TextView tvGetCode,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.tvError = tvError;
    this.tvGetCode = tvGetCode;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegisterSupplierBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root keeps no LayoutParams until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegisterSupplierBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the LayoutParams type only; adding the root to it is left to the
    // attachToParent check below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.item_register_supplier_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegisterSupplierBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A lookup that returns null breaks out of this block, skipping the return; id then still
    // holds the id that was not found.
    missingId: {
      id = R.id.editContent;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Built only when all four views exist; the root is cast to ConstraintLayout and throws
      // ClassCastException if it is another type.
      return new ItemRegisterSupplierBaseBinding((ConstraintLayout) rootView, editContent, tvError,
          tvGetCode, tvName);
    }
    // The id is turned into its package:type/entry resource name so the message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
