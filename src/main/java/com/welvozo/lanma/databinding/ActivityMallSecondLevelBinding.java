/*
 * Holds direct references to the views of the activity_mall_second_level layout, so callers can
 * reach them without looking them up again. inflate builds the view tree from that layout,
 * attaches it to a parent if asked, and hands the root to bind. bind looks up each of the 23
 * required child views by id and passes them all, with the root, to the private constructor. If a
 * view is not found, bind instead throws a NullPointerException naming the first one absent. Every
 * reference is final and set once, so a binding stays tied to the one tree it was built from; a
 * new tree needs a new call to bind or inflate.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Instances come only from bind, since the constructor is private; both inflate overloads end in
 * bind.
 */
public final class ActivityMallSecondLevelBinding implements ViewBinding {
  /**
   * The layout's top view, exposed through getRoot. bind casts it to ConstraintLayout, so a root
   * of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView ivCityClear;

  @NonNull
  public final ImageView ivCityLocation;

  @NonNull
  public final ImageView ivPriceDown;

  @NonNull
  public final ImageView ivPriceUp;

  @NonNull
  public final ImageView ivSalesDown;

  @NonNull
  public final ImageView ivSalesUp;

  @NonNull
  public final LinearLayout llCategoryHeader;

  @NonNull
  public final LinearLayout llCityFilter;

  @NonNull
  public final LinearLayout llFilterBar;

  @NonNull
  public final LinearLayout llPriceSort;

  @NonNull
  public final LinearLayout llSalesSort;

  /**
   * Found by id under the root like every other reference here, never created by this class.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvChildCategory;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final TextView tvCityFilter;

  @NonNull
  public final TextView tvFreeShipping;

  @NonNull
  public final TextView tvPriceSort;

  @NonNull
  public final TextView tvResetSearch;

  @NonNull
  public final TextView tvSalesSort;

  @NonNull
  public final TextView tvStoreSearch;

  /**
   * Stores the references exactly as given. bind has already proved each one non-null, so no
   * checks are repeated here.
   */
  private ActivityMallSecondLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editSearch, @NonNull ImageView ivCityClear,
      @NonNull ImageView ivCityLocation, @NonNull ImageView ivPriceDown,
      @NonNull ImageView ivPriceUp, @NonNull ImageView ivSalesDown, @NonNull ImageView ivSalesUp,
      @NonNull LinearLayout llCategoryHeader, @NonNull LinearLayout llCityFilter,
      @NonNull LinearLayout llFilterBar, @NonNull LinearLayout llPriceSort,
      @NonNull LinearLayout llSalesSort, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvChildCategory, @NonNull RecyclerView rvList,
      @NonNull FrameLayout searchContainer, @NonNull TextView tvCategoryTitle,
      @NonNull TextView tvCityFilter, @NonNull TextView tvFreeShipping,
      @NonNull TextView tvPriceSort, @NonNull TextView tvResetSearch, @NonNull TextView tvSalesSort,
      @NonNull TextView tvStoreSearch) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.ivCityClear = ivCityClear;
    this.ivCityLocation = ivCityLocation;
    this.ivPriceDown = ivPriceDown;
    this.ivPriceUp = ivPriceUp;
    this.ivSalesDown = ivSalesDown;
    this.ivSalesUp = ivSalesUp;
    this.llCategoryHeader = llCategoryHeader;
    this.llCityFilter = llCityFilter;
    this.llFilterBar = llFilterBar;
    this.llPriceSort = llPriceSort;
    this.llSalesSort = llSalesSort;
    this.refreshLayout = refreshLayout;
    this.rvChildCategory = rvChildCategory;
    this.rvList = rvList;
    this.searchContainer = searchContainer;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvCityFilter = tvCityFilter;
    this.tvFreeShipping = tvFreeShipping;
    this.tvPriceSort = tvPriceSort;
    this.tvResetSearch = tvResetSearch;
    this.tvSalesSort = tvSalesSort;
    this.tvStoreSearch = tvStoreSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMallSecondLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMallSecondLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mall_second_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMallSecondLevelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.editSearch;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id, which is what triggers the break. A view with this id but of another type instead
      // fails with ClassCastException on this assignment.
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.ivCityClear;
      ImageView ivCityClear = ViewBindings.findChildViewById(rootView, id);
      if (ivCityClear == null) {
        break missingId;
      }

      id = R.id.ivCityLocation;
      ImageView ivCityLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivCityLocation == null) {
        break missingId;
      }

      id = R.id.ivPriceDown;
      ImageView ivPriceDown = ViewBindings.findChildViewById(rootView, id);
      if (ivPriceDown == null) {
        break missingId;
      }

      id = R.id.ivPriceUp;
      ImageView ivPriceUp = ViewBindings.findChildViewById(rootView, id);
      if (ivPriceUp == null) {
        break missingId;
      }

      id = R.id.ivSalesDown;
      ImageView ivSalesDown = ViewBindings.findChildViewById(rootView, id);
      if (ivSalesDown == null) {
        break missingId;
      }

      id = R.id.ivSalesUp;
      ImageView ivSalesUp = ViewBindings.findChildViewById(rootView, id);
      if (ivSalesUp == null) {
        break missingId;
      }

      id = R.id.llCategoryHeader;
      LinearLayout llCategoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (llCategoryHeader == null) {
        break missingId;
      }

      id = R.id.llCityFilter;
      LinearLayout llCityFilter = ViewBindings.findChildViewById(rootView, id);
      if (llCityFilter == null) {
        break missingId;
      }

      id = R.id.llFilterBar;
      LinearLayout llFilterBar = ViewBindings.findChildViewById(rootView, id);
      if (llFilterBar == null) {
        break missingId;
      }

      id = R.id.llPriceSort;
      LinearLayout llPriceSort = ViewBindings.findChildViewById(rootView, id);
      if (llPriceSort == null) {
        break missingId;
      }

      id = R.id.llSalesSort;
      LinearLayout llSalesSort = ViewBindings.findChildViewById(rootView, id);
      if (llSalesSort == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvChildCategory;
      RecyclerView rvChildCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvChildCategory == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.tvCategoryTitle;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.tvCityFilter;
      TextView tvCityFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvCityFilter == null) {
        break missingId;
      }

      id = R.id.tvFreeShipping;
      TextView tvFreeShipping = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeShipping == null) {
        break missingId;
      }

      id = R.id.tvPriceSort;
      TextView tvPriceSort = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSort == null) {
        break missingId;
      }

      id = R.id.tvResetSearch;
      TextView tvResetSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvResetSearch == null) {
        break missingId;
      }

      id = R.id.tvSalesSort;
      TextView tvSalesSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesSort == null) {
        break missingId;
      }

      id = R.id.tvStoreSearch;
      TextView tvStoreSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreSearch == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root is cast to ConstraintLayout here,
      // after all the children have been found.
      return new ActivityMallSecondLevelBinding((ConstraintLayout) rootView, editSearch,
          ivCityClear, ivCityLocation, ivPriceDown, ivPriceUp, ivSalesDown, ivSalesUp,
          llCategoryHeader, llCityFilter, llFilterBar, llPriceSort, llSalesSort, refreshLayout,
          rvChildCategory, rvList, searchContainer, tvCategoryTitle, tvCityFilter, tvFreeShipping,
          tvPriceSort, tvResetSearch, tvSalesSort, tvStoreSearch);
    }
    // Reached only through a break, so id holds the identifier of a view that was looked up and
    // not found. getResourceName turns it into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
