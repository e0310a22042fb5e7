/*
 * Binds a ConstraintLayout-rooted layout with five text views, looked up by id in bind and exposed
 * as final public fields. Each inflate overload inflates the layout detached, optionally adds it
 * to a parent, and passes the root to bind. bind returns only when every lookup succeeds and
 * otherwise throws with the first missing id, so callers never see a null field.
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

public final class LayoutFriendGroupTextMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvForward;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvRecognize;

  @NonNull
  public final TextView tvSave;

  /**
   * Private so that only bind, after checking every view, can create an instance.
   */
  private LayoutFriendGroupTextMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvComment, @NonNull TextView tvForward, @NonNull TextView tvPraise,
      @NonNull TextView tvRecognize, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.tvComment = tvComment;
    this.tvForward = tvForward;
    this.tvPraise = tvPraise;
    this.tvRecognize = tvRecognize;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFriendGroupTextMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFriendGroupTextMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so this returns the inflated root, not parent; a given parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.layout_friend_group_text_more, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFriendGroupTextMoreBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step stores the id before searching, so a break leaves id pointing at the view that was
    // not found, e.g. tvRecognize if the first three lookups succeeded and the fourth failed.
    missingId: {
      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvForward;
      TextView tvForward = ViewBindings.findChildViewById(rootView, id);
      if (tvForward == null) {
        break missingId;
      }

      id = R.id.tvPraise;
      TextView tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tvRecognize;
      TextView tvRecognize = ViewBindings.findChildViewById(rootView, id);
      if (tvRecognize == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // All five views are known to be non-null here; the root must be a ConstraintLayout for the
      // cast to succeed.
      return new LayoutFriendGroupTextMoreBinding((ConstraintLayout) rootView, tvComment, tvForward,
          tvPraise, tvRecognize, tvSave);
    }
    // getResourceName gives the readable package:type/entry form, so the error names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
