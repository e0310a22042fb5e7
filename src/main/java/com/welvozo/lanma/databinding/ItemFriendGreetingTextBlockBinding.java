/*
 * Binds the item_friend_greeting_text_block layout to one EditText and four TextViews under a
 * LinearLayout root. Both inflate overloads lead into bind, which verifies each required child in
 * turn. bind constructs the binding only if all five are present; otherwise it raises a
 * NullPointerException naming the first absent id. The resulting fields are final and refer
 * directly into the inflated tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ItemFriendGreetingTextBlockBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the supplied view to LinearLayout, so passing a root of
   * another type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etGreetingText;

  @NonNull
  public final TextView tvBlockTitle;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvMoveDown;

  @NonNull
  public final TextView tvMoveUp;

  private ItemFriendGreetingTextBlockBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etGreetingText, @NonNull TextView tvBlockTitle, @NonNull TextView tvDelete,
      @NonNull TextView tvMoveDown, @NonNull TextView tvMoveUp) {
    this.rootView = rootView;
    this.etGreetingText = etGreetingText;
    this.tvBlockTitle = tvBlockTitle;
    this.tvDelete = tvDelete;
    this.tvMoveDown = tvMoveDown;
    this.tvMoveUp = tvMoveUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendGreetingTextBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendGreetingTextBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's own root. When
    // attachToParent is true, the root is then added to parent, which must not be null in that
    // case.
    View root = inflater.inflate(R.layout.item_friend_greeting_text_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendGreetingTextBlockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The EditText is looked up first; if it is missing, the message names etGreetingText
      // regardless of which other views exist.
      id = R.id.etGreetingText;
      EditText etGreetingText = ViewBindings.findChildViewById(rootView, id);
      if (etGreetingText == null) {
        break missingId;
      }

      id = R.id.tvBlockTitle;
      TextView tvBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockTitle == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvMoveDown;
      TextView tvMoveDown = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveDown == null) {
        break missingId;
      }

      id = R.id.tvMoveUp;
      TextView tvMoveUp = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveUp == null) {
        break missingId;
      }

      // Only reached when all five lookups returned non-null views.
      return new ItemFriendGreetingTextBlockBinding((LinearLayout) rootView, etGreetingText,
          tvBlockTitle, tvDelete, tvMoveDown, tvMoveUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
