/*
 * Holds the views of one item_hot_or_follow_city layout: the LinearLayout root plus the ImageView
 * ivCorner and the TextView tvCityName. Both inflate overloads end in bind, which looks up each
 * child by id and either builds the holder or throws, so a returned instance always carries
 * non-null views.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ItemHotOrFollowCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCorner;

  @NonNull
  public final TextView tvCityName;

  private ItemHotOrFollowCityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCorner,
      @NonNull TextView tvCityName) {
    this.rootView = rootView;
    this.ivCorner = ivCorner;
    this.tvCityName = tvCityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotOrFollowCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotOrFollowCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take the root's layout params from parent
    // without attaching it. The attach happens on the next lines, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_hot_or_follow_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotOrFollowCityBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ivCorner;
      ImageView ivCorner = ViewBindings.findChildViewById(rootView, id);
      if (ivCorner == null) {
        break missingId;
      }

      // Reached only when ivCorner was found. If tvCityName is missing, id still holds
      // R.id.tvCityName at the break, so the message names tvCityName and not ivCorner.
      id = R.id.tvCityName;
      TextView tvCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCityName == null) {
        break missingId;
      }

      return new ItemHotOrFollowCityBinding((LinearLayout) rootView, ivCorner, tvCityName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
