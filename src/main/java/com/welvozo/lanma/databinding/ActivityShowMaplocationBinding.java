/*
 * Binds the views of the map-location screen layout to typed, non-null fields held in one object.
 * Callers either use an inflate overload, which builds the layout and hands its root to bind, or
 * pass an already inflated root to bind directly. bind looks up seven child views by id in a fixed
 * order and constructs the object only when every one is found. Otherwise it throws, so no
 * instance ever holds a missing view.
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

import com.amap.api.maps.MapView;
import com.melmezo.lanma.R;
import com.welvozo.common.component.TopBarLayout;

public final class ActivityShowMaplocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMyLocation;

  @NonNull
  public final ImageView ivNav;

  @NonNull
  public final TopBarLayout mapTopBar;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvLocationTitle;

  @NonNull
  public final View vBg;

  private ActivityShowMaplocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMyLocation, @NonNull ImageView ivNav, @NonNull TopBarLayout mapTopBar,
      @NonNull MapView mapView, @NonNull TextView tvAddress, @NonNull TextView tvLocationTitle,
      @NonNull View vBg) {
    this.rootView = rootView;
    this.ivMyLocation = ivMyLocation;
    this.ivNav = ivNav;
    this.mapTopBar = mapTopBar;
    this.mapView = mapView;
    this.tvAddress = tvAddress;
    this.tvLocationTitle = tvLocationTitle;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowMaplocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowMaplocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the root is attached by hand below. The parent, when given,
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_show_maplocation, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowMaplocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the error path, skipping the constructor. For
    // example, if ivNav is absent, id still holds R.id.ivNav and that view is the one named.
    missingId: {
      id = R.id.ivMyLocation;
      ImageView ivMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivMyLocation == null) {
        break missingId;
      }

      id = R.id.ivNav;
      ImageView ivNav = ViewBindings.findChildViewById(rootView, id);
      if (ivNav == null) {
        break missingId;
      }

      id = R.id.mapTopBar;
      TopBarLayout mapTopBar = ViewBindings.findChildViewById(rootView, id);
      if (mapTopBar == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvLocationTitle;
      TextView tvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTitle == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout. Any other root type throws ClassCastException
      // here, even when all seven children were found.
      return new ActivityShowMaplocationBinding((ConstraintLayout) rootView, ivMyLocation, ivNav,
          mapTopBar, mapView, tvAddress, tvLocationTitle, vBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
