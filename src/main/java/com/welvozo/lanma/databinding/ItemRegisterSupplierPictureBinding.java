/*
 * Gives typed access to the seven child views of the item_register_supplier_picture layout, whose
 * root is a ConstraintLayout. Inflation through either inflate overload passes the new root to
 * bind, and bind can also be called directly on a view inflated elsewhere. bind looks up each
 * child by id in a fixed order and builds the immutable binding only when all seven are found.
 * Otherwise it throws, naming the first id it could not find.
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
import com.welvozo.common.component.gatherimage.CustomeCornerImageView;

public final class ItemRegisterSupplierPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivImage;

  /**
   * Declared as CustomeCornerImageView rather than ImageView, so the layout must use that class
   * under this id, or bind fails when the lookup result is cast to it.
   */
  @NonNull
  public final CustomeCornerImageView ivPic;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUpload;

  /**
   * Private, so every instance comes from bind with each argument already checked for null.
   */
  private ItemRegisterSupplierPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAdd, @NonNull ImageView ivImage,
      @NonNull CustomeCornerImageView ivPic, @NonNull TextView tvError, @NonNull TextView tvHint,
      @NonNull TextView tvName, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivImage = ivImage;
    this.ivPic = ivPic;
    this.tvError = tvError;
    this.tvHint = tvHint;
    this.tvName = tvName;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegisterSupplierPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching; the returned root has no
    // LayoutParams until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegisterSupplierPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build LayoutParams of the right type for the root; attachToRoot
    // is false so the root itself comes back for bind.
    View root = inflater.inflate(R.layout.item_register_supplier_picture, parent, false);
    // When true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegisterSupplierPictureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each null result breaks out of this block to the error path below; ivAdd is checked first,
    // so it is reported even if later views are also absent.
    missingId: {
      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivPic;
      CustomeCornerImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // All seven lookups succeeded; the cast requires the root to be a ConstraintLayout and
      // throws ClassCastException otherwise.
      return new ItemRegisterSupplierPictureBinding((ConstraintLayout) rootView, ivAdd, ivImage,
          ivPic, tvError, tvHint, tvName, tvUpload);
    }
    // Resolves the failing id to its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
