/*
 * Binds the dialog_reward_member_success layout: a LinearLayout root with three TextViews, one of
 * them, btnRewardMemberConfirm, declared as a TextView rather than a Button. Both inflate
 * overloads end in bind. bind resolves the three views by id and either returns a fully populated
 * binding or throws NullPointerException naming the first missing id.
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

public final class DialogRewardMemberSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRewardMemberConfirm;

  @NonNull
  public final TextView tvRewardMemberDays;

  @NonNull
  public final TextView tvRewardMemberRemaining;

  private DialogRewardMemberSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnRewardMemberConfirm, @NonNull TextView tvRewardMemberDays,
      @NonNull TextView tvRewardMemberRemaining) {
    this.rootView = rootView;
    this.btnRewardMemberConfirm = btnRewardMemberConfirm;
    this.tvRewardMemberDays = tvRewardMemberDays;
    this.tvRewardMemberRemaining = tvRewardMemberRemaining;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardMemberSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardMemberSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done in the next step, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_reward_member_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardMemberSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookup order is btnRewardMemberConfirm, tvRewardMemberDays, tvRewardMemberRemaining. A
      // null at any step breaks out with id still holding that step's id, skipping the later
      // lookups.
      id = R.id.btnRewardMemberConfirm;
      TextView btnRewardMemberConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnRewardMemberConfirm == null) {
        break missingId;
      }

      id = R.id.tvRewardMemberDays;
      TextView tvRewardMemberDays = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardMemberDays == null) {
        break missingId;
      }

      id = R.id.tvRewardMemberRemaining;
      TextView tvRewardMemberRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardMemberRemaining == null) {
        break missingId;
      }

      return new DialogRewardMemberSuccessBinding((LinearLayout) rootView, btnRewardMemberConfirm,
          tvRewardMemberDays, tvRewardMemberRemaining);
    }
    // This is reached only through a break, so id here is always a view that was not found under
    // rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
