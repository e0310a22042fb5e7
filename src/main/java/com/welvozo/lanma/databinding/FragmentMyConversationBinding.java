/*
 * Holds typed references to the views of the fragment_my_conversation layout: a conversation
 * container, a message box with its icon and badge text, a background, and the title bar with its
 * decor image, add button and title. The inflate overloads inflate the layout and hand its root to
 * bind, which looks up all nine required children by id. The only constructor is private, so any
 * instance a caller gets has passed every lookup in bind.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class FragmentMyConversationBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed out through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout conversationView;

  @NonNull
  public final FrameLayout flMessageBox;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivMessageBox;

  @NonNull
  public final ImageView ivTitleDecor;

  @NonNull
  public final ImageView ivTopRightAdd;

  @NonNull
  public final RelativeLayout llTitleView;

  @NonNull
  public final TextView tvMessageBoxBadge;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only place a binding is built; each argument has already been checked
   * to be non-null there.
   */
  private FragmentMyConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout conversationView, @NonNull FrameLayout flMessageBox,
      @NonNull ImageView ivBg, @NonNull ImageView ivMessageBox, @NonNull ImageView ivTitleDecor,
      @NonNull ImageView ivTopRightAdd, @NonNull RelativeLayout llTitleView,
      @NonNull TextView tvMessageBoxBadge, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.conversationView = conversationView;
    this.flMessageBox = flMessageBox;
    this.ivBg = ivBg;
    this.ivMessageBox = ivMessageBox;
    this.ivTitleDecor = ivTitleDecor;
    this.ivTopRightAdd = ivTopRightAdd;
    this.llTitleView = llTitleView;
    this.tvMessageBoxBadge = tvMessageBoxBadge;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that a non-null parent only supplies layout params; the
    // addView below does the actual attaching.
    View root = inflater.inflate(R.layout.fragment_my_conversation, parent, false);
    // A true attachToParent needs a non-null parent, since parent.addView is called without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyConversationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was missing.
    // For example, if every view up to llTitleView is found but tvMessageBoxBadge is not, id
    // equals R.id.tvMessageBoxBadge and the tvTitle lookup is skipped.
    missingId: {
      id = R.id.conversation_view;
      // Each local's declared type fixes the view class expected under that id; a view of an
      // unrelated class there fails with a ClassCastException rather than a missing-view error.
      FrameLayout conversationView = ViewBindings.findChildViewById(rootView, id);
      if (conversationView == null) {
        break missingId;
      }

      id = R.id.flMessageBox;
      FrameLayout flMessageBox = ViewBindings.findChildViewById(rootView, id);
      if (flMessageBox == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivMessageBox;
      ImageView ivMessageBox = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageBox == null) {
        break missingId;
      }

      id = R.id.ivTitleDecor;
      ImageView ivTitleDecor = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleDecor == null) {
        break missingId;
      }

      id = R.id.ivTopRightAdd;
      ImageView ivTopRightAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRightAdd == null) {
        break missingId;
      }

      id = R.id.llTitleView;
      RelativeLayout llTitleView = ViewBindings.findChildViewById(rootView, id);
      if (llTitleView == null) {
        break missingId;
      }

      id = R.id.tvMessageBoxBadge;
      TextView tvMessageBoxBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageBoxBadge == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Cast to ConstraintLayout, so bind only accepts a root of that class.
      return new FragmentMyConversationBinding((ConstraintLayout) rootView, conversationView,
          flMessageBox, ivBg, ivMessageBox, ivTitleDecor, ivTopRightAdd, llTitleView,
          tvMessageBoxBadge, tvTitle);
    }
    // Reached only through a break, so id is always the one that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
