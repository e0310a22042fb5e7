/*
 * Binds the activity_admin_setting layout: a search input, a list, and the root ConstraintLayout,
 * which is exposed twice, through getRoot and as main. bind finds the two children by id and
 * throws, naming the first id missing. inflate feeds it a freshly inflated root.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityAdminSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editSearch;

  /**
   * Refers to the same object as rootView; bind assigns it from the root rather than from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvAdminList;

  private ActivityAdminSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editSearch, @NonNull ConstraintLayout main,
      @NonNull RecyclerView rvAdminList) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.main = main;
    this.rvAdminList = rvAdminList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdminSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false here; attaching, if asked for, is the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_admin_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdminSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      // The root is not searched for, because findChildViewById only looks below rootView, so the
      // root is taken directly and cast. If rootView is not a ConstraintLayout, this cast throws
      // ClassCastException before rvAdminList is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rvAdminList;
      RecyclerView rvAdminList = ViewBindings.findChildViewById(rootView, id);
      if (rvAdminList == null) {
        break missingId;
      }

      return new ActivityAdminSettingBinding((ConstraintLayout) rootView, editSearch, main,
          rvAdminList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
