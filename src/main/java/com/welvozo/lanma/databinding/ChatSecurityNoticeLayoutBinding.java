/*
 * Binds a notice layout whose root is a RelativeLayout holding two TextViews. Either inflate
 * overload creates the view tree and always ends in bind. bind finds each required child and
 * throws if one is missing; otherwise it returns a binding that exposes the children as final
 * fields.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ChatSecurityNoticeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noticeContent;

  @NonNull
  public final TextView noticeContentExtra;

  @NonNull
  public final RelativeLayout noticeLayout;

  private ChatSecurityNoticeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noticeContent, @NonNull TextView noticeContentExtra,
      @NonNull RelativeLayout noticeLayout) {
    this.rootView = rootView;
    this.noticeContent = noticeContent;
    this.noticeContentExtra = noticeContentExtra;
    this.noticeLayout = noticeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSecurityNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSecurityNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps root as the layout's own top view instead of the
    // parent. The view is attached just below only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_security_notice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSecurityNoticeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps to the throw below with id still holding the ID being searched, so the
    // message names the first missing view: for example notice_content_extra when only
    // notice_content is found.
    missingId: {
      id = R.id.notice_content;
      TextView noticeContent = ViewBindings.findChildViewById(rootView, id);
      if (noticeContent == null) {
        break missingId;
      }

      id = R.id.notice_content_extra;
      TextView noticeContentExtra = ViewBindings.findChildViewById(rootView, id);
      if (noticeContentExtra == null) {
        break missingId;
      }

      // The root itself serves as noticeLayout, so noticeLayout and getRoot return the same
      // object; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout noticeLayout = (RelativeLayout) rootView;

      return new ChatSecurityNoticeLayoutBinding((RelativeLayout) rootView, noticeContent,
          noticeContentExtra, noticeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
