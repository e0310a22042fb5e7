/*
 * Binds the message_adapter_system_tip layout: a LinearLayout root holding one text view, exposed
 * as tvSystemTip. inflate creates the tree and passes it to bind, which finds the text view by id.
 * bind then either returns the holder or throws NullPointerException naming the missing view.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;

public final class MessageAdapterSystemTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSystemTip;

  private MessageAdapterSystemTipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSystemTip) {
    this.rootView = rootView;
    this.tvSystemTip = tvSystemTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterSystemTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterSystemTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root fitting layout params without attaching it. addView
    // below attaches it only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.message_adapter_system_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterSystemTipBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The id is tv_system_tip while the field is tvSystemTip, so renaming the id in the layout
      // means changing this lookup.
      id = R.id.tv_system_tip;
      TextView tvSystemTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemTip == null) {
        break missingId;
      }

      // The unchecked cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new MessageAdapterSystemTipBinding((LinearLayout) rootView, tvSystemTip);
    }
    // Only reached when the single lookup failed, so id always holds R.id.tv_system_tip here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
