/*
 * Holds typed references to the views of R.layout.activity_choose_map_address so callers skip
 * repeated id lookups. Callers either call inflate, which builds the view tree and hands it to
 * bind, or call bind directly on a tree that is already inflated. bind resolves eight child views
 * by id and throws as soon as one is absent, so every public field of a constructed instance is
 * non-null.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.melmezo.lanma.R;
import com.welvozo.common.component.TopBarLayout;

public final class ActivityChooseMapAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView ivCenterTag;

  @NonNull
  public final ImageView ivMyLocation;

  @NonNull
  public final TopBarLayout mapTopBar;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Space spacer;

  @NonNull
  public final View vBg;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private ActivityChooseMapAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editSearch, @NonNull ImageView ivCenterTag, @NonNull ImageView ivMyLocation,
      @NonNull TopBarLayout mapTopBar, @NonNull MapView mapView, @NonNull RecyclerView rvList,
      @NonNull Space spacer, @NonNull View vBg) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.ivCenterTag = ivCenterTag;
    this.ivMyLocation = ivMyLocation;
    this.mapTopBar = mapTopBar;
    this.mapView = mapView;
    this.rvList = rvList;
    this.spacer = spacer;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseMapAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseMapAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build layout params
    // for the root from that parent, and the attaching happens in one place below.
    View root = inflater.inflate(R.layout.activity_choose_map_address, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseMapAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Every break leaves this block with id set to the view that was not found. Getting past all
    // checks returns instead, so the code after the block runs only on failure.
    missingId: {
      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.ivCenterTag;
      ImageView ivCenterTag = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterTag == null) {
        break missingId;
      }

      id = R.id.ivMyLocation;
      ImageView ivMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivMyLocation == null) {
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

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a ConstraintLayout, even
      // after all eight lookups have succeeded.
      return new ActivityChooseMapAddressBinding((ConstraintLayout) rootView, editSearch,
          ivCenterTag, ivMyLocation, mapTopBar, mapView, rvList, spacer, vBg);
    }
    // getResourceName gives the full package:type/entry form. For example, a layout lacking both
    // ivMyLocation and rvList reports ivMyLocation, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
