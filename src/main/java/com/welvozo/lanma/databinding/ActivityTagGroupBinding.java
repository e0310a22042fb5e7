/*
 * Gives typed references to the EditText, TextView, RecyclerView and CardView of the
 * activity_tag_group layout. The inflate methods inflate the layout and pass its root to bind,
 * which may also be called on a root inflated elsewhere. bind resolves the four views in order and
 * either returns a binding holding all of them or throws naming the first missing id.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityTagGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final TextView newCreate;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final CardView vBottomBg;

  private ActivityTagGroupBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editSearch,
      @NonNull TextView newCreate, @NonNull RecyclerView rvList, @NonNull CardView vBottomBg) {
    this.rootView = rootView;
    this.editSearch = editSearch;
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
  public static ActivityTagGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent LayoutParams and is left for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tag_group, parent, false);
    // Attachment happens here, not in the inflater, so bind always gets the layout's own root;
    // this path requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagGroupBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the missing view's id.
    int id;
    missingId: {
      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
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
      // A view with this id that is not a CardView makes this assignment throw ClassCastException
      // rather than reach the missing-view path.
      CardView vBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBg == null) {
        break missingId;
      }

      return new ActivityTagGroupBinding((ConstraintLayout) rootView, editSearch, newCreate, rvList,
          vBottomBg);
    }
    // Resolves the failing id to its resource name, e.g. <package>:id/vBottomBg when only the last
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
