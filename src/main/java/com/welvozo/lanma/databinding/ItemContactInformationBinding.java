/*
 * Holds direct references to the six child views of the item_contact_information layout and to its
 * ConstraintLayout root. Both inflate overloads create the layout and pass its root to bind. bind
 * finds each child by ID in a fixed order and builds the instance through the private constructor.
 * A caller that already has an inflated view can call bind directly. Every field is final, so an
 * instance keeps the references it was bound with.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ItemContactInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier contactContentBottomBarrier;

  @NonNull
  public final ImageView ivContactIcon;

  @NonNull
  public final TextView tvContactContent;

  @NonNull
  public final TextView tvContactType;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvWorkTime;

  /**
   * Private, so the only way to get an instance is through bind, after each view has been found.
   */
  private ItemContactInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier contactContentBottomBarrier, @NonNull ImageView ivContactIcon,
      @NonNull TextView tvContactContent, @NonNull TextView tvContactType,
      @NonNull TextView tvCopy, @NonNull TextView tvWorkTime) {
    this.rootView = rootView;
    this.contactContentBottomBarrier = contactContentBottomBarrier;
    this.ivContactIcon = ivContactIcon;
    this.tvContactContent = tvContactContent;
    this.tvContactType = tvContactType;
    this.tvCopy = tvCopy;
    this.tvWorkTime = tvWorkTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed to bind; this is the view a caller places
    // on screen.
    return rootView;
  }

  @NonNull
  public static ItemContactInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false even when attachToParent is true, so the parent only supplies
    // layout params here and the add happens below; with attachToParent true, parent must not be
    // null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_contact_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block and skips the return, so control reaches
    // the throw with id still set to the view that was not found; for example, if tvCopy is
    // absent, the first four lookups succeed, id becomes R.id.tvCopy, and the message names that
    // resource.
    missingId: {
      id = R.id.contactContentBottomBarrier;
      Barrier contactContentBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contactContentBottomBarrier == null) {
        break missingId;
      }

      id = R.id.ivContactIcon;
      ImageView ivContactIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivContactIcon == null) {
        break missingId;
      }

      id = R.id.tvContactContent;
      TextView tvContactContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContactContent == null) {
        break missingId;
      }

      id = R.id.tvContactType;
      TextView tvContactType = ViewBindings.findChildViewById(rootView, id);
      if (tvContactType == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvWorkTime;
      TextView tvWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemContactInformationBinding((ConstraintLayout) rootView,
          contactContentBottomBarrier, ivContactIcon, tvContactContent, tvContactType, tvCopy,
          tvWorkTime);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
