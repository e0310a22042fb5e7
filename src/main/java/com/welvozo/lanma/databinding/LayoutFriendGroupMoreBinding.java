/*
 * Binds a ConstraintLayout-rooted layout holding six text views, found by id in bind and stored in
 * final public fields for direct use. inflate creates the view and hands it to bind. bind checks
 * the ids in a fixed order and throws on the first one absent, so an instance always has all six
 * fields set. Passing attachToParent as true adds the new root to parent, which then must not be
 * null.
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

public final class LayoutFriendGroupMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvComplaint;

  @NonNull
  public final TextView tvForward;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvTag;

  /**
   * Only called from bind after all six lookups succeed; the final fields are never reassigned
   * afterwards.
   */
  private LayoutFriendGroupMoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBlock,
      @NonNull TextView tvComment, @NonNull TextView tvComplaint, @NonNull TextView tvForward,
      @NonNull TextView tvPraise, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.tvBlock = tvBlock;
    this.tvComment = tvComment;
    this.tvComplaint = tvComplaint;
    this.tvForward = tvForward;
    this.tvPraise = tvPraise;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFriendGroupMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view without a parent, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFriendGroupMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the result is the layout root itself and not the parent that bind
    // cannot use.
    View root = inflater.inflate(R.layout.layout_friend_group_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFriendGroupMoreBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run from tvBlock to tvTag. If several ids are missing, only the first in this order
    // is reported: with tvComment and tvPraise both absent, the message names tvComment.
    missingId: {
      id = R.id.tvBlock;
      TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvComplaint;
      TextView tvComplaint = ViewBindings.findChildViewById(rootView, id);
      if (tvComplaint == null) {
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

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root must be a ConstraintLayout or the
      // cast throws.
      return new LayoutFriendGroupMoreBinding((ConstraintLayout) rootView, tvBlock, tvComment,
          tvComplaint, tvForward, tvPraise, tvTag);
    }
    // The name is looked up only on failure, from the id left by the last attempted lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
