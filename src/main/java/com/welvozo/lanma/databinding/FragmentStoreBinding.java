/*
 * Holds typed references to the views of the fragment_store layout: a search field and its
 * container, background and title-bar images, a cart icon with a badge, filter and search texts,
 * two tab texts, a tab RecyclerView and a ViewPager2. inflate builds the layout and passes its
 * root to bind, while bind alone may also be called on a root inflated elsewhere. bind looks up
 * fifteen children by id in a fixed order and stops at the first one that is missing. A binding is
 * only ever built once every lookup has succeeded, so none of its public fields is ever null.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melmezo.lanma.R;

public final class FragmentStoreBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCart;

  /**
   * Typed as a TextView, and bind looks it up as one, so the view with this id in the layout must
   * be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView ivFilter;

  @NonNull
  public final ImageView ivTitleDecor;

  @NonNull
  public final ImageView ivTopRightAdd;

  @NonNull
  public final RelativeLayout llTitleView;

  @NonNull
  public final FrameLayout searchContainer;

  /**
   * A RecyclerView with no adapter or layout manager set here; callers must supply both before it
   * shows anything.
   */
  @NonNull
  public final RecyclerView tabRecyclerView;

  @NonNull
  public final TextView tvCartBadge;

  @NonNull
  public final TextView tvStoreSearch;

  @NonNull
  public final TextView tvTabAll;

  @NonNull
  public final TextView tvTabRecommend;

  @NonNull
  public final TextView tvTitle;

  /**
   * The ViewPager2 is only bound here; its adapter and any link to the tab views are up to the
   * caller.
   */
  @NonNull
  public final ViewPager2 viewpager2;

  /**
   * Private, so the only way to get an instance is through bind after all fifteen lookups have
   * passed.
   */
  private FragmentStoreBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editSearch,
      @NonNull ImageView ivBg, @NonNull ImageView ivCart, @NonNull TextView ivFilter,
      @NonNull ImageView ivTitleDecor, @NonNull ImageView ivTopRightAdd,
      @NonNull RelativeLayout llTitleView, @NonNull FrameLayout searchContainer,
      @NonNull RecyclerView tabRecyclerView, @NonNull TextView tvCartBadge,
      @NonNull TextView tvStoreSearch, @NonNull TextView tvTabAll, @NonNull TextView tvTabRecommend,
      @NonNull TextView tvTitle, @NonNull ViewPager2 viewpager2) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.ivBg = ivBg;
    this.ivCart = ivCart;
    this.ivFilter = ivFilter;
    this.ivTitleDecor = ivTitleDecor;
    this.ivTopRightAdd = ivTopRightAdd;
    this.llTitleView = llTitleView;
    this.searchContainer = searchContainer;
    this.tabRecyclerView = tabRecyclerView;
    this.tvCartBadge = tvCartBadge;
    this.tvStoreSearch = tvStoreSearch;
    this.tvTabAll = tvTabAll;
    this.tvTabRecommend = tvTabRecommend;
    this.tvTitle = tvTitle;
    this.viewpager2 = viewpager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on to the inflater; attach is always false here, and the root
    // is added by hand below so that bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_store, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // The lookups run in the order written, and id holds the id being looked up at each step. For
    // example, if tvCartBadge is missing, id equals R.id.tvCartBadge when the break happens and
    // the last five lookups are skipped.
    missingId: {
      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivCart;
      ImageView ivCart = ViewBindings.findChildViewById(rootView, id);
      if (ivCart == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      // The result is assigned to a TextView, so a view of an unrelated class under this id fails
      // with a ClassCastException, not with the missing-view error.
      TextView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ivTitleDecor;
      ImageView ivTitleDecor = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleDecor == null) {
        break missingId;
      }

      id = R.id.ivTopRightAdd;
      ImageView ivTopRightAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRightAdd == null) {
        break missingId;
      }

      id = R.id.llTitleView;
      RelativeLayout llTitleView = ViewBindings.findChildViewById(rootView, id);
      if (llTitleView == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.tabRecyclerView;
      RecyclerView tabRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tabRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvCartBadge;
      TextView tvCartBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvCartBadge == null) {
        break missingId;
      }

      id = R.id.tvStoreSearch;
      TextView tvStoreSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreSearch == null) {
        break missingId;
      }

      id = R.id.tvTabAll;
      TextView tvTabAll = ViewBindings.findChildViewById(rootView, id);
      if (tvTabAll == null) {
        break missingId;
      }

      id = R.id.tvTabRecommend;
      TextView tvTabRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvTabRecommend == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewpager2;
      ViewPager2 viewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewpager2 == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout means bind fails with a ClassCastException for a root
      // of any other class.
      return new FragmentStoreBinding((ConstraintLayout) rootView, editSearch, ivBg, ivCart,
          ivFilter, ivTitleDecor, ivTopRightAdd, llTitleView, searchContainer, tabRecyclerView,
          tvCartBadge, tvStoreSearch, tvTabAll, tvTabRecommend, tvTitle, viewpager2);
    }
    // getResourceName gives the package:type/name form of the missing id, which is clearer in the
    // error than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
