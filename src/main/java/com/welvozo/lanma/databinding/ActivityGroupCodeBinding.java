/*
 * Binds the group code layout, whose root is a scroll view, into one object with a typed reference
 * for each child view: the code image, the group head image, the action row and the text views, so
 * callers need no lookups of their own. Either inflate overload builds the view tree from the
 * layout and passes its root to bind. bind resolves every child by id and builds the binding
 * through the private constructor. bind can also be called alone on a tree inflated elsewhere. A
 * binding is created only once all nine child views are found, so every field is non-null for its
 * whole life.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.gatherimage.ShadeImageView;

public final class ActivityGroupCodeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ShadeImageView ivGroupHead;

  @NonNull
  public final TextView tvCopyLink;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvInviteReward;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShareWechat;

  /**
   * Private so that bind is the only way to create a binding; it stores the views it is given,
   * which bind has already checked for null.
   */
  private ActivityGroupCodeBinding(@NonNull ScrollView rootView, @NonNull LinearLayout actionLayout,
      @NonNull ImageView ivCode, @NonNull ShadeImageView ivGroupHead,
      @NonNull TextView tvCopyLink, @NonNull TextView tvDesc, @NonNull TextView tvInviteReward,
      @NonNull TextView tvName, @NonNull TextView tvSave, @NonNull TextView tvShareWechat) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.ivCode = ivCode;
    this.ivGroupHead = ivGroupHead;
    this.tvCopyLink = tvCopyLink;
    this.tvDesc = tvDesc;
    this.tvInviteReward = tvInviteReward;
    this.tvName = tvName;
    this.tvSave = tvSave;
    this.tvShareWechat = tvShareWechat;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout params are generated for that container.
    // Attaching is left false here and done by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupCodeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    // id is set before each lookup, so after a break it still holds the id of the first view not
    // found, in field order. For example, if ivCode is absent, the actionLayout lookup succeeded
    // and id is R.id.ivCode.
    missingId: {
      id = R.id.actionLayout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.ivCode;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.ivGroupHead;
      ShadeImageView ivGroupHead = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupHead == null) {
        break missingId;
      }

      id = R.id.tvCopyLink;
      TextView tvCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyLink == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvInviteReward;
      TextView tvInviteReward = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteReward == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvShareWechat;
      TextView tvShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWechat == null) {
        break missingId;
      }

      // The cast requires the bound root to be a scroll view; any other view type throws
      // ClassCastException here even when all children were found.
      return new ActivityGroupCodeBinding((ScrollView) rootView, actionLayout, ivCode, ivGroupHead,
          tvCopyLink, tvDesc, tvInviteReward, tvName, tvSave, tvShareWechat);
    }
    // Turns the numeric id into its resource name, so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
