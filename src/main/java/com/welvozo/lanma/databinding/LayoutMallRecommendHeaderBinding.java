/*
 * Binds the mall recommendation header, exposing its notice icon, notice carousel and text
 * switcher, the tag card with its ViewPager2 and the dots row as typed fields. Both inflate
 * overloads create the tree from the same layout and pass it to bind. Bind resolves all six
 * children once, in a fixed order, and either returns a fully populated binding or throws naming
 * the first absent view. After that, callers use the public fields and getRoot without looking
 * anything up again.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melmezo.lanma.R;

/**
 * 商城推荐页头部
 */
public final class LayoutMallRecommendHeaderBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as FrameLayout, which narrows the View return type of the
   * interface.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivNoticeIcon;

  @NonNull
  public final LinearLayout llSkuTagDots;

  @NonNull
  public final ConstraintLayout noticeCarousel;

  @NonNull
  public final ConstraintLayout skuTagCard;

  @NonNull
  public final TextSwitcher tsMallNotice;

  @NonNull
  public final ViewPager2 vpSkuTags;

  /**
   * Private, so every field is known to be non-null: bind only calls this after all six lookups
   * succeed.
   */
  private LayoutMallRecommendHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivNoticeIcon, @NonNull LinearLayout llSkuTagDots,
      @NonNull ConstraintLayout noticeCarousel, @NonNull ConstraintLayout skuTagCard,
      @NonNull TextSwitcher tsMallNotice, @NonNull ViewPager2 vpSkuTags) {
    this.rootView = rootView;
    this.ivNoticeIcon = ivNoticeIcon;
    this.llSkuTagDots = llSkuTagDots;
    this.noticeCarousel = noticeCarousel;
    this.skuTagCard = skuTagCard;
    this.tsMallNotice = tsMallNotice;
    this.vpSkuTags = vpSkuTags;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMallRecommendHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is left detached for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMallRecommendHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attach is false; attachment happens in
    // the next step, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_mall_recommend_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMallRecommendHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // The lookup order matters for error reports: if both skuTagCard and vpSkuTags are absent,
      // skuTagCard is the one named, because its check runs first.
      id = R.id.ivNoticeIcon;
      ImageView ivNoticeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeIcon == null) {
        break missingId;
      }

      id = R.id.llSkuTagDots;
      LinearLayout llSkuTagDots = ViewBindings.findChildViewById(rootView, id);
      if (llSkuTagDots == null) {
        break missingId;
      }

      id = R.id.noticeCarousel;
      ConstraintLayout noticeCarousel = ViewBindings.findChildViewById(rootView, id);
      if (noticeCarousel == null) {
        break missingId;
      }

      id = R.id.skuTagCard;
      ConstraintLayout skuTagCard = ViewBindings.findChildViewById(rootView, id);
      if (skuTagCard == null) {
        break missingId;
      }

      id = R.id.tsMallNotice;
      TextSwitcher tsMallNotice = ViewBindings.findChildViewById(rootView, id);
      if (tsMallNotice == null) {
        break missingId;
      }

      id = R.id.vpSkuTags;
      ViewPager2 vpSkuTags = ViewBindings.findChildViewById(rootView, id);
      if (vpSkuTags == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; a different root type throws
      // ClassCastException.
      return new LayoutMallRecommendHeaderBinding((FrameLayout) rootView, ivNoticeIcon,
          llSkuTagDots, noticeCarousel, skuTagCard, tsMallNotice, vpSkuTags);
    }
    // Reached only after a break, when id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
