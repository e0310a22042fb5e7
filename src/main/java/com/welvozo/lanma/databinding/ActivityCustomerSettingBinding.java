/*
 * Holds typed references to the two TagLayout views of R.layout.activity_customer_setting, plus
 * its ConstraintLayout root. The inflate overloads inflate that layout and delegate to bind, which
 * can also wrap an existing tree. Construction happens only after both views are found, so neither
 * field is ever null.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;

public final class ActivityCustomerSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TagLayout tagBlackList;

  @NonNull
  public final TagLayout tagConsultation;

  private ActivityCustomerSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TagLayout tagBlackList, @NonNull TagLayout tagConsultation) {
    this.rootView = rootView;
    this.tagBlackList = tagBlackList;
    this.tagConsultation = tagConsultation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; attaching is done below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_customer_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // tagBlackList is looked up first, so if both views are missing only tagBlackList is reported;
    // id holds the failed id when the block is left.
    missingId: {
      id = R.id.tagBlackList;
      TagLayout tagBlackList = ViewBindings.findChildViewById(rootView, id);
      if (tagBlackList == null) {
        break missingId;
      }

      id = R.id.tagConsultation;
      TagLayout tagConsultation = ViewBindings.findChildViewById(rootView, id);
      if (tagConsultation == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a ConstraintLayout.
      return new ActivityCustomerSettingBinding((ConstraintLayout) rootView, tagBlackList,
          tagConsultation);
    }
    // Reached only through a break; it turns the id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
