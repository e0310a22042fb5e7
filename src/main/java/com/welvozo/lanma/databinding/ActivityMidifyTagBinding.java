/*
 * Binds the activity_midify_tag layout to seven typed children under a ConstraintLayout root: a
 * name field, a clear icon, a list, three text views and a CardView. The inflate overloads create
 * the tree and pass its root to bind. bind looks up each child in turn and either builds the
 * binding or throws naming the first id it can't find. All fields are set once by the private
 * constructor.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityMidifyTagBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editName;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvMemberTitle;

  @NonNull
  public final TextView tvTagName;

  /**
   * Typed as CardView, so the view with this id must be a CardView or a subclass, or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final CardView vBottomBg;

  private ActivityMidifyTagBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editName,
      @NonNull ImageView ivClear, @NonNull RecyclerView rvList, @NonNull TextView tvDelete,
      @NonNull TextView tvMemberTitle, @NonNull TextView tvTagName, @NonNull CardView vBottomBg) {
    this.rootView = rootView;
    this.editName = editName;
    this.ivClear = ivClear;
    this.rvList = rvList;
    this.tvDelete = tvDelete;
    this.tvMemberTitle = tvMemberTitle;
    this.tvTagName = tvTagName;
    this.vBottomBg = vBottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMidifyTagBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the layout's root layout_ attributes produce no layout params, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMidifyTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent passed here only helps build layout params. It becomes the real parent only when
    // attachToParent is true, and then it must not be null.
    View root = inflater.inflate(R.layout.activity_midify_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMidifyTagBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is recorded before its search, so breaking out leaves id on the first missing view.
    // The views after it are never searched.
    missingId: {
      id = R.id.editName;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.ivClear;
      // Returns null when no descendant has this id, which triggers the break below.
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvMemberTitle;
      TextView tvMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberTitle == null) {
        break missingId;
      }

      id = R.id.tvTagName;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      id = R.id.vBottomBg;
      // The result is inferred as CardView, so a view with this id but another class throws here
      // rather than breaking out.
      CardView vBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBg == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other root type throws ClassCastException
      // even though every child was found.
      return new ActivityMidifyTagBinding((ConstraintLayout) rootView, editName, ivClear, rvList,
          tvDelete, tvMemberTitle, tvTagName, vBottomBg);
    }
    // Example: a tree missing only tvDelete leaves id as R.id.tvDelete, so the message ends with
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
