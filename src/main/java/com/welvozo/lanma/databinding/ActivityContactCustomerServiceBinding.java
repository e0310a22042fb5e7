/*
 * Holds typed references to the contact-customer-service layout: a ConstraintLayout root with an
 * icon, a RecyclerView and two text views. Either inflate overload builds
 * R.layout.activity_contact_customer_service and forwards the result to bind. bind looks up the
 * four ids in turn and returns an instance only when all of them exist; otherwise it throws with
 * the missing view's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityContactCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivServiceIcon;

  @NonNull
  public final RecyclerView rvContact;

  @NonNull
  public final TextView tvServiceSubtitle;

  @NonNull
  public final TextView tvServiceTitle;

  /**
   * Stores the references without checking them; the non-null guarantee comes from bind, its only
   * caller.
   */
  private ActivityContactCustomerServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivServiceIcon, @NonNull RecyclerView rvContact,
      @NonNull TextView tvServiceSubtitle, @NonNull TextView tvServiceTitle) {
    this.rootView = rootView;
    this.ivServiceIcon = ivServiceIcon;
    this.rvContact = rvContact;
    this.tvServiceSubtitle = tvServiceSubtitle;
    this.tvServiceTitle = tvServiceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached and no container layout
    // parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so root is the layout's own root view; addView below
    // runs only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_contact_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactCustomerServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The four lookups stop at the first null, leaving id set to that view's id for the message
    // below. For example, if ivServiceIcon exists but rvContact does not, id holds R.id.rvContact
    // and the last two ids are never searched.
    missingId: {
      id = R.id.ivServiceIcon;
      ImageView ivServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceIcon == null) {
        break missingId;
      }

      id = R.id.rvContact;
      RecyclerView rvContact = ViewBindings.findChildViewById(rootView, id);
      if (rvContact == null) {
        break missingId;
      }

      id = R.id.tvServiceSubtitle;
      TextView tvServiceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceSubtitle == null) {
        break missingId;
      }

      id = R.id.tvServiceTitle;
      TextView tvServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTitle == null) {
        break missingId;
      }

      return new ActivityContactCustomerServiceBinding((ConstraintLayout) rootView, ivServiceIcon,
          rvContact, tvServiceSubtitle, tvServiceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
