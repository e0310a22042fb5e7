/*
 * Holds typed references to two TagLayout views and a TextView from
 * R.layout.activity_customer_profile, along with its ConstraintLayout root. The inflate overloads
 * inflate that layout and pass the root to bind, which resolves tagAddBlackList, tagRemark and
 * tvDelete in that order. The object is built only when all three exist; otherwise a
 * NullPointerException names the first id that was not found.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;

public final class ActivityCustomerProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TagLayout tagAddBlackList;

  @NonNull
  public final TagLayout tagRemark;

  @NonNull
  public final TextView tvDelete;

  /**
   * Reachable only from bind, which supplies views it has already checked for null.
   */
  private ActivityCustomerProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TagLayout tagAddBlackList, @NonNull TagLayout tagRemark, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.tagAddBlackList = tagAddBlackList;
    this.tagRemark = tagRemark;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false yields layout params for that parent without adding the
    // view; a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_customer_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so after a break it holds the missing view's id. If
    // tagAddBlackList and tagRemark are found but tvDelete is not, the message names tvDelete.
    missingId: {
      id = R.id.tagAddBlackList;
      TagLayout tagAddBlackList = ViewBindings.findChildViewById(rootView, id);
      if (tagAddBlackList == null) {
        break missingId;
      }

      id = R.id.tagRemark;
      TagLayout tagRemark = ViewBindings.findChildViewById(rootView, id);
      if (tagRemark == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ActivityCustomerProfileBinding((ConstraintLayout) rootView, tagAddBlackList,
          tagRemark, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
