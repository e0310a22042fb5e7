/*
 * Binds the create-business layout, keeping its ConstraintLayout root and six child views: an
 * ImageView, a ShadeImageView, three TagLayout views and a plain View. inflate produces
 * R.layout.activity_create_buiness and passes it to bind, and bind can also wrap an existing
 * hierarchy. bind resolves every id in a set order and constructs the object only when all of them
 * are found, so no field is ever null.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;
import com.welvozo.common.component.gatherimage.ShadeImageView;

public final class ActivityCreateBuinessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClickTag;

  @NonNull
  public final ShadeImageView ivHead;

  @NonNull
  public final TagLayout tagDescribe;

  @NonNull
  public final TagLayout tagFollowPrice;

  @NonNull
  public final TagLayout tagName;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View vTopBg;

  private ActivityCreateBuinessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClickTag, @NonNull ShadeImageView ivHead,
      @NonNull TagLayout tagDescribe, @NonNull TagLayout tagFollowPrice, @NonNull TagLayout tagName,
      @NonNull View vTopBg) {
    this.rootView = rootView;
    this.ivClickTag = ivClickTag;
    this.ivHead = ivHead;
    this.tagDescribe = tagDescribe;
    this.tagFollowPrice = tagFollowPrice;
    this.tagName = tagName;
    this.vTopBg = vTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateBuinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateBuinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind requires. A
    // given parent still supplies layout parameters, and it must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_create_buiness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateBuinessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the exception,
    // with id holding the id that was not found.
    missingId: {
      id = R.id.ivClickTag;
      ImageView ivClickTag = ViewBindings.findChildViewById(rootView, id);
      if (ivClickTag == null) {
        break missingId;
      }

      id = R.id.ivHead;
      // The result is assigned to a ShadeImageView, so a view with this id but of another class
      // fails with ClassCastException instead of reaching the null check; the same holds for the
      // TagLayout lookups.
      ShadeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tagDescribe;
      TagLayout tagDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tagDescribe == null) {
        break missingId;
      }

      id = R.id.tagFollowPrice;
      TagLayout tagFollowPrice = ViewBindings.findChildViewById(rootView, id);
      if (tagFollowPrice == null) {
        break missingId;
      }

      id = R.id.tagName;
      TagLayout tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      id = R.id.vTopBg;
      View vTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg == null) {
        break missingId;
      }

      return new ActivityCreateBuinessBinding((ConstraintLayout) rootView, ivClickTag, ivHead,
          tagDescribe, tagFollowPrice, tagName, vTopBg);
    }
    // The resource name of the missing id makes the message identify the view; the order of the
    // checks above decides which one is reported when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
