/*
 * Holds the views of one item_mall_tag_carousel_media layout: a FrameLayout root and two
 * ImageViews, ivCarouselMedia and ivCarouselPlay. Both inflate overloads end in bind, which
 * resolves the two ids in order. bind either builds the holder or throws with the resource name of
 * the first id missing, so each returned instance has both views set.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ItemMallTagCarouselMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCarouselMedia;

  @NonNull
  public final ImageView ivCarouselPlay;

  private ItemMallTagCarouselMediaBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCarouselMedia, @NonNull ImageView ivCarouselPlay) {
    this.rootView = rootView;
    this.ivCarouselMedia = ivCarouselMedia;
    this.ivCarouselPlay = ivCarouselPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMallTagCarouselMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallTagCarouselMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true, the next line attaches
    // the root, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_mall_tag_carousel_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallTagCarouselMediaBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ivCarouselMedia;
      ImageView ivCarouselMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivCarouselMedia == null) {
        break missingId;
      }

      id = R.id.ivCarouselPlay;
      ImageView ivCarouselPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivCarouselPlay == null) {
        break missingId;
      }

      // The cast expects a FrameLayout root. If both lookups succeed on a root of another type, a
      // ClassCastException is thrown instead of the missing-view error.
      return new ItemMallTagCarouselMediaBinding((FrameLayout) rootView, ivCarouselMedia,
          ivCarouselPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
