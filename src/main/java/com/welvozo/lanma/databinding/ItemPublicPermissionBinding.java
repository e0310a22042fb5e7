/*
 * Holds typed references to the views of the item_public_permission layout, whose root must be a
 * ConstraintLayout. Both inflate overloads end in bind, and callers may also pass an already
 * inflated view to bind directly. bind looks up eleven child views by id, in a fixed order, and
 * hands them to the private constructor, so the object is never partly filled. Every field is
 * final, and getRoot returns the same root view that bind was given. A child missing from the
 * layout makes bind throw instead of returning a binding.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ItemPublicPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupContair;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivToggle;

  @NonNull
  public final TextView tvChooseContactDesc;

  @NonNull
  public final TextView tvChooseContactTitle;

  @NonNull
  public final TextView tvChooseDesc;

  @NonNull
  public final TextView tvChooseTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  private ItemPublicPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupContair, @NonNull ImageView ivCheck, @NonNull ImageView ivToggle,
      @NonNull TextView tvChooseContactDesc, @NonNull TextView tvChooseContactTitle,
      @NonNull TextView tvChooseDesc, @NonNull TextView tvChooseTitle, @NonNull TextView tvDesc,
      @NonNull TextView tvName, @NonNull View vLine, @NonNull View vLine2) {
    // Only bind calls this constructor, and it does so after every argument has been checked for
    // null, so the @NonNull marks on the fields hold for each instance.
    this.rootView = rootView;
    this.groupContair = groupContair;
    this.ivCheck = ivCheck;
    this.ivToggle = ivToggle;
    this.tvChooseContactDesc = tvChooseContactDesc;
    this.tvChooseContactTitle = tvChooseContactTitle;
    this.tvChooseDesc = tvChooseDesc;
    this.tvChooseTitle = tvChooseTitle;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.vLine = vLine;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPublicPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot turn the layout root's layout_ attributes into
    // LayoutParams, so the root has none until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPublicPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams of the parent's type;
    // attachToRoot stays false so the call returns the layout root itself, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.item_public_permission, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPublicPermissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // error code below, with id still holding the id that was not found.
    missingId: {
      id = R.id.groupContair;
      Group groupContair = ViewBindings.findChildViewById(rootView, id);
      if (groupContair == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivToggle;
      ImageView ivToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivToggle == null) {
        break missingId;
      }

      id = R.id.tvChooseContactDesc;
      TextView tvChooseContactDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseContactDesc == null) {
        break missingId;
      }

      id = R.id.tvChooseContactTitle;
      TextView tvChooseContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseContactTitle == null) {
        break missingId;
      }

      id = R.id.tvChooseDesc;
      TextView tvChooseDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseDesc == null) {
        break missingId;
      }

      id = R.id.tvChooseTitle;
      TextView tvChooseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseTitle == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view; the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ItemPublicPermissionBinding((ConstraintLayout) rootView, groupContair, ivCheck,
          ivToggle, tvChooseContactDesc, tvChooseContactTitle, tvChooseDesc, tvChooseTitle, tvDesc,
          tvName, vLine, vLine2);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // names the view rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
