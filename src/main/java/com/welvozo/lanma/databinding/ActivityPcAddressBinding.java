/*
 * Binds the activity_pc_address layout. It has two parallel cards, one for a PC address and one
 * for a website address, and each card has a ConstraintLayout container, an icon, a label, a value
 * TextView and a copy TextView. Either inflate overload creates the view tree without attaching it
 * during inflation and passes the root to bind. bind looks up all ten children in field order and
 * either builds a binding that never changes or throws an error naming the first ID not found. The
 * root must be a ConstraintLayout.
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

public final class ActivityPcAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fields pair up by name, Pc and Website, with one container, icon, copy text, label and
   * value each; all are final and non-null once bind returns.
   */
  @NonNull
  public final ConstraintLayout cardPcAddress;

  @NonNull
  public final ConstraintLayout cardWebsiteAddress;

  @NonNull
  public final ImageView ivPcIcon;

  @NonNull
  public final ImageView ivWebsiteIcon;

  @NonNull
  public final TextView tvCopyPc;

  @NonNull
  public final TextView tvCopyWebsite;

  @NonNull
  public final TextView tvPcAddressValue;

  @NonNull
  public final TextView tvPcLabel;

  @NonNull
  public final TextView tvWebsiteAddressValue;

  @NonNull
  public final TextView tvWebsiteLabel;

  /**
   * Private, because only bind calls it, and only after every lookup has succeeded.
   */
  private ActivityPcAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardPcAddress, @NonNull ConstraintLayout cardWebsiteAddress,
      @NonNull ImageView ivPcIcon, @NonNull ImageView ivWebsiteIcon, @NonNull TextView tvCopyPc,
      @NonNull TextView tvCopyWebsite, @NonNull TextView tvPcAddressValue,
      @NonNull TextView tvPcLabel, @NonNull TextView tvWebsiteAddressValue,
      @NonNull TextView tvWebsiteLabel) {
    this.rootView = rootView;
    this.cardPcAddress = cardPcAddress;
    this.cardWebsiteAddress = cardWebsiteAddress;
    this.ivPcIcon = ivPcIcon;
    this.ivWebsiteIcon = ivWebsiteIcon;
    this.tvCopyPc = tvCopyPc;
    this.tvCopyWebsite = tvCopyWebsite;
    this.tvPcAddressValue = tvPcAddressValue;
    this.tvPcLabel = tvPcLabel;
    this.tvWebsiteAddressValue = tvWebsiteAddressValue;
    this.tvWebsiteLabel = tvWebsiteLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPcAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot to a container or
    // window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPcAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout root rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_pc_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after attachToParent was true, the root stays added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPcAddressBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block to the error below, naming its ID.
    int id;
    missingId: {
      id = R.id.cardPcAddress;
      ConstraintLayout cardPcAddress = ViewBindings.findChildViewById(rootView, id);
      if (cardPcAddress == null) {
        break missingId;
      }

      id = R.id.cardWebsiteAddress;
      ConstraintLayout cardWebsiteAddress = ViewBindings.findChildViewById(rootView, id);
      if (cardWebsiteAddress == null) {
        break missingId;
      }

      id = R.id.ivPcIcon;
      ImageView ivPcIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPcIcon == null) {
        break missingId;
      }

      id = R.id.ivWebsiteIcon;
      ImageView ivWebsiteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWebsiteIcon == null) {
        break missingId;
      }

      // Lookups follow field order, not layout order, so if both copy TextViews are absent, the
      // error names tvCopyPc, the first one searched.
      id = R.id.tvCopyPc;
      TextView tvCopyPc = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyPc == null) {
        break missingId;
      }

      id = R.id.tvCopyWebsite;
      TextView tvCopyWebsite = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyWebsite == null) {
        break missingId;
      }

      id = R.id.tvPcAddressValue;
      TextView tvPcAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPcAddressValue == null) {
        break missingId;
      }

      id = R.id.tvPcLabel;
      TextView tvPcLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPcLabel == null) {
        break missingId;
      }

      id = R.id.tvWebsiteAddressValue;
      TextView tvWebsiteAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWebsiteAddressValue == null) {
        break missingId;
      }

      id = R.id.tvWebsiteLabel;
      TextView tvWebsiteLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWebsiteLabel == null) {
        break missingId;
      }

      // Every local here is known to be non-null; the cast of rootView assumes the layout root is
      // a ConstraintLayout.
      return new ActivityPcAddressBinding((ConstraintLayout) rootView, cardPcAddress,
          cardWebsiteAddress, ivPcIcon, ivWebsiteIcon, tvCopyPc, tvCopyWebsite, tvPcAddressValue,
          tvPcLabel, tvWebsiteAddressValue, tvWebsiteLabel);
    }
    // For example, a missing tvWebsiteLabel, the last lookup, produces a message ending in
    // id/tvWebsiteLabel, and only after all nine earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
