/*
 * Binds the greeting preview dialog layout: a LinearLayout root holding two TextViews and a
 * WebView. Both inflate overloads inflate the layout detached and pass the root to bind. bind
 * resolves the three children by id in order and either returns a binding whose final fields
 * reference them or throws a NullPointerException naming the first id it could not find.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class DialogFriendGreetingPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPreviewClose;

  @NonNull
  public final TextView tvPreviewTitle;

  @NonNull
  public final WebView webPreviewContent;

  private DialogFriendGreetingPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPreviewClose, @NonNull TextView tvPreviewTitle,
      @NonNull WebView webPreviewContent) {
    this.rootView = rootView;
    this.tvPreviewClose = tvPreviewClose;
    this.tvPreviewTitle = tvPreviewTitle;
    this.webPreviewContent = webPreviewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and comes back unattached;
   * the caller must place getRoot itself.
   */
  @NonNull
  public static DialogFriendGreetingPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFriendGreetingPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_friend_greeting_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFriendGreetingPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.tvPreviewClose;
      TextView tvPreviewClose = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewClose == null) {
        break missingId;
      }

      id = R.id.tvPreviewTitle;
      TextView tvPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewTitle == null) {
        break missingId;
      }

      // The WebView is looked up last, so if only it is absent, the exception names
      // webPreviewContent even though both TextViews were found.
      id = R.id.webPreviewContent;
      WebView webPreviewContent = ViewBindings.findChildViewById(rootView, id);
      if (webPreviewContent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a different root type fails here
      // with ClassCastException rather than the missing-view error.
      return new DialogFriendGreetingPreviewBinding((LinearLayout) rootView, tvPreviewClose,
          tvPreviewTitle, webPreviewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
