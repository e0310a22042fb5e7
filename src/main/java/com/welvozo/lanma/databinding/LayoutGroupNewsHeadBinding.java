/*
 * Inflates or wraps the group news header layout and looks up fifteen child views by id. These are
 * an EditText, two ImageViews, three LinearLayouts, one plain View and eight TextViews, each
 * stored in a final public field. Both inflate overloads inflate detached and pass the root to
 * bind, which returns a filled instance only when every lookup succeeds. Otherwise bind throws,
 * naming the first missing id. The three-argument inflate adds the root to parent when asked, in
 * which case parent must be non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class LayoutGroupNewsHeadBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to ConstraintLayout, so another root type
   * throws a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An EditText, which is also a TextView, so both text and editing calls apply to it.
   */
  @NonNull
  public final EditText etViewerTag;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final ImageView ivRewardAdIcon;

  @NonNull
  public final LinearLayout llRewardEmpty;

  @NonNull
  public final LinearLayout llTabs;

  /**
   * Held as a LinearLayout, not a Button; its label text is the separate tvRewardAdButton field.
   */
  @NonNull
  public final LinearLayout rewardAdButton;

  /**
   * Typed only as View, so callers get just the base View methods, and any view with this id
   * satisfies the lookup.
   */
  @NonNull
  public final View rewardContentDivider;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TextView tvNews;

  @NonNull
  public final TextView tvRewardAdButton;

  @NonNull
  public final TextView tvRewardAdHint;

  @NonNull
  public final TextView tvSearchTag;

  @NonNull
  public final TextView tvTabAll;

  @NonNull
  public final TextView tvTabShared;

  @NonNull
  public final TextView tvTabUnshared;

  /**
   * Private, and reached only from bind after all fifteen lookups returned a view.
   */
  private LayoutGroupNewsHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etViewerTag, @NonNull ImageView ivClearSearch,
      @NonNull ImageView ivRewardAdIcon, @NonNull LinearLayout llRewardEmpty,
      @NonNull LinearLayout llTabs, @NonNull LinearLayout rewardAdButton,
      @NonNull View rewardContentDivider, @NonNull TextView tvManage, @NonNull TextView tvNews,
      @NonNull TextView tvRewardAdButton, @NonNull TextView tvRewardAdHint,
      @NonNull TextView tvSearchTag, @NonNull TextView tvTabAll, @NonNull TextView tvTabShared,
      @NonNull TextView tvTabUnshared) {
    this.rootView = rootView;
    this.etViewerTag = etViewerTag;
    this.ivClearSearch = ivClearSearch;
    this.ivRewardAdIcon = ivRewardAdIcon;
    this.llRewardEmpty = llRewardEmpty;
    this.llTabs = llTabs;
    this.rewardAdButton = rewardAdButton;
    this.rewardContentDivider = rewardContentDivider;
    this.tvManage = tvManage;
    this.tvNews = tvNews;
    this.tvRewardAdButton = tvRewardAdButton;
    this.tvRewardAdHint = tvRewardAdHint;
    this.tvSearchTag = tvSearchTag;
    this.tvTabAll = tvTabAll;
    this.tvTabShared = tvTabShared;
    this.tvTabUnshared = tvTabUnshared;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupNewsHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached, with no parent layout params, until the caller adds getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupNewsHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the returned view is the layout root bind needs; a given parent
    // only provides layout params here.
    View root = inflater.inflate(R.layout.layout_group_news_head, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupNewsHeadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A lookup that returns null breaks out of this block with id still holding the id being
    // searched; falling out of it always leads to the exception.
    missingId: {
      id = R.id.etViewerTag;
      // Searches the views under rootView for this id; the order of these fifteen lookups decides
      // which missing id gets reported when several are absent.
      EditText etViewerTag = ViewBindings.findChildViewById(rootView, id);
      if (etViewerTag == null) {
        break missingId;
      }

      id = R.id.ivClearSearch;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.ivRewardAdIcon;
      ImageView ivRewardAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardAdIcon == null) {
        break missingId;
      }

      id = R.id.llRewardEmpty;
      LinearLayout llRewardEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llRewardEmpty == null) {
        break missingId;
      }

      id = R.id.llTabs;
      LinearLayout llTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
        break missingId;
      }

      id = R.id.rewardAdButton;
      LinearLayout rewardAdButton = ViewBindings.findChildViewById(rootView, id);
      if (rewardAdButton == null) {
        break missingId;
      }

      id = R.id.rewardContentDivider;
      // The target type is View, so any view carrying this id passes this check.
      View rewardContentDivider = ViewBindings.findChildViewById(rootView, id);
      if (rewardContentDivider == null) {
        break missingId;
      }

      id = R.id.tvManage;
      TextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tvNews;
      TextView tvNews = ViewBindings.findChildViewById(rootView, id);
      if (tvNews == null) {
        break missingId;
      }

      id = R.id.tvRewardAdButton;
      TextView tvRewardAdButton = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardAdButton == null) {
        break missingId;
      }

      id = R.id.tvRewardAdHint;
      TextView tvRewardAdHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardAdHint == null) {
        break missingId;
      }

      id = R.id.tvSearchTag;
      TextView tvSearchTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTag == null) {
        break missingId;
      }

      id = R.id.tvTabAll;
      TextView tvTabAll = ViewBindings.findChildViewById(rootView, id);
      if (tvTabAll == null) {
        break missingId;
      }

      id = R.id.tvTabShared;
      TextView tvTabShared = ViewBindings.findChildViewById(rootView, id);
      if (tvTabShared == null) {
        break missingId;
      }

      id = R.id.tvTabUnshared;
      TextView tvTabUnshared = ViewBindings.findChildViewById(rootView, id);
      if (tvTabUnshared == null) {
        break missingId;
      }

      // Reached only when all fifteen views were found; the cast to ConstraintLayout throws if the
      // root is of another type.
      return new LayoutGroupNewsHeadBinding((ConstraintLayout) rootView, etViewerTag, ivClearSearch,
          ivRewardAdIcon, llRewardEmpty, llTabs, rewardAdButton, rewardContentDivider, tvManage,
          tvNews, tvRewardAdButton, tvRewardAdHint, tvSearchTag, tvTabAll, tvTabShared,
          tvTabUnshared);
    }
    // Resolved only on failure, from the id of the lookup that returned null, e.g. ending in
    // id/tvNews if that lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps every field of a returned binding non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
