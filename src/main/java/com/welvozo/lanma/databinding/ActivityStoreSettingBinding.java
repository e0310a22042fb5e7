/*
 * Binds the store-setting screen layout, rooted in a NestedScrollView, to seventeen public final
 * view fields. These are a button, three LinearLayout cards, a FrameLayout section, nine TagLayout
 * views and three TextView titles. The inflate overloads build activity_store_setting and pass its
 * root to bind, and bind can also take a root inflated elsewhere. Lookups run in the alphabetical
 * order of the field names, and the first missing view ends the search with an exception, so a
 * returned object has every field set.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;

public final class ActivityStoreSettingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnDouyinCustom;

  @NonNull
  public final LinearLayout cardDouyin;

  @NonNull
  public final LinearLayout cardH5;

  @NonNull
  public final LinearLayout cardWx;

  @NonNull
  public final FrameLayout sectionDouyin;

  /**
   * The nine TagLayout fields share one type, so only their ids tell them apart at lookup time.
   */
  @NonNull
  public final TagLayout tagH5Session;

  @NonNull
  public final TagLayout tagH5ShareQQ;

  @NonNull
  public final TagLayout tagLink;

  @NonNull
  public final TagLayout tagMiniProgramLink;

  @NonNull
  public final TagLayout tagMiniProgramQrcode;

  @NonNull
  public final TagLayout tagQrcode;

  @NonNull
  public final TagLayout tagShareQQ;

  @NonNull
  public final TagLayout tagShareWechat;

  @NonNull
  public final TagLayout tagWxSession;

  @NonNull
  public final TextView tvDouyinTitle;

  @NonNull
  public final TextView tvH5Title;

  @NonNull
  public final TextView tvWxTitle;

  /**
   * The constructor is private; bind is the only path that creates an instance, and only after
   * every lookup has succeeded.
   */
  private ActivityStoreSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnDouyinCustom, @NonNull LinearLayout cardDouyin,
      @NonNull LinearLayout cardH5, @NonNull LinearLayout cardWx,
      @NonNull FrameLayout sectionDouyin, @NonNull TagLayout tagH5Session,
      @NonNull TagLayout tagH5ShareQQ, @NonNull TagLayout tagLink,
      @NonNull TagLayout tagMiniProgramLink, @NonNull TagLayout tagMiniProgramQrcode,
      @NonNull TagLayout tagQrcode, @NonNull TagLayout tagShareQQ,
      @NonNull TagLayout tagShareWechat, @NonNull TagLayout tagWxSession,
      @NonNull TextView tvDouyinTitle, @NonNull TextView tvH5Title, @NonNull TextView tvWxTitle) {
    this.rootView = rootView;
    this.btnDouyinCustom = btnDouyinCustom;
    this.cardDouyin = cardDouyin;
    this.cardH5 = cardH5;
    this.cardWx = cardWx;
    this.sectionDouyin = sectionDouyin;
    this.tagH5Session = tagH5Session;
    this.tagH5ShareQQ = tagH5ShareQQ;
    this.tagLink = tagLink;
    this.tagMiniProgramLink = tagMiniProgramLink;
    this.tagMiniProgramQrcode = tagMiniProgramQrcode;
    this.tagQrcode = tagQrcode;
    this.tagShareQQ = tagShareQQ;
    this.tagShareWechat = tagShareWechat;
    this.tagWxSession = tagWxSession;
    this.tvDouyinTitle = tvDouyinTitle;
    this.tvH5Title = tvH5Title;
    this.tvWxTitle = tvWxTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by inflate. The parent, if any, still provides
    // layout params, and an attachToParent of true requires it to be non-null.
    View root = inflater.inflate(R.layout.activity_store_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A failed lookup breaks to the error path with id naming that view. For example, if
    // btnDouyinCustom and the three cards exist but sectionDouyin does not, id is
    // R.id.sectionDouyin and none of the twelve later lookups run.
    missingId: {
      id = R.id.btnDouyinCustom;
      Button btnDouyinCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnDouyinCustom == null) {
        break missingId;
      }

      id = R.id.cardDouyin;
      LinearLayout cardDouyin = ViewBindings.findChildViewById(rootView, id);
      if (cardDouyin == null) {
        break missingId;
      }

      id = R.id.cardH5;
      LinearLayout cardH5 = ViewBindings.findChildViewById(rootView, id);
      if (cardH5 == null) {
        break missingId;
      }

      id = R.id.cardWx;
      LinearLayout cardWx = ViewBindings.findChildViewById(rootView, id);
      if (cardWx == null) {
        break missingId;
      }

      id = R.id.sectionDouyin;
      FrameLayout sectionDouyin = ViewBindings.findChildViewById(rootView, id);
      if (sectionDouyin == null) {
        break missingId;
      }

      id = R.id.tagH5Session;
      // Each TagLayout lookup is cast by assignment, so a view under this id of another class
      // throws ClassCastException rather than reaching the missing-view message.
      TagLayout tagH5Session = ViewBindings.findChildViewById(rootView, id);
      if (tagH5Session == null) {
        break missingId;
      }

      id = R.id.tagH5ShareQQ;
      TagLayout tagH5ShareQQ = ViewBindings.findChildViewById(rootView, id);
      if (tagH5ShareQQ == null) {
        break missingId;
      }

      id = R.id.tagLink;
      TagLayout tagLink = ViewBindings.findChildViewById(rootView, id);
      if (tagLink == null) {
        break missingId;
      }

      id = R.id.tagMiniProgramLink;
      TagLayout tagMiniProgramLink = ViewBindings.findChildViewById(rootView, id);
      if (tagMiniProgramLink == null) {
        break missingId;
      }

      id = R.id.tagMiniProgramQrcode;
      TagLayout tagMiniProgramQrcode = ViewBindings.findChildViewById(rootView, id);
      if (tagMiniProgramQrcode == null) {
        break missingId;
      }

      id = R.id.tagQrcode;
      TagLayout tagQrcode = ViewBindings.findChildViewById(rootView, id);
      if (tagQrcode == null) {
        break missingId;
      }

      id = R.id.tagShareQQ;
      TagLayout tagShareQQ = ViewBindings.findChildViewById(rootView, id);
      if (tagShareQQ == null) {
        break missingId;
      }

      id = R.id.tagShareWechat;
      TagLayout tagShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (tagShareWechat == null) {
        break missingId;
      }

      id = R.id.tagWxSession;
      TagLayout tagWxSession = ViewBindings.findChildViewById(rootView, id);
      if (tagWxSession == null) {
        break missingId;
      }

      id = R.id.tvDouyinTitle;
      TextView tvDouyinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDouyinTitle == null) {
        break missingId;
      }

      id = R.id.tvH5Title;
      TextView tvH5Title = ViewBindings.findChildViewById(rootView, id);
      if (tvH5Title == null) {
        break missingId;
      }

      id = R.id.tvWxTitle;
      TextView tvWxTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWxTitle == null) {
        break missingId;
      }

      // Nine arguments are TagLayout, and three each are LinearLayout and TextView, so swapping
      // two of the same type still compiles but binds the wrong views; the order must match the
      // constructor.
      return new ActivityStoreSettingBinding((NestedScrollView) rootView, btnDouyinCustom, cardDouyin,
          cardH5, cardWx, sectionDouyin, tagH5Session, tagH5ShareQQ, tagLink, tagMiniProgramLink,
          tagMiniProgramQrcode, tagQrcode, tagShareQQ, tagShareWechat, tagWxSession, tvDouyinTitle,
          tvH5Title, tvWxTitle);
    }
    // The message carries the package-qualified resource name, for example one ending
    // ":id/tagQrcode", not the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers of bind and inflate
    // never receive a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
