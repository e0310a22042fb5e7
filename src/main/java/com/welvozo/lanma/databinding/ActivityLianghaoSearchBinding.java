/*
 * Exposes sixteen typed views of the activity_lianghao_search layout plus the ConstraintLayout
 * root. inflate hands the inflated root to bind, which resolves fifteen child ids in order, reuses
 * the root itself for the main field, and constructs the binding only if nothing was missing.
 * Because main and rootView end up as the same object, a change made through either one affects
 * the same view.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityLianghaoSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edSearch;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final ImageView ivPageBg;

  @NonNull
  public final ImageView ivSearchIcon;

  /**
   * Refers to the same ConstraintLayout as rootView and getRoot; bind never looks it up by id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvLianghaoList;

  /**
   * Separate from rvLianghaoList; bind resolves both and fails if either id is absent.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvLianghao;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSearchButton;

  @NonNull
  public final TextView tvSearchTips;

  @NonNull
  public final TextView tvSubmit;

  /**
   * A ConstraintLayout Group has no children of its own but controls the visibility of the views
   * it references, so toggling it shows or hides several views at once.
   */
  @NonNull
  public final Group viewSearchEmpty;

  @NonNull
  public final LinearLayout viewSimilarEmpty;

  @NonNull
  public final View viewTop;

  /**
   * Parameter order follows the field order, with main fifth; bind passes rootView twice, once as
   * the root and once as main.
   */
  private ActivityLianghaoSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edSearch, @NonNull ImageView ivLeftIcon, @NonNull ImageView ivPageBg,
      @NonNull ImageView ivSearchIcon, @NonNull ConstraintLayout main,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvLianghaoList,
      @NonNull RecyclerView rvList, @NonNull TextView tvLianghao, @NonNull TextView tvSearch,
      @NonNull TextView tvSearchButton, @NonNull TextView tvSearchTips, @NonNull TextView tvSubmit,
      @NonNull Group viewSearchEmpty, @NonNull LinearLayout viewSimilarEmpty,
      @NonNull View viewTop) {
    this.rootView = rootView;
    this.edSearch = edSearch;
    this.ivLeftIcon = ivLeftIcon;
    this.ivPageBg = ivPageBg;
    this.ivSearchIcon = ivSearchIcon;
    this.main = main;
    this.refreshLayout = refreshLayout;
    this.rvLianghaoList = rvLianghaoList;
    this.rvList = rvList;
    this.tvLianghao = tvLianghao;
    this.tvSearch = tvSearch;
    this.tvSearchButton = tvSearchButton;
    this.tvSearchTips = tvSearchTips;
    this.tvSubmit = tvSubmit;
    this.viewSearchEmpty = viewSearchEmpty;
    this.viewSimilarEmpty = viewSimilarEmpty;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLianghaoSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored and the returned root is
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLianghaoSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the inflated root and bind gets the
    // ConstraintLayout rather than the parent; with attachToParent true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.activity_lianghao_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLianghaoSearchBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // Ids are assigned just before each search, so after a break id names the missing view; e.g.
    // if ivPageBg is absent, the throw reports ivPageBg and no view after it is sought.
    missingId: {
      id = R.id.edSearch;
      EditText edSearch = ViewBindings.findChildViewById(rootView, id);
      if (edSearch == null) {
        break missingId;
      }

      id = R.id.ivLeftIcon;
      ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIcon == null) {
        break missingId;
      }

      id = R.id.ivPageBg;
      ImageView ivPageBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPageBg == null) {
        break missingId;
      }

      id = R.id.ivSearchIcon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      // The root view itself carries the "main" id.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvLianghaoList;
      RecyclerView rvLianghaoList = ViewBindings.findChildViewById(rootView, id);
      if (rvLianghaoList == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvLianghao;
      TextView tvLianghao = ViewBindings.findChildViewById(rootView, id);
      if (tvLianghao == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSearchButton;
      TextView tvSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchButton == null) {
        break missingId;
      }

      id = R.id.tvSearchTips;
      TextView tvSearchTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTips == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.viewSearchEmpty;
      Group viewSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchEmpty == null) {
        break missingId;
      }

      id = R.id.viewSimilarEmpty;
      LinearLayout viewSimilarEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewSimilarEmpty == null) {
        break missingId;
      }

      id = R.id.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The same cast was already done for main, so a root that is not a ConstraintLayout has
      // already thrown ClassCastException before reaching this line.
      return new ActivityLianghaoSearchBinding((ConstraintLayout) rootView, edSearch, ivLeftIcon,
          ivPageBg, ivSearchIcon, main, refreshLayout, rvLianghaoList, rvList, tvLianghao, tvSearch,
          tvSearchButton, tvSearchTips, tvSubmit, viewSearchEmpty, viewSimilarEmpty, viewTop);
    }
    // id holds the last value set before the break, which is the id of the first unresolved view;
    // getResourceName renders it as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
