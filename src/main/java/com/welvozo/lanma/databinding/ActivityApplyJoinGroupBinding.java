/*
 * Holds typed references to the seven child views of the join-group layout: an ImageView, a
 * LinearLayout and five TextViews, under a ConstraintLayout root. Inflation goes through the
 * inflate overloads into bind, or a caller passes an existing root to bind directly. bind finds
 * each child by id in field order and constructs the holder only after all seven are present. A
 * missing view aborts binding with a NullPointerException carrying that view's resource name.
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

public final class ActivityApplyJoinGroupBinding implements ViewBinding {
  /**
   * The layout's top-level ConstraintLayout; getRoot returns it, and bind looks up every child
   * beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llGroupNotice;

  @NonNull
  public final TextView tvGroupNoticeContent;

  @NonNull
  public final TextView tvGroupNoticeTitle;

  @NonNull
  public final TextView tvGroupNoticeToggle;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so construction goes through bind, which guarantees each of the seven children is
   * non-null.
   */
  private ActivityApplyJoinGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHead, @NonNull LinearLayout llGroupNotice,
      @NonNull TextView tvGroupNoticeContent, @NonNull TextView tvGroupNoticeTitle,
      @NonNull TextView tvGroupNoticeToggle, @NonNull TextView tvJoin, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.llGroupNotice = llGroupNotice;
    this.tvGroupNoticeContent = tvGroupNoticeContent;
    this.tvGroupNoticeTitle = tvGroupNoticeTitle;
    this.tvGroupNoticeToggle = tvGroupNoticeToggle;
    this.tvJoin = tvJoin;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplyJoinGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the returned root must be added to a window or
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplyJoinGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false regardless of attachToParent and attaches below, so bind always receives the
    // layout's own root view.
    View root = inflater.inflate(R.layout.activity_apply_join_group, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplyJoinGroupBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order fixes which id is reported when several are absent: ivHead first, then
      // llGroupNotice, the three notice TextViews, tvJoin and finally tvName.
      id = R.id.ivHead;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.llGroupNotice;
      LinearLayout llGroupNotice = ViewBindings.findChildViewById(rootView, id);
      if (llGroupNotice == null) {
        break missingId;
      }

      id = R.id.tvGroupNoticeContent;
      TextView tvGroupNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNoticeContent == null) {
        break missingId;
      }

      id = R.id.tvGroupNoticeTitle;
      TextView tvGroupNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNoticeTitle == null) {
        break missingId;
      }

      id = R.id.tvGroupNoticeToggle;
      TextView tvGroupNoticeToggle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNoticeToggle == null) {
        break missingId;
      }

      id = R.id.tvJoin;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the root element to be a ConstraintLayout, otherwise ClassCastException
      // is thrown after all lookups succeed.
      return new ActivityApplyJoinGroupBinding((ConstraintLayout) rootView, ivHead, llGroupNotice,
          tvGroupNoticeContent, tvGroupNoticeTitle, tvGroupNoticeToggle, tvJoin, tvName);
    }
    // Reached only through a break, so id is the one whose lookup just returned null. For example,
    // a missing tvGroupNoticeTitle is reported by name, and tvGroupNoticeToggle, tvJoin and tvName
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
