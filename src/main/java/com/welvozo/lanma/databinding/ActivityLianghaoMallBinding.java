/*
 * Binds the activity_lianghao_mall layout to twelve typed view fields under a ConstraintLayout
 * root. inflate loads the layout and passes its root to bind, which checks the twelve child ids in
 * field order and constructs the binding only after all of them resolve, so a caller never
 * receives a partly filled instance. The fields are final, so each binding stays tied to the one
 * view tree it was built from.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public final class ActivityLianghaoMallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * Declared as a TextView, whereas ActivityLianghaoSearchBinding types its edSearch as an
   * EditText; only TextView methods are reachable through this field.
   */
  @NonNull
  public final TextView edSearch;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final ImageView ivListBg;

  @NonNull
  public final ImageView ivTopbg;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvLianghaoListTitle;

  @NonNull
  public final TextView tvMyLianghao;

  @NonNull
  public final TextView tvPrivilege;

  @NonNull
  public final TextView tvStoreSearch;

  /**
   * Typed as plain View, so a widget of any type under the vBg id satisfies the lookup.
   */
  @NonNull
  public final View vBg;

  /**
   * Only bind calls this constructor, and only after every reference has been checked as non-null.
   */
  private ActivityLianghaoMallBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull TextView edSearch, @NonNull ImageView ivLeftIcon, @NonNull ImageView ivListBg,
      @NonNull ImageView ivTopbg, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvList, @NonNull TextView tvLianghaoListTitle,
      @NonNull TextView tvMyLianghao, @NonNull TextView tvPrivilege, @NonNull TextView tvStoreSearch,
      @NonNull View vBg) {
    this.rootView = rootView;
    this.banner = banner;
    this.edSearch = edSearch;
    this.ivLeftIcon = ivLeftIcon;
    this.ivListBg = ivListBg;
    this.ivTopbg = ivTopbg;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tvLianghaoListTitle = tvLianghaoListTitle;
    this.tvMyLianghao = tvMyLianghao;
    this.tvPrivilege = tvPrivilege;
    this.tvStoreSearch = tvStoreSearch;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLianghaoMallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied against a container until the
    // caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLianghaoMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the inflater returns the inflated ConstraintLayout itself; a given
    // parent only supplies layout params, and addView does the attaching.
    View root = inflater.inflate(R.layout.activity_lianghao_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLianghaoMallBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // Each of the twelve lookups stops the block on null, and id is set before every search. The
    // throw after the block therefore reports the first missing view, e.g. ivTopbg when banner
    // through ivListBg are present and ivTopbg is not.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.edSearch;
      TextView edSearch = ViewBindings.findChildViewById(rootView, id);
      if (edSearch == null) {
        break missingId;
      }

      id = R.id.ivLeftIcon;
      ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIcon == null) {
        break missingId;
      }

      id = R.id.ivListBg;
      ImageView ivListBg = ViewBindings.findChildViewById(rootView, id);
      if (ivListBg == null) {
        break missingId;
      }

      id = R.id.ivTopbg;
      ImageView ivTopbg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopbg == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvLianghaoListTitle;
      TextView tvLianghaoListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLianghaoListTitle == null) {
        break missingId;
      }

      id = R.id.tvMyLianghao;
      TextView tvMyLianghao = ViewBindings.findChildViewById(rootView, id);
      if (tvMyLianghao == null) {
        break missingId;
      }

      id = R.id.tvPrivilege;
      TextView tvPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilege == null) {
        break missingId;
      }

      id = R.id.tvStoreSearch;
      TextView tvStoreSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreSearch == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityLianghaoMallBinding((ConstraintLayout) rootView, banner, edSearch,
          ivLeftIcon, ivListBg, ivTopbg, refreshLayout, rvList, tvLianghaoListTitle, tvMyLianghao,
          tvPrivilege, tvStoreSearch, vBg);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
