/*
 * Holds typed references to the views of the fragment_my_contact layout: a ConstraintLayout root
 * with a search field, a contact container, background and title-bar images and a title text.
 * Callers either inflate the layout through one of the two inflate methods, both of which end in
 * bind, or pass an already inflated root straight to bind. bind resolves every required child by
 * id and throws if any is absent, so a returned binding always has all eight view fields set.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class FragmentMyContactBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed out only through getRoot as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final FrameLayout flContactView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivTitleDecor;

  @NonNull
  public final ImageView ivTopRightAdd;

  @NonNull
  public final RelativeLayout llTitleView;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only place a binding is built, and only after every child has been
   * found.
   */
  private FragmentMyContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editSearch, @NonNull FrameLayout flContactView, @NonNull ImageView ivBg,
      @NonNull ImageView ivTitleDecor, @NonNull ImageView ivTopRightAdd,
      @NonNull RelativeLayout llTitleView, @NonNull FrameLayout searchContainer,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.flContactView = flContactView;
    this.ivBg = ivBg;
    this.ivTitleDecor = ivTitleDecor;
    this.ivTopRightAdd = ivTopRightAdd;
    this.llTitleView = llTitleView;
    this.searchContainer = searchContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the root then gets no layout params from a container
    // and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so parent only supplies layout
    // params. Attaching is done below by addView, so bind receives the layout's own root in both
    // cases.
    View root = inflater.inflate(R.layout.fragment_my_contact, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyContactBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // id always holds the last id tried, so after a break it is the one that was not found. For
    // example, if editSearch is found but fl_contact_view is not, the exception names
    // fl_contact_view, and the remaining lookups never run.
    missingId: {
      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.fl_contact_view;
      FrameLayout flContactView = ViewBindings.findChildViewById(rootView, id);
      if (flContactView == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivTitleDecor;
      ImageView ivTitleDecor = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleDecor == null) {
        break missingId;
      }

      id = R.id.ivTopRightAdd;
      ImageView ivTopRightAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRightAdd == null) {
        break missingId;
      }

      id = R.id.llTitleView;
      RelativeLayout llTitleView = ViewBindings.findChildViewById(rootView, id);
      if (llTitleView == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type fails here with a
      // ClassCastException even when all children exist.
      return new FragmentMyContactBinding((ConstraintLayout) rootView, editSearch, flContactView,
          ivBg, ivTitleDecor, ivTopRightAdd, llTitleView, searchContainer, tvTitle);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
