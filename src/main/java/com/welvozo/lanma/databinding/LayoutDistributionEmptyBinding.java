/*
 * Holds checked view references for R.layout.layout_distribution_empty: a ConstraintLayout root
 * and the tvEmpty TextView. inflate creates the tree and hands it to bind, and bind can also wrap
 * a tree inflated elsewhere, provided its root is a ConstraintLayout that contains tvEmpty.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class LayoutDistributionEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null for the whole life of the binding, because bind refuses to construct an instance
   * without it.
   */
  @NonNull
  public final TextView tvEmpty;

  private LayoutDistributionEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDistributionEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDistributionEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching is done by addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_distribution_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDistributionEmptyBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for any root that is not a ConstraintLayout.
      return new LayoutDistributionEmptyBinding((ConstraintLayout) rootView, tvEmpty);
    }
    // Only tvEmpty can be missing, so the message always names that id, as "package:id/tvEmpty".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
