/*
 * Gives typed access to the views of the activity_invite_friends layout. Both inflate overloads
 * load the layout and hand its root to bind, which looks up each required child id in turn and
 * builds the instance only when all four are found; getRoot returns the LinearLayout root.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;

public final class ActivityInviteFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TagLayout tagInviteFriends;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvInviteCodeHint;

  private ActivityInviteFriendsBinding(@NonNull LinearLayout rootView,
      @NonNull TagLayout tagInviteFriends, @NonNull TextView tvCopy, @NonNull TextView tvInviteCode,
      @NonNull TextView tvInviteCodeHint) {
    this.rootView = rootView;
    this.tagInviteFriends = tagInviteFriends;
    this.tvCopy = tvCopy;
    this.tvInviteCode = tvInviteCode;
    this.tvInviteCodeHint = tvInviteCodeHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no parent-derived layout params; the
    // caller attaches it, for example through setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so inflate returns the new root
    // instead of the parent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_invite_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteFriendsBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // A break leaves id holding the first id not found; e.g. with tvCopy absent, the later two are
    // never searched and the message names tvCopy.
    missingId: {
      id = R.id.tagInviteFriends;
      TagLayout tagInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (tagInviteFriends == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvInviteCode;
      TextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tvInviteCodeHint;
      TextView tvInviteCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCodeHint == null) {
        break missingId;
      }

      return new ActivityInviteFriendsBinding((LinearLayout) rootView, tagInviteFriends, tvCopy,
          tvInviteCode, tvInviteCodeHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
