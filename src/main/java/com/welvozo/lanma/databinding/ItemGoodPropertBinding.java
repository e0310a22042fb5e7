/*
 * Binds the item_good_propert layout, a ConstraintLayout root with a RecyclerView rvValueList and
 * a TextView tvName, to final fields. inflate creates the tree and delegates to bind. bind
 * resolves rvValueList first and tvName second, then either builds the binding or throws an
 * exception naming the first id that is not found. Callers must attach an adapter to rvValueList
 * themselves; this class only holds the reference.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ItemGoodPropertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvValueList;

  @NonNull
  public final TextView tvName;

  private ItemGoodPropertBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvValueList, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.rvValueList = rvValueList;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodPropertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodPropertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent only provides layout params; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_good_propert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodPropertBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before each lookup, a break leaves it pointing at the missing view.
    // If both views are missing, only rvValueList is reported, since it is checked first.
    missingId: {
      id = R.id.rvValueList;
      RecyclerView rvValueList = ViewBindings.findChildViewById(rootView, id);
      if (rvValueList == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemGoodPropertBinding((ConstraintLayout) rootView, rvValueList, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
