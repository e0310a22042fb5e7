/*
 * Wraps the tourist friend list layout so callers reach its search box, refresh container, list,
 * tab row, four tab views and empty-state text through typed final fields instead of repeated
 * lookups. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor, so every public field is non-null once a binding exists. If any view is absent,
 * bind throws a NullPointerException naming the first missing id instead of returning a partly
 * filled binding.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityTouristFriendListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvFriendList;

  @NonNull
  public final TextView tabDouyin;

  @NonNull
  public final TextView tabH5;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TextView tabWechat;

  @NonNull
  public final TextView tvEmpty;

  private ActivityTouristFriendListBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editSearch, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvFriendList, @NonNull TextView tabDouyin, @NonNull TextView tabH5,
      @NonNull LinearLayout tabLayout, @NonNull TextView tabWechat, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.refreshLayout = refreshLayout;
    this.rvFriendList = rvFriendList;
    this.tabDouyin = tabDouyin;
    this.tabH5 = tabH5;
    this.tabLayout = tabLayout;
    this.tabWechat = tabWechat;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTouristFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and stays detached, so the
    // caller must place getRoot() somewhere, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTouristFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params because attaching is forced off here;
    // the root is then added as the parent's last child below. If attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_tourist_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTouristFriendListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block to the throw below, with id still holding the
    // failed id. The checks run in the order written, so only the first missing view is reported:
    // if both tabH5 and tvEmpty are absent, the checks stop at tabH5 and the message names tabH5.
    missingId: {
      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvFriendList;
      RecyclerView rvFriendList = ViewBindings.findChildViewById(rootView, id);
      if (rvFriendList == null) {
        break missingId;
      }

      id = R.id.tabDouyin;
      TextView tabDouyin = ViewBindings.findChildViewById(rootView, id);
      if (tabDouyin == null) {
        break missingId;
      }

      id = R.id.tabH5;
      TextView tabH5 = ViewBindings.findChildViewById(rootView, id);
      if (tabH5 == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabWechat;
      TextView tabWechat = ViewBindings.findChildViewById(rootView, id);
      if (tabWechat == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // bound root is not a ConstraintLayout.
      return new ActivityTouristFriendListBinding((ConstraintLayout) rootView, editSearch,
          refreshLayout, rvFriendList, tabDouyin, tabH5, tabLayout, tabWechat, tvEmpty);
    }
    // getResourceName returns the qualified package:type/entry form of the id, which becomes the
    // end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
