/*
 * Binds the send-red-packet form layout to typed fields. It holds three EditText inputs, two
 * ConstraintLayout Groups, a TopBarLayout, eight TextViews and two plain background Views, sixteen
 * children in all. inflate builds the layout and passes its LinearLayout root to bind. bind looks
 * up each child in a fixed order and throws, naming the id, at the first one that is absent. The
 * returned object only holds references and keeps no other state.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.welvozo.common.component.TopBarLayout;

public final class ActivitySendRedpacketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editMoney;

  @NonNull
  public final EditText editNum;

  @NonNull
  public final EditText editRemark;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility changes every view it
   * references, so one call can show or hide a whole money or count section.
   */
  @NonNull
  public final Group groupMoney;

  @NonNull
  public final Group groupNum;

  @NonNull
  public final TopBarLayout topBar;

  @NonNull
  public final TextView tvGroupMemberCount;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvMaxMoney;

  @NonNull
  public final TextView tvMoneyTitle;

  @NonNull
  public final TextView tvNumTitle;

  @NonNull
  public final TextView tvNumUnit;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvType;

  /**
   * vMoneyBg and vNumBg are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View vMoneyBg;

  @NonNull
  public final View vNumBg;

  /**
   * Arguments are positional, and eleven of them share the TextView or View type. The call in bind
   * must keep this exact order, since a swap compiles but binds the wrong views.
   */
  private ActivitySendRedpacketBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editMoney, @NonNull EditText editNum, @NonNull EditText editRemark,
      @NonNull Group groupMoney, @NonNull Group groupNum, @NonNull TopBarLayout topBar,
      @NonNull TextView tvGroupMemberCount, @NonNull TextView tvHint, @NonNull TextView tvMaxMoney,
      @NonNull TextView tvMoneyTitle, @NonNull TextView tvNumTitle, @NonNull TextView tvNumUnit,
      @NonNull TextView tvSend, @NonNull TextView tvType, @NonNull View vMoneyBg,
      @NonNull View vNumBg) {
    this.rootView = rootView;
    this.editMoney = editMoney;
    this.editNum = editNum;
    this.editRemark = editRemark;
    this.groupMoney = groupMoney;
    this.groupNum = groupNum;
    this.topBar = topBar;
    this.tvGroupMemberCount = tvGroupMemberCount;
    this.tvHint = tvHint;
    this.tvMaxMoney = tvMaxMoney;
    this.tvMoneyTitle = tvMoneyTitle;
    this.tvNumTitle = tvNumTitle;
    this.tvNumUnit = tvNumUnit;
    this.tvSend = tvSend;
    this.tvType = tvType;
    this.vMoneyBg = vMoneyBg;
    this.vNumBg = vNumBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendRedpacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendRedpacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root. The parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_send_redpacket, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendRedpacketBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Each lookup writes id first, so the exception after the block names the failing view. With
    // sixteen lookups in order, a missing editNum is reported even if later views such as tvSend
    // are also missing.
    missingId: {
      id = R.id.editMoney;
      EditText editMoney = ViewBindings.findChildViewById(rootView, id);
      if (editMoney == null) {
        break missingId;
      }

      id = R.id.editNum;
      EditText editNum = ViewBindings.findChildViewById(rootView, id);
      if (editNum == null) {
        break missingId;
      }

      id = R.id.editRemark;
      EditText editRemark = ViewBindings.findChildViewById(rootView, id);
      if (editRemark == null) {
        break missingId;
      }

      id = R.id.groupMoney;
      Group groupMoney = ViewBindings.findChildViewById(rootView, id);
      if (groupMoney == null) {
        break missingId;
      }

      id = R.id.groupNum;
      Group groupNum = ViewBindings.findChildViewById(rootView, id);
      if (groupNum == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvGroupMemberCount;
      TextView tvGroupMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupMemberCount == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvMaxMoney;
      TextView tvMaxMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxMoney == null) {
        break missingId;
      }

      id = R.id.tvMoneyTitle;
      TextView tvMoneyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyTitle == null) {
        break missingId;
      }

      id = R.id.tvNumTitle;
      TextView tvNumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNumTitle == null) {
        break missingId;
      }

      id = R.id.tvNumUnit;
      TextView tvNumUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvNumUnit == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.vMoneyBg;
      View vMoneyBg = ViewBindings.findChildViewById(rootView, id);
      if (vMoneyBg == null) {
        break missingId;
      }

      id = R.id.vNumBg;
      View vNumBg = ViewBindings.findChildViewById(rootView, id);
      if (vNumBg == null) {
        break missingId;
      }

      // This line is reached only when all sixteen lookups succeed. A root that is not a
      // LinearLayout throws ClassCastException here.
      return new ActivitySendRedpacketBinding((LinearLayout) rootView, editMoney, editNum,
          editRemark, groupMoney, groupNum, topBar, tvGroupMemberCount, tvHint, tvMaxMoney,
          tvMoneyTitle, tvNumTitle, tvNumUnit, tvSend, tvType, vMoneyBg, vNumBg);
    }
    // The name comes from the same resources the root was inflated with, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
