/*
 * Gives the fragment_find layout one holder for its twenty-seven named children under a
 * ConstraintLayout root: nested containers, images, spacers, a Switch, text views, plain Views and
 * a ViewPager2. inflate creates the hierarchy and hands it to bind. bind looks up each child by id
 * in a fixed order and, only when all are present, calls the private constructor, which copies
 * them into public final fields. Any absent id stops the walk at that point and throws a
 * NullPointerException naming that id, so callers get either a fully populated binding or none.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melmezo.lanma.R;

public final class FragmentFindBinding implements ViewBinding {
  /**
   * Kept private; getRoot is the only way out, and it is typed as ConstraintLayout rather than
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout businessSearchContainer;

  @NonNull
  public final ConstraintLayout clTab;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivTopRightAdd;

  @NonNull
  public final ImageView ivTopRightLocation;

  @NonNull
  public final ImageView ivTopRightLocationClear;

  @NonNull
  public final LinearLayout layoutBusinessQuickActions;

  @NonNull
  public final LinearLayout layoutBusinessReminder;

  @NonNull
  public final LinearLayout layoutTopRightLocation;

  /**
   * Both Space fields are bound and checked like any other child, so removing either from the
   * layout breaks bind even though a Space draws nothing.
   */
  @NonNull
  public final Space space1;

  @NonNull
  public final Space spacer;

  /**
   * Typed as android.widget.Switch; a view of another class under this id fails the typed
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final Switch swBusinessReminder;

  @NonNull
  public final TextView tvBuinessGroupNotRead;

  @NonNull
  public final TextView tvBusinessCircleSearchBox;

  @NonNull
  public final TextView tvBusinessCircleSearchButton;

  /**
   * Typed as LinearLayout, as is tvBusinessPublishShortcut, so TextView methods cannot be called
   * on either field directly.
   */
  @NonNull
  public final LinearLayout tvBusinessMineShortcut;

  @NonNull
  public final LinearLayout tvBusinessPublishShortcut;

  @NonNull
  public final TextView tvBusinessReminderLabel;

  @NonNull
  public final TextView tvFriendGroupNotRead;

  @NonNull
  public final TextView tvTabBusinessGroup;

  @NonNull
  public final TextView tvTabFriendGroup;

  @NonNull
  public final TextView tvTopRightLocationCity;

  /**
   * These four fields are typed as plain View, so bind accepts any widget class under their ids
   * without a cast failure.
   */
  @NonNull
  public final View vTabBusinessGroupLine;

  @NonNull
  public final View vTabFriendGroupLine;

  @NonNull
  public final View vTabLine;

  @NonNull
  public final View vTopLine;

  /**
   * Stored as the ViewPager2 found in the layout; adapters and page callbacks are attached by
   * callers, not in this class.
   */
  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private so that bind, after its null checks, is the only caller. Parameters arrive in the same
   * order as the fields and lookups, and swapping two same-typed arguments would still compile but
   * bind the wrong views.
   */
  private FragmentFindBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout businessSearchContainer, @NonNull ConstraintLayout clTab,
      @NonNull ImageView ivBg, @NonNull ImageView ivTopRightAdd,
      @NonNull ImageView ivTopRightLocation, @NonNull ImageView ivTopRightLocationClear,
      @NonNull LinearLayout layoutBusinessQuickActions, @NonNull LinearLayout layoutBusinessReminder,
      @NonNull LinearLayout layoutTopRightLocation, @NonNull Space space1, @NonNull Space spacer,
      @NonNull Switch swBusinessReminder, @NonNull TextView tvBuinessGroupNotRead,
      @NonNull TextView tvBusinessCircleSearchBox, @NonNull TextView tvBusinessCircleSearchButton,
      @NonNull LinearLayout tvBusinessMineShortcut,
      @NonNull LinearLayout tvBusinessPublishShortcut,
      @NonNull TextView tvBusinessReminderLabel, @NonNull TextView tvFriendGroupNotRead,
      @NonNull TextView tvTabBusinessGroup, @NonNull TextView tvTabFriendGroup,
      @NonNull TextView tvTopRightLocationCity, @NonNull View vTabBusinessGroupLine,
      @NonNull View vTabFriendGroupLine, @NonNull View vTabLine, @NonNull View vTopLine,
      @NonNull ViewPager2 viewPager2) {
    // These are plain assignments with no checks. Non-null comes from bind's checks before this
    // runs, not from the @NonNull annotations, which are not enforced at runtime.
    this.rootView = rootView;
    this.businessSearchContainer = businessSearchContainer;
    this.clTab = clTab;
    this.ivBg = ivBg;
    this.ivTopRightAdd = ivTopRightAdd;
    this.ivTopRightLocation = ivTopRightLocation;
    this.ivTopRightLocationClear = ivTopRightLocationClear;
    this.layoutBusinessQuickActions = layoutBusinessQuickActions;
    this.layoutBusinessReminder = layoutBusinessReminder;
    this.layoutTopRightLocation = layoutTopRightLocation;
    this.space1 = space1;
    this.spacer = spacer;
    this.swBusinessReminder = swBusinessReminder;
    this.tvBuinessGroupNotRead = tvBuinessGroupNotRead;
    this.tvBusinessCircleSearchBox = tvBusinessCircleSearchBox;
    this.tvBusinessCircleSearchButton = tvBusinessCircleSearchButton;
    this.tvBusinessMineShortcut = tvBusinessMineShortcut;
    this.tvBusinessPublishShortcut = tvBusinessPublishShortcut;
    this.tvBusinessReminderLabel = tvBusinessReminderLabel;
    this.tvFriendGroupNotRead = tvFriendGroupNotRead;
    this.tvTabBusinessGroup = tvTabBusinessGroup;
    this.tvTabFriendGroup = tvTabFriendGroup;
    this.tvTopRightLocationCity = tvTopRightLocationCity;
    this.vTabBusinessGroupLine = vTabBusinessGroupLine;
    this.vTabFriendGroupLine = vTabFriendGroupLine;
    this.vTabLine = vTabLine;
    this.vTopLine = vTopLine;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done manually below so that bind receives
    // the inflated root itself rather than the parent, which LayoutInflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.fragment_find, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any View as root, such as one inflated elsewhere, but it must be a ConstraintLayout
   * that contains all twenty-seven ids.
   */
  @NonNull
  public static FragmentFindBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Labeled block: each failed lookup jumps past the return to the exception code, carrying in
    // the shared variable the id set just before it.
    missingId: {
      // Lookups run in field order. If both clTab and viewPager2 are absent, only clTab is
      // reported, because the walk stops at the first null.
      id = R.id.businessSearchContainer;
      ConstraintLayout businessSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (businessSearchContainer == null) {
        break missingId;
      }

      id = R.id.clTab;
      ConstraintLayout clTab = ViewBindings.findChildViewById(rootView, id);
      if (clTab == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivTopRightAdd;
      ImageView ivTopRightAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRightAdd == null) {
        break missingId;
      }

      id = R.id.ivTopRightLocation;
      ImageView ivTopRightLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRightLocation == null) {
        break missingId;
      }

      id = R.id.ivTopRightLocationClear;
      ImageView ivTopRightLocationClear = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRightLocationClear == null) {
        break missingId;
      }

      id = R.id.layoutBusinessQuickActions;
      LinearLayout layoutBusinessQuickActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutBusinessQuickActions == null) {
        break missingId;
      }

      id = R.id.layoutBusinessReminder;
      LinearLayout layoutBusinessReminder = ViewBindings.findChildViewById(rootView, id);
      if (layoutBusinessReminder == null) {
        break missingId;
      }

      id = R.id.layoutTopRightLocation;
      LinearLayout layoutTopRightLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopRightLocation == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.swBusinessReminder;
      // findChildViewById returns a type inferred from the variable. A non-Switch view with this
      // id therefore throws ClassCastException here, not a NullPointerException.
      Switch swBusinessReminder = ViewBindings.findChildViewById(rootView, id);
      if (swBusinessReminder == null) {
        break missingId;
      }

      id = R.id.tvBuinessGroupNotRead;
      TextView tvBuinessGroupNotRead = ViewBindings.findChildViewById(rootView, id);
      if (tvBuinessGroupNotRead == null) {
        break missingId;
      }

      id = R.id.tvBusinessCircleSearchBox;
      TextView tvBusinessCircleSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessCircleSearchBox == null) {
        break missingId;
      }

      id = R.id.tvBusinessCircleSearchButton;
      TextView tvBusinessCircleSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessCircleSearchButton == null) {
        break missingId;
      }

      id = R.id.tvBusinessMineShortcut;
      LinearLayout tvBusinessMineShortcut = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessMineShortcut == null) {
        break missingId;
      }

      id = R.id.tvBusinessPublishShortcut;
      LinearLayout tvBusinessPublishShortcut = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessPublishShortcut == null) {
        break missingId;
      }

      id = R.id.tvBusinessReminderLabel;
      TextView tvBusinessReminderLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessReminderLabel == null) {
        break missingId;
      }

      id = R.id.tvFriendGroupNotRead;
      TextView tvFriendGroupNotRead = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendGroupNotRead == null) {
        break missingId;
      }

      id = R.id.tvTabBusinessGroup;
      TextView tvTabBusinessGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvTabBusinessGroup == null) {
        break missingId;
      }

      id = R.id.tvTabFriendGroup;
      TextView tvTabFriendGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvTabFriendGroup == null) {
        break missingId;
      }

      id = R.id.tvTopRightLocationCity;
      TextView tvTopRightLocationCity = ViewBindings.findChildViewById(rootView, id);
      if (tvTopRightLocationCity == null) {
        break missingId;
      }

      id = R.id.vTabBusinessGroupLine;
      View vTabBusinessGroupLine = ViewBindings.findChildViewById(rootView, id);
      if (vTabBusinessGroupLine == null) {
        break missingId;
      }

      id = R.id.vTabFriendGroupLine;
      View vTabFriendGroupLine = ViewBindings.findChildViewById(rootView, id);
      if (vTabFriendGroupLine == null) {
        break missingId;
      }

      id = R.id.vTabLine;
      View vTabLine = ViewBindings.findChildViewById(rootView, id);
      if (vTabLine == null) {
        break missingId;
      }

      id = R.id.vTopLine;
      View vTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vTopLine == null) {
        break missingId;
      }

      // This is the last required lookup; reaching the return below means all twenty-seven
      // children were found.
      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // ConstraintLayout; arguments follow the constructor's declared order.
      return new FragmentFindBinding((ConstraintLayout) rootView, businessSearchContainer, clTab,
          ivBg, ivTopRightAdd, ivTopRightLocation, ivTopRightLocationClear,
          layoutBusinessQuickActions, layoutBusinessReminder, layoutTopRightLocation, space1,
          spacer, swBusinessReminder, tvBuinessGroupNotRead, tvBusinessCircleSearchBox,
          tvBusinessCircleSearchButton, tvBusinessMineShortcut, tvBusinessPublishShortcut,
          tvBusinessReminderLabel, tvFriendGroupNotRead, tvTabBusinessGroup, tvTabFriendGroup,
          tvTopRightLocationCity, vTabBusinessGroupLine, vTabFriendGroupLine, vTabLine, vTopLine,
          viewPager2);
    }
    // Reached only through a break. getResourceName turns the numeric id into the package:id/name
    // form, and throws Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with only vTopLine absent, the message reads "Missing required view with ID:
    // <package>:id/vTopLine".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
