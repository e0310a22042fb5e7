/*
 * Binds the message_adapter_friend_moments layout. Its ConstraintLayout root holds avatar, name,
 * content, location and hint views, a cover frame with cover and play images, and a
 * contentBottomBarrier. inflate builds the tree, adds it to a parent if asked, and hands it to
 * bind. bind resolves all nine children by id before the private constructor stores them, so an
 * instance exists only when every view was found. The fields are final, so one instance stays tied
 * to the single tree it was bound to.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;

public final class MessageAdapterFriendMomentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Barrier is looked up like any other child, so the layout must give it this id or bind
   * throws, even if no caller reads the field.
   */
  @NonNull
  public final Barrier contentBottomBarrier;

  @NonNull
  public final FrameLayout flCover;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  private MessageAdapterFriendMomentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier contentBottomBarrier, @NonNull FrameLayout flCover,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivCover, @NonNull ImageView ivPlay,
      @NonNull TextView tvContent, @NonNull TextView tvHint, @NonNull TextView tvLocation,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.contentBottomBarrier = contentBottomBarrier;
    this.flCover = flCover;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.tvContent = tvContent;
    this.tvHint = tvHint;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterFriendMomentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to derive layout params from, and the root comes
    // back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterFriendMomentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.message_adapter_friend_moments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterFriendMomentsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Lookups run in the order of the fields and stop at the first miss, so a missing view skips
    // every later lookup. For example, if ivCover is absent, id holds R.id.ivCover when the block
    // breaks, and the exception names ivCover even if ivPlay and tvName are also absent.
    missingId: {
      id = R.id.contentBottomBarrier;
      Barrier contentBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBottomBarrier == null) {
        break missingId;
      }

      id = R.id.flCover;
      FrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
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

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned views. The unchecked cast needs the root
      // itself to be a ConstraintLayout.
      return new MessageAdapterFriendMomentsBinding((ConstraintLayout) rootView,
          contentBottomBarrier, flCover, ivAvatar, ivCover, ivPlay, tvContent, tvHint, tvLocation,
          tvName);
    }
    // getResourceName turns the saved id into its full resource name for the message. This line
    // runs only after a break, never after a successful bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
