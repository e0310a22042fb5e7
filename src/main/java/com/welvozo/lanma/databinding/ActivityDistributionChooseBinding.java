/*
 * Holds typed references to the twelve child views of R.layout.activity_distribution_choose,
 * including a search EditText, three ImageView and five TextView fields, a SmartRefreshLayout, a
 * Material TabLayout and a ViewPager2, plus its ConstraintLayout root. Both inflate overloads
 * inflate that layout and hand the root to bind, which can also wrap a tree inflated elsewhere.
 * bind resolves the views by id in a fixed order and constructs the object only when every lookup
 * succeeds; the first missing id is reported in a NullPointerException. No field is reassigned
 * after construction.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.melmezo.lanma.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityDistributionChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView ivIntegral;

  @NonNull
  public final ImageView ivPrice;

  @NonNull
  public final ImageView ivSalesVolume;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * A Material Components TabLayout; the binding only holds the reference and does not link it to
   * viewpager2.
   */
  @NonNull
  public final TabLayout topTabLayout;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSalesVolume;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSynthesize;

  /**
   * A ViewPager2 from androidx; any adapter or tab wiring must be set up by the code that uses
   * this binding.
   */
  @NonNull
  public final ViewPager2 viewpager2;

  /**
   * Private, so the only way to obtain an instance is through bind, which has already checked each
   * of the twelve views for null.
   */
  private ActivityDistributionChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editSearch, @NonNull ImageView ivIntegral, @NonNull ImageView ivPrice,
      @NonNull ImageView ivSalesVolume, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TabLayout topTabLayout, @NonNull TextView tvIntegral, @NonNull TextView tvPrice,
      @NonNull TextView tvSalesVolume, @NonNull TextView tvSearch, @NonNull TextView tvSynthesize,
      @NonNull ViewPager2 viewpager2) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.ivIntegral = ivIntegral;
    this.ivPrice = ivPrice;
    this.ivSalesVolume = ivSalesVolume;
    this.refreshLayout = refreshLayout;
    this.topTabLayout = topTabLayout;
    this.tvIntegral = tvIntegral;
    this.tvPrice = tvPrice;
    this.tvSalesVolume = tvSalesVolume;
    this.tvSearch = tvSearch;
    this.tvSynthesize = tvSynthesize;
    this.viewpager2 = viewpager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDistributionChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no container layout params and the
    // caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistributionChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent is given only so the inflater can build matching layout params; attach is forced to
    // false so that the step below decides whether to add the view.
    View root = inflater.inflate(R.layout.activity_distribution_choose, parent, false);
    // addView is called on parent directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistributionChooseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so when a break leaves the block it names the view that was
    // missing. For example, if the first four views are found but refreshLayout is absent, the
    // fifth check breaks with id equal to R.id.refreshLayout, and topTabLayout through viewpager2
    // are never searched. Only the first missing view is reported, even when several are absent.
    missingId: {
      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.ivIntegral;
      ImageView ivIntegral = ViewBindings.findChildViewById(rootView, id);
      if (ivIntegral == null) {
        break missingId;
      }

      id = R.id.ivPrice;
      ImageView ivPrice = ViewBindings.findChildViewById(rootView, id);
      if (ivPrice == null) {
        break missingId;
      }

      id = R.id.ivSalesVolume;
      ImageView ivSalesVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivSalesVolume == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.topTabLayout;
      TabLayout topTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayout == null) {
        break missingId;
      }

      id = R.id.tvIntegral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSalesVolume;
      TextView tvSalesVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesVolume == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSynthesize;
      TextView tvSynthesize = ViewBindings.findChildViewById(rootView, id);
      if (tvSynthesize == null) {
        break missingId;
      }

      id = R.id.viewpager2;
      ViewPager2 viewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewpager2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException after all twelve lookups have succeeded.
      return new ActivityDistributionChooseBinding((ConstraintLayout) rootView, editSearch,
          ivIntegral, ivPrice, ivSalesVolume, refreshLayout, topTabLayout, tvIntegral, tvPrice,
          tvSalesVolume, tvSearch, tvSynthesize, viewpager2);
    }
    // Reached only by a break; getResourceName converts the numeric id into its name so the
    // message points to the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
