/*
 * Binds the activity_express_detail layout to typed fields for its list, spacer, text views and
 * plain view. The inflate overloads inflate the layout and defer to bind, which looks up the six
 * children in a fixed order and builds the binding only when all are present. A missing child
 * throws NullPointerException naming its resource, and a root that is not a ConstraintLayout fails
 * at the cast.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityExpressDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvExpressId;

  @NonNull
  public final TextView tvExpressName;

  @NonNull
  public final View vExpressBg;

  private ActivityExpressDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvList, @NonNull Space space, @NonNull TextView tvCopy,
      @NonNull TextView tvExpressId, @NonNull TextView tvExpressName, @NonNull View vExpressBg) {
    // Fields are final and set only here, so a binding never changes which views it points to.
    this.rootView = rootView;
    this.rvList = rvList;
    this.space = space;
    this.tvCopy = tvCopy;
    this.tvExpressId = tvExpressId;
    this.tvExpressName = tvExpressName;
    this.vExpressBg = vExpressBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpressDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is inflated without parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpressDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root even when a parent is given;
    // attaching afterwards by addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_express_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpressDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Breaking out of the labelled block skips the return and leaves id set to the last id tried,
    // which is the missing one. For example, an absent tvCopy is reported even if tvExpressId is
    // also absent.
    missingId: {
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvExpressId;
      TextView tvExpressId = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressId == null) {
        break missingId;
      }

      id = R.id.tvExpressName;
      TextView tvExpressName = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressName == null) {
        break missingId;
      }

      id = R.id.vExpressBg;
      View vExpressBg = ViewBindings.findChildViewById(rootView, id);
      if (vExpressBg == null) {
        break missingId;
      }

      return new ActivityExpressDetailBinding((ConstraintLayout) rootView, rvList, space, tvCopy,
          tvExpressId, tvExpressName, vExpressBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
