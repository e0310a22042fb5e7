/*
 * Binds the goods specification dialog layout, whose ConstraintLayout root holds twelve required
 * children: three ImageViews, a ShadeImageView, a LinearLayout, a MaxHeightRecyclerView, four
 * TextViews and two plain Views. Inflating goes through the three-argument inflate, which hands
 * the root to bind. bind resolves the twelve ids in a fixed order and throws a
 * NullPointerException naming the first id with no matching view; otherwise it constructs the
 * binding. Every field is final and filled only from those lookups, so a returned binding never
 * holds a null view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.gatherimage.ShadeImageView;
import com.welvozo.common.util.MaxHeightRecyclerView;

public final class DialogGoodSpecificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShadeImageView ivPic;

  @NonNull
  public final ImageView ivReduce;

  @NonNull
  public final LinearLayout llNumSelector;

  @NonNull
  public final MaxHeightRecyclerView rvPropertList;

  @NonNull
  public final TextView tvChooseTitle;

  @NonNull
  public final TextView tvLJBuy;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvNum;

  /**
   * Typed only as View, so callers get no subclass methods through it, and a view of any class
   * carrying this id passes the lookup.
   */
  @NonNull
  public final View vDragIndicator;

  @NonNull
  public final View vLine;

  /**
   * The twelve children are taken in alphabetical field order, and bind passes them in exactly
   * that order. Several parameters share a type (four TextViews, three ImageViews, two Views), so
   * swapping two arguments would still compile but would wire the wrong view to a field.
   */
  private DialogGoodSpecificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAdd, @NonNull ImageView ivClose, @NonNull ShadeImageView ivPic,
      @NonNull ImageView ivReduce, @NonNull LinearLayout llNumSelector,
      @NonNull MaxHeightRecyclerView rvPropertList, @NonNull TextView tvChooseTitle,
      @NonNull TextView tvLJBuy, @NonNull TextView tvMoney, @NonNull TextView tvNum,
      @NonNull View vDragIndicator, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivClose = ivClose;
    this.ivPic = ivPic;
    this.ivReduce = ivReduce;
    this.llNumSelector = llNumSelector;
    this.rvPropertList = rvPropertList;
    this.tvChooseTitle = tvChooseTitle;
    this.tvLJBuy = tvLJBuy;
    this.tvMoney = tvMoney;
    this.tvNum = tvNum;
    this.vDragIndicator = vDragIndicator;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoodSpecificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoodSpecificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root while attaching is deferred, so addView
    // runs only when requested and bind always receives the inflated root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_good_specification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoodSpecificationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPic;
      // The generic lookup returns whatever view carries this id, cast to ShadeImageView at this
      // assignment. If the layout puts another view class there, the failure is a
      // ClassCastException rather than the missing-view exception.
      ShadeImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivReduce;
      ImageView ivReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivReduce == null) {
        break missingId;
      }

      id = R.id.llNumSelector;
      LinearLayout llNumSelector = ViewBindings.findChildViewById(rootView, id);
      if (llNumSelector == null) {
        break missingId;
      }

      id = R.id.rvPropertList;
      MaxHeightRecyclerView rvPropertList = ViewBindings.findChildViewById(rootView, id);
      if (rvPropertList == null) {
        break missingId;
      }

      id = R.id.tvChooseTitle;
      TextView tvChooseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseTitle == null) {
        break missingId;
      }

      id = R.id.tvLJBuy;
      TextView tvLJBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvLJBuy == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.vDragIndicator;
      View vDragIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vDragIndicator == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new DialogGoodSpecificationBinding((ConstraintLayout) rootView, ivAdd, ivClose, ivPic,
          ivReduce, llNumSelector, rvPropertList, tvChooseTitle, tvLJBuy, tvMoney, tvNum,
          vDragIndicator, vLine);
    }
    // id holds the one that failed. For example, with ivPic absent, the eight ids after it are
    // never looked up and the message reports ivPic's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
