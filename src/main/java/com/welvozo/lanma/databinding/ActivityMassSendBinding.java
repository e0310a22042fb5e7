/*
 * Holds the views of the activity_mass_send layout, whose root is a LinearLayout rather than a
 * ConstraintLayout. inflate builds the view tree and hands it to bind, which finds 22 required
 * views by id and passes them to the private constructor. The lookup stops at the first view not
 * found and throws a NullPointerException naming it, so a binding only ever exists with every
 * reference set. The references are final and stay tied to the one tree that was bound.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityMassSendBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it to LinearLayout, so a layout rooted in any other type fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView bottomMenuScrollView;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final FrameLayout flFaceContainer;

  @NonNull
  public final ImageView ivMenuCamera;

  @NonNull
  public final ImageView ivMenuCard;

  @NonNull
  public final ImageView ivMenuCollect;

  /**
   * Unlike the other eight ivMenu views, this one has no matching llMenu container field.
   */
  @NonNull
  public final ImageView ivMenuFace;

  @NonNull
  public final ImageView ivMenuFile;

  @NonNull
  public final ImageView ivMenuGood;

  @NonNull
  public final ImageView ivMenuLocation;

  @NonNull
  public final ImageView ivMenuPicture;

  @NonNull
  public final ImageView ivMenuVideo;

  /**
   * Bound separately from the eight llMenu containers below, and looked up before them.
   */
  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llMenuCamera;

  @NonNull
  public final LinearLayout llMenuCard;

  @NonNull
  public final LinearLayout llMenuCollect;

  @NonNull
  public final LinearLayout llMenuFile;

  @NonNull
  public final LinearLayout llMenuGood;

  @NonNull
  public final LinearLayout llMenuLocation;

  @NonNull
  public final LinearLayout llMenuPicture;

  @NonNull
  public final LinearLayout llMenuVideo;

  @NonNull
  public final TextView tvSend;

  /**
   * Assigns each reference as given; bind has checked every one for null beforehand.
   */
  private ActivityMassSendBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView bottomMenuScrollView, @NonNull EditText editContent,
      @NonNull FrameLayout flFaceContainer, @NonNull ImageView ivMenuCamera,
      @NonNull ImageView ivMenuCard, @NonNull ImageView ivMenuCollect,
      @NonNull ImageView ivMenuFace, @NonNull ImageView ivMenuFile, @NonNull ImageView ivMenuGood,
      @NonNull ImageView ivMenuLocation, @NonNull ImageView ivMenuPicture,
      @NonNull ImageView ivMenuVideo, @NonNull LinearLayout llMenu,
      @NonNull LinearLayout llMenuCamera, @NonNull LinearLayout llMenuCard,
      @NonNull LinearLayout llMenuCollect, @NonNull LinearLayout llMenuFile,
      @NonNull LinearLayout llMenuGood, @NonNull LinearLayout llMenuLocation,
      @NonNull LinearLayout llMenuPicture, @NonNull LinearLayout llMenuVideo,
      @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.bottomMenuScrollView = bottomMenuScrollView;
    this.editContent = editContent;
    this.flFaceContainer = flFaceContainer;
    this.ivMenuCamera = ivMenuCamera;
    this.ivMenuCard = ivMenuCard;
    this.ivMenuCollect = ivMenuCollect;
    this.ivMenuFace = ivMenuFace;
    this.ivMenuFile = ivMenuFile;
    this.ivMenuGood = ivMenuGood;
    this.ivMenuLocation = ivMenuLocation;
    this.ivMenuPicture = ivMenuPicture;
    this.ivMenuVideo = ivMenuVideo;
    this.llMenu = llMenu;
    this.llMenuCamera = llMenuCamera;
    this.llMenuCard = llMenuCard;
    this.llMenuCollect = llMenuCollect;
    this.llMenuFile = llMenuFile;
    this.llMenuGood = llMenuGood;
    this.llMenuLocation = llMenuLocation;
    this.llMenuPicture = llMenuPicture;
    this.llMenuVideo = llMenuVideo;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMassSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMassSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mass_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attach happens before bind, so a missing view throws after the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMassSendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomMenuScrollView;
      // Returns null when no view below rootView has this id, which sends control to the break. A
      // view with this id but of another type instead fails with ClassCastException on this
      // assignment.
      HorizontalScrollView bottomMenuScrollView = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuScrollView == null) {
        break missingId;
      }

      id = R.id.editContent;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.flFaceContainer;
      FrameLayout flFaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFaceContainer == null) {
        break missingId;
      }

      id = R.id.ivMenuCamera;
      ImageView ivMenuCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuCamera == null) {
        break missingId;
      }

      id = R.id.ivMenuCard;
      ImageView ivMenuCard = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuCard == null) {
        break missingId;
      }

      id = R.id.ivMenuCollect;
      ImageView ivMenuCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuCollect == null) {
        break missingId;
      }

      id = R.id.ivMenuFace;
      ImageView ivMenuFace = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuFace == null) {
        break missingId;
      }

      id = R.id.ivMenuFile;
      ImageView ivMenuFile = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuFile == null) {
        break missingId;
      }

      id = R.id.ivMenuGood;
      ImageView ivMenuGood = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuGood == null) {
        break missingId;
      }

      id = R.id.ivMenuLocation;
      ImageView ivMenuLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLocation == null) {
        break missingId;
      }

      id = R.id.ivMenuPicture;
      ImageView ivMenuPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuPicture == null) {
        break missingId;
      }

      id = R.id.ivMenuVideo;
      ImageView ivMenuVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuVideo == null) {
        break missingId;
      }

      id = R.id.llMenu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.llMenuCamera;
      LinearLayout llMenuCamera = ViewBindings.findChildViewById(rootView, id);
      if (llMenuCamera == null) {
        break missingId;
      }

      id = R.id.llMenuCard;
      LinearLayout llMenuCard = ViewBindings.findChildViewById(rootView, id);
      if (llMenuCard == null) {
        break missingId;
      }

      id = R.id.llMenuCollect;
      LinearLayout llMenuCollect = ViewBindings.findChildViewById(rootView, id);
      if (llMenuCollect == null) {
        break missingId;
      }

      id = R.id.llMenuFile;
      LinearLayout llMenuFile = ViewBindings.findChildViewById(rootView, id);
      if (llMenuFile == null) {
        break missingId;
      }

      id = R.id.llMenuGood;
      LinearLayout llMenuGood = ViewBindings.findChildViewById(rootView, id);
      if (llMenuGood == null) {
        break missingId;
      }

      id = R.id.llMenuLocation;
      LinearLayout llMenuLocation = ViewBindings.findChildViewById(rootView, id);
      if (llMenuLocation == null) {
        break missingId;
      }

      id = R.id.llMenuPicture;
      LinearLayout llMenuPicture = ViewBindings.findChildViewById(rootView, id);
      if (llMenuPicture == null) {
        break missingId;
      }

      id = R.id.llMenuVideo;
      LinearLayout llMenuVideo = ViewBindings.findChildViewById(rootView, id);
      if (llMenuVideo == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // Reached only after all 22 lookups succeed, and only then is the root cast to LinearLayout.
      return new ActivityMassSendBinding((LinearLayout) rootView, bottomMenuScrollView, editContent,
          flFaceContainer, ivMenuCamera, ivMenuCard, ivMenuCollect, ivMenuFace, ivMenuFile,
          ivMenuGood, ivMenuLocation, ivMenuPicture, ivMenuVideo, llMenu, llMenuCamera, llMenuCard,
          llMenuCollect, llMenuFile, llMenuGood, llMenuLocation, llMenuPicture, llMenuVideo,
          tvSend);
    }
    // Reached only through a break, so id names the first view not found. getResourceName gives
    // its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never get a binding with an unset reference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
