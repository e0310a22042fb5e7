/*
 * Gives typed access to the five child views of R.layout.activity_choose_tag and to its
 * ConstraintLayout root. inflate builds the tree and delegates to bind. bind looks each view up by
 * id in a fixed order and either returns a fully populated instance or throws, naming the first id
 * it could not find.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityChooseTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final TextView groudCreate;

  @NonNull
  public final TextView newCreate;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final LinearLayout vBottomBg;

  /**
   * Only bind calls this, after confirming that each reference is non-null.
   */
  private ActivityChooseTagBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editSearch,
      @NonNull TextView groudCreate, @NonNull TextView newCreate, @NonNull RecyclerView rvList,
      @NonNull LinearLayout vBottomBg) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.groudCreate = groudCreate;
    this.newCreate = newCreate;
    this.rvList = rvList;
    this.vBottomBg = vBottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater uses parent only for layout
    // params and the single addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_choose_tag, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseTagBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code while id still
    // holds that lookup's id.
    missingId: {
      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      // The lookup order decides which id is reported when several are missing. With both
      // newCreate and vBottomBg absent, the message names newCreate.
      id = R.id.groudCreate;
      TextView groudCreate = ViewBindings.findChildViewById(rootView, id);
      if (groudCreate == null) {
        break missingId;
      }

      id = R.id.newCreate;
      TextView newCreate = ViewBindings.findChildViewById(rootView, id);
      if (newCreate == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.vBottomBg;
      LinearLayout vBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBg == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is some other ViewGroup.
      return new ActivityChooseTagBinding((ConstraintLayout) rootView, editSearch, groudCreate,
          newCreate, rvList, vBottomBg);
    }
    // Reached only through a break, so id is the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
