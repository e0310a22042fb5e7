/*
 * Binds the seven child views of an inflated item_my_community_application layout, whose root is a
 * LinearLayout, to final public fields. The inflate overloads inflate the layout and delegate to
 * bind, which also works on a view inflated elsewhere. bind looks up each child by its snake_case
 * resource id and throws a NullPointerException naming the first one absent. Otherwise it builds
 * the instance through the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ItemMyCommunityApplicationBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCommunityAvatar;

  @NonNull
  public final TextView tvAuditRemark;

  @NonNull
  public final TextView tvAuditStatus;

  @NonNull
  public final TextView tvAuditTime;

  @NonNull
  public final TextView tvCommunityId;

  @NonNull
  public final TextView tvCommunityName;

  @NonNull
  public final TextView tvCreateTime;

  /**
   * Called only by bind, once every lookup has returned a view, so no argument is null.
   */
  private ItemMyCommunityApplicationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCommunityAvatar, @NonNull TextView tvAuditRemark,
      @NonNull TextView tvAuditStatus, @NonNull TextView tvAuditTime,
      @NonNull TextView tvCommunityId, @NonNull TextView tvCommunityName,
      @NonNull TextView tvCreateTime) {
    this.rootView = rootView;
    this.ivCommunityAvatar = ivCommunityAvatar;
    this.tvAuditRemark = tvAuditRemark;
    this.tvAuditStatus = tvAuditStatus;
    this.tvAuditTime = tvAuditTime;
    this.tvCommunityId = tvCommunityId;
    this.tvCommunityName = tvCommunityName;
    this.tvCreateTime = tvCreateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCommunityApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCommunityApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Building with parent but attach false gives the root layout params from parent, while
    // attaching is left to the addView below.
    View root = inflater.inflate(R.layout.item_my_community_application, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCommunityApplicationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Here the resource ids use snake_case while the fields use camelCase, for example
    // R.id.tv_audit_status maps to tvAuditStatus, so search by the id form when matching the XML.
    missingId: {
      id = R.id.iv_community_avatar;
      ImageView ivCommunityAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCommunityAvatar == null) {
        break missingId;
      }

      id = R.id.tv_audit_remark;
      TextView tvAuditRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvAuditRemark == null) {
        break missingId;
      }

      id = R.id.tv_audit_status;
      TextView tvAuditStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAuditStatus == null) {
        break missingId;
      }

      id = R.id.tv_audit_time;
      TextView tvAuditTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAuditTime == null) {
        break missingId;
      }

      id = R.id.tv_community_id;
      TextView tvCommunityId = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityId == null) {
        break missingId;
      }

      id = R.id.tv_community_name;
      TextView tvCommunityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityName == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even with all seven children
      // present.
      return new ItemMyCommunityApplicationBinding((LinearLayout) rootView, ivCommunityAvatar,
          tvAuditRemark, tvAuditStatus, tvAuditTime, tvCommunityId, tvCommunityName, tvCreateTime);
    }
    // For example, if tv_audit_time is the first absent id, the lookups stop there and its full
    // resource name appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
