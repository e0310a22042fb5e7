/*
 * Binds the dialog_qr_share_sheet layout: a LinearLayout root with three LinearLayout rows and a
 * TextView named tvClose. inflate creates the views and delegates to bind. bind resolves the four
 * children by id in declaration order and either returns a binding with every field non-null or
 * throws NullPointerException naming the first id it could not find. getRoot returns the same root
 * instance stored at construction.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class DialogQrShareSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutQQFriend;

  @NonNull
  public final LinearLayout layoutWechatFriend;

  @NonNull
  public final LinearLayout layoutWechatTimeline;

  @NonNull
  public final TextView tvClose;

  private DialogQrShareSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutQQFriend, @NonNull LinearLayout layoutWechatFriend,
      @NonNull LinearLayout layoutWechatTimeline, @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.layoutQQFriend = layoutQQFriend;
    this.layoutWechatFriend = layoutWechatFriend;
    this.layoutWechatTimeline = layoutWechatTimeline;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrShareSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrShareSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to derive layout params, and attachment is done explicitly below.
    // So attachToParent true with a null parent ends in NullPointerException.
    View root = inflater.inflate(R.layout.dialog_qr_share_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrShareSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup overwrites id first. If the first row exists but the second does not, the
      // block exits with id left at the second row's id, and the remaining two lookups are
      // skipped.
      id = R.id.layoutQQFriend;
      LinearLayout layoutQQFriend = ViewBindings.findChildViewById(rootView, id);
      if (layoutQQFriend == null) {
        break missingId;
      }

      id = R.id.layoutWechatFriend;
      LinearLayout layoutWechatFriend = ViewBindings.findChildViewById(rootView, id);
      if (layoutWechatFriend == null) {
        break missingId;
      }

      id = R.id.layoutWechatTimeline;
      LinearLayout layoutWechatTimeline = ViewBindings.findChildViewById(rootView, id);
      if (layoutWechatTimeline == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      return new DialogQrShareSheetBinding((LinearLayout) rootView, layoutQQFriend,
          layoutWechatFriend, layoutWechatTimeline, tvClose);
    }
    // The resource name is used instead of the raw integer, so the message reads as
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
