/*
 * Binds the activity_file_folder_detail layout, holding typed references to its two Barrier and
 * one Group constraint helpers, a FrameLayout, image and text views, a Space and two plain views.
 * The inflate overloads inflate the layout and pass the root to bind, which searches fifteen
 * children in a fixed order and builds the binding only when all exist. The first absent child
 * ends the search and is reported by resource name in a NullPointerException. A root that is not a
 * ConstraintLayout fails at the cast.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityFileFolderDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barriers are ConstraintLayout helper views, but bind looks them up by id like the other
   * children, so removing one from the layout makes bind fail.
   */
  @NonNull
  public final Barrier barrierDesc;

  @NonNull
  public final Barrier barrierLocation;

  @NonNull
  public final FrameLayout fContair;

  /**
   * A Group is a ConstraintLayout helper whose visibility applies to the views it references, so
   * changing groupHead affects those views rather than a container of its own.
   */
  @NonNull
  public final Group groupHead;

  @NonNull
  public final ImageView ivFolderIcon;

  @NonNull
  public final ImageView ivLocationIcon;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView tvCut;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSwitch;

  @NonNull
  public final View vDivider;

  @NonNull
  public final View vFolderBg;

  /**
   * Private, so bind, which has already found all fifteen children, is the only source of
   * instances.
   */
  private ActivityFileFolderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierDesc, @NonNull Barrier barrierLocation,
      @NonNull FrameLayout fContair, @NonNull Group groupHead, @NonNull ImageView ivFolderIcon,
      @NonNull ImageView ivLocationIcon, @NonNull ImageView ivSwitch, @NonNull Space spacer,
      @NonNull TextView tvCut, @NonNull TextView tvDesc, @NonNull TextView tvLocation,
      @NonNull TextView tvName, @NonNull TextView tvSwitch, @NonNull View vDivider,
      @NonNull View vFolderBg) {
    this.rootView = rootView;
    this.barrierDesc = barrierDesc;
    this.barrierLocation = barrierLocation;
    this.fContair = fContair;
    this.groupHead = groupHead;
    this.ivFolderIcon = ivFolderIcon;
    this.ivLocationIcon = ivLocationIcon;
    this.ivSwitch = ivSwitch;
    this.spacer = spacer;
    this.tvCut = tvCut;
    this.tvDesc = tvDesc;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvSwitch = tvSwitch;
    this.vDivider = vDivider;
    this.vFolderBg = vFolderBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileFolderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attaching; the root gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileFolderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is turned off in the inflater call so the returned view is the layout root, not
    // the parent. The addView below then attaches it when asked, and needs parent to be non-null
    // in that case.
    View root = inflater.inflate(R.layout.activity_file_folder_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileFolderDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // id is reassigned before every search, so whichever search fails leaves its own id for the
      // message; the order here decides which view is named when several are missing.
      id = R.id.barrierDesc;
      Barrier barrierDesc = ViewBindings.findChildViewById(rootView, id);
      if (barrierDesc == null) {
        break missingId;
      }

      id = R.id.barrierLocation;
      Barrier barrierLocation = ViewBindings.findChildViewById(rootView, id);
      if (barrierLocation == null) {
        break missingId;
      }

      id = R.id.fContair;
      FrameLayout fContair = ViewBindings.findChildViewById(rootView, id);
      if (fContair == null) {
        break missingId;
      }

      id = R.id.groupHead;
      Group groupHead = ViewBindings.findChildViewById(rootView, id);
      if (groupHead == null) {
        break missingId;
      }

      id = R.id.ivFolderIcon;
      ImageView ivFolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFolderIcon == null) {
        break missingId;
      }

      id = R.id.ivLocationIcon;
      ImageView ivLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationIcon == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tvCut;
      TextView tvCut = ViewBindings.findChildViewById(rootView, id);
      if (tvCut == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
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

      id = R.id.tvSwitch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vFolderBg;
      View vFolderBg = ViewBindings.findChildViewById(rootView, id);
      if (vFolderBg == null) {
        break missingId;
      }

      // The cast is the last check: all fifteen children have been found before a
      // non-ConstraintLayout root throws ClassCastException.
      return new ActivityFileFolderDetailBinding((ConstraintLayout) rootView, barrierDesc,
          barrierLocation, fContair, groupHead, ivFolderIcon, ivLocationIcon, ivSwitch, spacer,
          tvCut, tvDesc, tvLocation, tvName, tvSwitch, vDivider, vFolderBg);
    }
    // Reached only through a break. For example, with the first eight views present and tvCut
    // absent, id holds R.id.tvCut and the message ends with its name in package:id/tvCut form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
