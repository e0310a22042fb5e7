/*
 * Binds the tag carousel header, giving typed access to its container frame and the ViewPager2
 * inside it. Both inflate overloads create the tree from one layout and pass it to bind, which
 * must find both children before a binding exists; otherwise it throws naming the missing ID.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melmezo.lanma.R;

/**
 * 带标签轮播
 */
public final class LayoutMallTagCarouselHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout tagCarouselContainer;

  @NonNull
  public final ViewPager2 vpTagCarousel;

  /**
   * Private, so that instances are built only by bind after both children were found.
   */
  private LayoutMallTagCarouselHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout tagCarouselContainer, @NonNull ViewPager2 vpTagCarousel) {
    this.rootView = rootView;
    this.tagCarouselContainer = tagCarouselContainer;
    this.vpTagCarousel = vpTagCarousel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMallTagCarouselHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMallTagCarouselHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root below keeps layout params from parent;
    // attachToParent true needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.layout_mall_tag_carousel_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMallTagCarouselHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // The container is checked first, so when both views are absent the error names
      // tagCarouselContainer.
      id = R.id.tagCarouselContainer;
      FrameLayout tagCarouselContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagCarouselContainer == null) {
        break missingId;
      }

      id = R.id.vpTagCarousel;
      ViewPager2 vpTagCarousel = ViewBindings.findChildViewById(rootView, id);
      if (vpTagCarousel == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new LayoutMallTagCarouselHeaderBinding((FrameLayout) rootView, tagCarouselContainer,
          vpTagCarousel);
    }
    // Only the break path reaches here, with id left on the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
