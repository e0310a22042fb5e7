/*
 * Binds the item_base_friend_group layout, exposing twenty-seven descendants of its
 * ConstraintLayout root as public final fields: nested containers, a RecyclerView, two image views
 * of custom classes, many TextViews and three plain Views. Callers reach bind directly or through
 * the inflate overloads. bind walks the ids one by one and calls the private constructor, which
 * copies every view into its field, only when all lookups succeed. A single missing view aborts
 * the whole binding with NullPointerException, so a layout lacking any one of these ids fails at
 * bind time.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.welvozo.common.component.gatherimage.CustomeCornerImageView;
import com.welvozo.common.component.gatherimage.ShadeImageView;

public final class ItemBaseFriendGroupBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot(), which is typed as ConstraintLayout rather than
   * View so callers can use its layout methods without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested containers such as this one do not limit lookups: bind searches every descendant of the
   * root, so a bound field may sit at any depth.
   */
  @NonNull
  public final ConstraintLayout adContair;

  @NonNull
  public final LinearLayout enterpriseBadgeLayout;

  @NonNull
  public final TextView enterpriseNameText;

  @NonNull
  public final FrameLayout fContair;

  /**
   * ivAdPic and ivHead use custom image view classes from the common component package;
   * findChildViewById is generic, so the cast to those classes happens at assignment in bind, and
   * a view of another class under these ids throws ClassCastException.
   */
  @NonNull
  public final CustomeCornerImageView ivAdPic;

  @NonNull
  public final ShadeImageView ivHead;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llContairBg;

  @NonNull
  public final LinearLayout llShareActionRow;

  @NonNull
  public final LinearLayout llTopBadges;

  /**
   * Only the RecyclerView itself is bound; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final TextView tvAdContent;

  @NonNull
  public final TextView tvBlockAction;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvShareAction;

  @NonNull
  public final TextView tvShareCountTotal;

  @NonNull
  public final TextView tvSharedBadge;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvToggle;

  @NonNull
  public final TextView tvViewerTag;

  /**
   * vBottomLine, vMore and vPraiseLine are typed as plain View, so their lookups accept any view
   * class and cannot fail on a cast.
   */
  @NonNull
  public final View vBottomLine;

  @NonNull
  public final View vMore;

  @NonNull
  public final View vPraiseLine;

  /**
   * Parameters, fields and lookups in bind all follow the same order, alphabetical by id name.
   * Most parameters share the TextView type, so the compiler cannot catch two swapped arguments; a
   * swap would silently bind the wrong view to a field. A new view has to be added in all three
   * places at the matching position.
   */
  private ItemBaseFriendGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adContair, @NonNull LinearLayout enterpriseBadgeLayout,
      @NonNull TextView enterpriseNameText, @NonNull FrameLayout fContair,
      @NonNull CustomeCornerImageView ivAdPic, @NonNull ShadeImageView ivHead,
      @NonNull ImageView ivVip, @NonNull LinearLayout llContairBg,
      @NonNull LinearLayout llShareActionRow, @NonNull LinearLayout llTopBadges,
      @NonNull RecyclerView rvComment, @NonNull TextView tvAdContent,
      @NonNull TextView tvBlockAction, @NonNull TextView tvContent, @NonNull TextView tvDelete,
      @NonNull TextView tvLocation, @NonNull TextView tvName, @NonNull TextView tvPraise,
      @NonNull TextView tvShareAction, @NonNull TextView tvShareCountTotal,
      @NonNull TextView tvSharedBadge, @NonNull TextView tvTime, @NonNull TextView tvToggle,
      @NonNull TextView tvViewerTag, @NonNull View vBottomLine, @NonNull View vMore,
      @NonNull View vPraiseLine) {
    this.rootView = rootView;
    this.adContair = adContair;
    this.enterpriseBadgeLayout = enterpriseBadgeLayout;
    this.enterpriseNameText = enterpriseNameText;
    this.fContair = fContair;
    this.ivAdPic = ivAdPic;
    this.ivHead = ivHead;
    this.ivVip = ivVip;
    this.llContairBg = llContairBg;
    this.llShareActionRow = llShareActionRow;
    this.llTopBadges = llTopBadges;
    this.rvComment = rvComment;
    this.tvAdContent = tvAdContent;
    this.tvBlockAction = tvBlockAction;
    this.tvContent = tvContent;
    this.tvDelete = tvDelete;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvPraise = tvPraise;
    this.tvShareAction = tvShareAction;
    this.tvShareCountTotal = tvShareCountTotal;
    this.tvSharedBadge = tvSharedBadge;
    this.tvTime = tvTime;
    this.tvToggle = tvToggle;
    this.tvViewerTag = tvViewerTag;
    this.vBottomLine = vBottomLine;
    this.vMore = vMore;
    this.vPraiseLine = vPraiseLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseFriendGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseFriendGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and is never asked to attach; the manual
    // addView below does that, which keeps the argument to bind the inflated root rather than the
    // parent. A true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_base_friend_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseFriendGroupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id for the error message.
    int id;
    missingId: {
      // With twenty-seven lookups, the reported id is the first absent one in this order; for
      // example, if tvDelete and vMore are both missing, the message names tvDelete and vMore is
      // never checked.
      id = R.id.adContair;
      ConstraintLayout adContair = ViewBindings.findChildViewById(rootView, id);
      if (adContair == null) {
        break missingId;
      }

      // The two enterprise ids use underscores while their fields use camel case, so the layout
      // has to be searched by the underscored id.
      id = R.id.enterprise_badge_layout;
      LinearLayout enterpriseBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseBadgeLayout == null) {
        break missingId;
      }

      id = R.id.enterprise_name_text;
      TextView enterpriseNameText = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseNameText == null) {
        break missingId;
      }

      id = R.id.fContair;
      FrameLayout fContair = ViewBindings.findChildViewById(rootView, id);
      if (fContair == null) {
        break missingId;
      }

      id = R.id.ivAdPic;
      CustomeCornerImageView ivAdPic = ViewBindings.findChildViewById(rootView, id);
      if (ivAdPic == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ShadeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.llContairBg;
      LinearLayout llContairBg = ViewBindings.findChildViewById(rootView, id);
      if (llContairBg == null) {
        break missingId;
      }

      id = R.id.llShareActionRow;
      LinearLayout llShareActionRow = ViewBindings.findChildViewById(rootView, id);
      if (llShareActionRow == null) {
        break missingId;
      }

      id = R.id.llTopBadges;
      LinearLayout llTopBadges = ViewBindings.findChildViewById(rootView, id);
      if (llTopBadges == null) {
        break missingId;
      }

      id = R.id.rvComment;
      RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.tvAdContent;
      TextView tvAdContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAdContent == null) {
        break missingId;
      }

      id = R.id.tvBlockAction;
      TextView tvBlockAction = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockAction == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPraise;
      TextView tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tvShareAction;
      TextView tvShareAction = ViewBindings.findChildViewById(rootView, id);
      if (tvShareAction == null) {
        break missingId;
      }

      id = R.id.tvShareCountTotal;
      TextView tvShareCountTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCountTotal == null) {
        break missingId;
      }

      id = R.id.tvSharedBadge;
      TextView tvSharedBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedBadge == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvToggle;
      TextView tvToggle = ViewBindings.findChildViewById(rootView, id);
      if (tvToggle == null) {
        break missingId;
      }

      id = R.id.tvViewerTag;
      TextView tvViewerTag = ViewBindings.findChildViewById(rootView, id);
      if (tvViewerTag == null) {
        break missingId;
      }

      id = R.id.vBottomLine;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.vMore;
      View vMore = ViewBindings.findChildViewById(rootView, id);
      if (vMore == null) {
        break missingId;
      }

      id = R.id.vPraiseLine;
      View vPraiseLine = ViewBindings.findChildViewById(rootView, id);
      if (vPraiseLine == null) {
        break missingId;
      }

      // Both the cast and the argument order matter here: a root that is not a ConstraintLayout
      // throws ClassCastException, and each argument lands in the field at the same position in
      // the constructor.
      return new ItemBaseFriendGroupBinding((ConstraintLayout) rootView, adContair,
          enterpriseBadgeLayout, enterpriseNameText, fContair, ivAdPic, ivHead, ivVip, llContairBg,
          llShareActionRow, llTopBadges, rvComment, tvAdContent, tvBlockAction, tvContent, tvDelete,
          tvLocation, tvName, tvPraise, tvShareAction, tvShareCountTotal, tvSharedBadge, tvTime,
          tvToggle, tvViewerTag, vBottomLine, vMore, vPraiseLine);
    }
    // getResourceName gives the full name, such as package:id/tvPraise, so the exception text
    // identifies which of the twenty-seven views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
