/*
 * Binds a layout holding two CustomeCornerImageView views, a play ImageView and four TextViews
 * under a ConstraintLayout root. inflate creates the view tree and passes it to bind, which checks
 * the seven children in declaration order and constructs the binding only if each is present.
 * Since the constructor is private and bind is its only caller, every public field is non-null in
 * any instance a caller receives.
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

public final class ItemFriendGroupNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomeCornerImageView ivHead;

  @NonNull
  public final CustomeCornerImageView ivPic;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTextValue;

  @NonNull
  public final TextView tvTime;

  private ItemFriendGroupNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomeCornerImageView ivHead, @NonNull CustomeCornerImageView ivPic,
      @NonNull ImageView ivPlay, @NonNull TextView tvContent, @NonNull TextView tvName,
      @NonNull TextView tvTextValue, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTextValue = tvTextValue;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendGroupNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent LayoutParams type to build, so the root's own
    // layout attributes are not applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendGroupNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout params but never attaches; the optional addView below
    // does that, keeping the returned view equal to the layout root.
    View root = inflater.inflate(R.layout.item_friend_group_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendGroupNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The lookups run in the same order as the fields, so when several children are missing, the
      // first one in that order is the one reported.
      id = R.id.ivHead;
      CustomeCornerImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivPic;
      CustomeCornerImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTextValue;
      TextView tvTextValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTextValue == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast only at this point, so a missing child is reported before a root of the
      // wrong type causes ClassCastException.
      return new ItemFriendGroupNewBinding((ConstraintLayout) rootView, ivHead, ivPic, ivPlay,
          tvContent, tvName, tvTextValue, tvTime);
    }
    // For example, a layout lacking tvTextValue leaves id at R.id.tvTextValue, and the message
    // carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
