/*
 * Binds the fragment_authlogin layout, giving typed access to its root ConstraintLayout and eight
 * child views: a NestedScrollView, a nested ConstraintLayout, three ImageViews and three
 * TextViews. inflate creates the view tree and passes its root to bind. bind resolves each child
 * by id in field order and returns a binding only when all eight are found. If any lookup fails,
 * bind stops at that view and throws NullPointerException carrying its resource name, so callers
 * never get a partly filled binding.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class FragmentAuthloginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * authLoginContent and authLoginScrollView are separate lookups. bind finds each by id among the
   * views under the root, so how they are nested in the layout does not matter to the binding.
   */
  @NonNull
  public final ConstraintLayout authLoginContent;

  @NonNull
  public final NestedScrollView authLoginScrollView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvMobileAuth;

  @NonNull
  public final TextView tvOtherLogin;

  private FragmentAuthloginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout authLoginContent, @NonNull NestedScrollView authLoginScrollView,
      @NonNull ImageView ivCheck, @NonNull ImageView ivLogo, @NonNull ImageView ivTopBg,
      @NonNull TextView tvCheck, @NonNull TextView tvMobileAuth, @NonNull TextView tvOtherLogin) {
    this.rootView = rootView;
    this.authLoginContent = authLoginContent;
    this.authLoginScrollView = authLoginScrollView;
    this.ivCheck = ivCheck;
    this.ivLogo = ivLogo;
    this.ivTopBg = ivTopBg;
    this.tvCheck = tvCheck;
    this.tvMobileAuth = tvMobileAuth;
    this.tvOtherLogin = tvOtherLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthloginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets matching layout params. Attaching is done by the
    // next step, which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_authlogin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthloginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // With all eight present, the block ends in the return below. If, for example, ivLogo is
      // missing, the lookups for the first three views succeed, the ivLogo lookup fails, and id is
      // left at R.id.ivLogo for the error message.
      id = R.id.authLoginContent;
      ConstraintLayout authLoginContent = ViewBindings.findChildViewById(rootView, id);
      if (authLoginContent == null) {
        break missingId;
      }

      id = R.id.authLoginScrollView;
      NestedScrollView authLoginScrollView = ViewBindings.findChildViewById(rootView, id);
      if (authLoginScrollView == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.tvCheck;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tvMobileAuth;
      TextView tvMobileAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileAuth == null) {
        break missingId;
      }

      id = R.id.tvOtherLogin;
      TextView tvOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLogin == null) {
        break missingId;
      }

      return new FragmentAuthloginBinding((ConstraintLayout) rootView, authLoginContent,
          authLoginScrollView, ivCheck, ivLogo, ivTopBg, tvCheck, tvMobileAuth, tvOtherLogin);
    }
    // Only reached on a break, so the reported name is that of the first missing view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
