/*
 * Binds the nine child views of an inflated item_message_box_group layout, rooted at a
 * LinearLayout, to final public fields. Both inflate methods inflate the layout and hand the
 * result to bind, and bind can also be given a view inflated elsewhere. bind checks the children
 * in a fixed order and stops at the first absent one, throwing a NullPointerException with its
 * resource name. Otherwise it builds the instance through the private constructor.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.melmezo.lanma.R;

public final class ItemMessageBoxGroupBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the view handed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEnter;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewUnreadDot;

  /**
   * Reached only from bind, once all nine lookups have succeeded, so none of these arguments is
   * null.
   */
  private ItemMessageBoxGroupBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivVip, @NonNull TextView tvContent,
      @NonNull TextView tvEnter, @NonNull TextView tvGroupName, @NonNull TextView tvNickname,
      @NonNull TextView tvTime, @NonNull View viewUnreadDot) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivAvatar = ivAvatar;
    this.ivVip = ivVip;
    this.tvContent = tvContent;
    this.tvEnter = tvEnter;
    this.tvGroupName = tvGroupName;
    this.tvNickname = tvNickname;
    this.tvTime = tvTime;
    this.viewUnreadDot = viewUnreadDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBoxGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBoxGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root; attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.item_message_box_group, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException from the
    // addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBoxGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A null lookup breaks out of this labeled block, skipping the return; id then still holds the
    // id that was not found.
    missingId: {
      id = R.id.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvEnter;
      TextView tvEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvEnter == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.viewUnreadDot;
      View viewUnreadDot = ViewBindings.findChildViewById(rootView, id);
      if (viewUnreadDot == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new ItemMessageBoxGroupBinding((LinearLayout) rootView, cbSelect, ivAvatar, ivVip,
          tvContent, tvEnter, tvGroupName, tvNickname, tvTime, viewUnreadDot);
    }
    // For example, with cbSelect present but ivAvatar absent, id was last set to R.id.ivAvatar, so
    // that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
