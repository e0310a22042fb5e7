/*
 * Wraps the friend-group complaint layout, R.layout.activity_complaint_friend_group, in an object
 * that holds its scroll-view root and seven typed child views. The inflate overloads create the
 * hierarchy and hand it to bind, and bind can also be called directly on an existing hierarchy.
 * bind resolves every id before constructing anything, so an instance exists only when all seven
 * views were found and all its fields are non-null.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityComplaintFriendGroupBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvContentNum;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvPictureNum;

  @NonNull
  public final TextView tvPictureTitle;

  @NonNull
  public final TextView tvSure;

  /**
   * Private, so instances come only from bind after every reference has been checked.
   */
  private ActivityComplaintFriendGroupBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText editContent, @NonNull RecyclerView rvList,
      @NonNull TextView tvContentNum, @NonNull TextView tvContentTitle,
      @NonNull TextView tvPictureNum, @NonNull TextView tvPictureTitle, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.rvList = rvList;
    this.tvContentNum = tvContentNum;
    this.tvContentTitle = tvContentTitle;
    this.tvPictureNum = tvPictureNum;
    this.tvPictureTitle = tvPictureTitle;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplaintFriendGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplaintFriendGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root, which bind needs, while a
    // non-null parent still lends its layout parameters. If attachToParent is true, the parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_complaint_friend_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplaintFriendGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten just before each lookup, so on a break it still holds the id of the first
    // missing view; the ids after it are never checked.
    missingId: {
      id = R.id.editContent;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvContentNum;
      TextView tvContentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvContentNum == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tvPictureNum;
      TextView tvPictureNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureNum == null) {
        break missingId;
      }

      id = R.id.tvPictureTitle;
      TextView tvPictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureTitle == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a NestedScrollView; any other root type throws
      // ClassCastException here even though all the children were found.
      return new ActivityComplaintFriendGroupBinding((NestedScrollView) rootView, editContent,
          rvList, tvContentNum, tvContentTitle, tvPictureNum, tvPictureTitle, tvSure);
    }
    // Resolves the leftover id to its resource name for the exception text; a NullPointerException
    // is thrown rather than returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
