/*
 * Wraps the inflated login layout and holds its child views as public final fields, so callers can
 * reach them without repeated lookups. Callers use one of the inflate overloads, which inflate the
 * layout and hand the root to bind. Bind resolves each child by id in a fixed order and either
 * builds the instance through the private constructor or throws, naming the first id it could not
 * find. The root must be a ConstraintLayout, and that same object is held twice, as rootView and
 * as rootContair, and an instance never changes once built.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

/**
 * 验证码/密码登录 ViewBinding：绑定 {@code fragment_codelogin.xml}，含密码框、手机号、验证码、账号登录入口等。
 */
public final class FragmentCodeloginBinding implements ViewBinding {
  /**
   * Returned by getRoot and the same object that rootContair refers to, since bind passes the cast
   * root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Named like its own type: inside this class, View in an expression means this field, while in a
   * type position it still means android.view.View.
   */
  @NonNull
  public final View View;

  @NonNull
  public final ConstraintLayout btnAccountLogin;

  @NonNull
  public final ConstraintLayout btnPhoneLogin;

  /**
   * The two editable inputs; this class only holds them, so reading or watching their text is left
   * to the code that uses the binding.
   */
  @NonNull
  public final EditText editCode;

  @NonNull
  public final EditText editId;

  @NonNull
  public final ImageView ivAccount;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivDouyinLogin;

  @NonNull
  public final ImageView ivLightning;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPasswordToggle;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView ivWechatLogin;

  @NonNull
  public final LinearLayout llCheckContainer;

  @NonNull
  public final LinearLayout llDouyinLogin;

  @NonNull
  public final LinearLayout llOtherLogin;

  /**
   * Declared as ConstraintLayout despite its ll prefix, matching the type bind fetches it as; code
   * that treats it as a LinearLayout will not compile.
   */
  @NonNull
  public final ConstraintLayout llTabs;

  @NonNull
  public final LinearLayout llThirdPartyLoginButtons;

  @NonNull
  public final LinearLayout llWechatLogin;

  @NonNull
  public final ConstraintLayout loginContent;

  @NonNull
  public final NestedScrollView loginScrollView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is never a descendant of
   * rootView but rootView itself.
   */
  @NonNull
  public final ConstraintLayout rootContair;

  /**
   * Found by id like the rest, so removing either Space from the layout makes bind throw even
   * though these views draw nothing.
   */
  @NonNull
  public final Space space1;

  @NonNull
  public final Space space4;

  @NonNull
  public final TextView tvAccountLogin;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvDouyinLoginLabel;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvMobileAutoLogin;

  @NonNull
  public final TextView tvPhoneLogin;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvWechatLoginLabel;

  private FragmentCodeloginBinding(@NonNull ConstraintLayout rootView, @NonNull View View,
      @NonNull ConstraintLayout btnAccountLogin, @NonNull ConstraintLayout btnPhoneLogin,
      @NonNull EditText editCode, @NonNull EditText editId, @NonNull ImageView ivAccount,
      @NonNull ImageView ivCheck, @NonNull ImageView ivDouyinLogin, @NonNull ImageView ivLightning,
      @NonNull ImageView ivLogo, @NonNull ImageView ivPasswordToggle, @NonNull ImageView ivTopBg,
      @NonNull ImageView ivWechatLogin, @NonNull LinearLayout llCheckContainer,
      @NonNull LinearLayout llDouyinLogin, @NonNull LinearLayout llOtherLogin,
      @NonNull ConstraintLayout llTabs, @NonNull LinearLayout llThirdPartyLoginButtons,
      @NonNull LinearLayout llWechatLogin, @NonNull ConstraintLayout loginContent,
      @NonNull NestedScrollView loginScrollView, @NonNull ConstraintLayout rootContair,
      @NonNull Space space1, @NonNull Space space4, @NonNull TextView tvAccountLogin,
      @NonNull TextView tvCheck, @NonNull TextView tvCode, @NonNull TextView tvDouyinLoginLabel,
      @NonNull TextView tvForgetPwd, @NonNull TextView tvGetCode, @NonNull TextView tvLogin,
      @NonNull TextView tvMobileAutoLogin, @NonNull TextView tvPhoneLogin,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvWechatLoginLabel) {
    // Plain copies in parameter order; the argument list in bind must match this order, because
    // many neighbours share a type and a swap would still compile.
    this.rootView = rootView;
    this.View = View;
    this.btnAccountLogin = btnAccountLogin;
    this.btnPhoneLogin = btnPhoneLogin;
    this.editCode = editCode;
    this.editId = editId;
    this.ivAccount = ivAccount;
    this.ivCheck = ivCheck;
    this.ivDouyinLogin = ivDouyinLogin;
    this.ivLightning = ivLightning;
    this.ivLogo = ivLogo;
    this.ivPasswordToggle = ivPasswordToggle;
    this.ivTopBg = ivTopBg;
    this.ivWechatLogin = ivWechatLogin;
    this.llCheckContainer = llCheckContainer;
    this.llDouyinLogin = llDouyinLogin;
    this.llOtherLogin = llOtherLogin;
    this.llTabs = llTabs;
    this.llThirdPartyLoginButtons = llThirdPartyLoginButtons;
    this.llWechatLogin = llWechatLogin;
    this.loginContent = loginContent;
    this.loginScrollView = loginScrollView;
    this.rootContair = rootContair;
    this.space1 = space1;
    this.space4 = space4;
    this.tvAccountLogin = tvAccountLogin;
    this.tvCheck = tvCheck;
    this.tvCode = tvCode;
    this.tvDouyinLoginLabel = tvDouyinLoginLabel;
    this.tvForgetPwd = tvForgetPwd;
    this.tvGetCode = tvGetCode;
    this.tvLogin = tvLogin;
    this.tvMobileAutoLogin = tvMobileAutoLogin;
    this.tvPhoneLogin = tvPhoneLogin;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvWechatLoginLabel = tvWechatLoginLabel;
  }

  /** Root {@linkplain ConstraintLayout} of this binding. @return the root `ConstraintLayout`. */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns rootView rather than rootContair, although both hold the same view.
    return rootView;
  }

  /** Inflate {@code fragment_codelogin.xml} without a parent and bind it. */
  @NonNull
  public static FragmentCodeloginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the root detached and inflated without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  /** Inflate the layout; optionally attach it to {@code parent}; then {@link #bind(View)}. */
  @NonNull
  public static FragmentCodeloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned view is the layout's own root and
    // not the parent; a non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_codelogin, parent, false);
    // Attaching is done by hand afterwards; with attachToParent true, parent must be non-null or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child id is missing the exception is thrown while the
    // root is already added to parent.
    return bind(root);
  }

  /** Look up each required child view by id and build the binding; throws {@link NullPointerException} if one is missing. */
  @NonNull
  public static FragmentCodeloginBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id so it can be reported.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding exactly the id that
    // failed; reaching the return inside the block means every lookup succeeded.
    missingId: {
      id = R.id.View;
      // findChildViewById searches below the root and returns null when no descendant has this id;
      // the local is named View, which shadows the type name only where an expression is expected.
      View View = ViewBindings.findChildViewById(rootView, id);
      if (View == null) {
        break missingId;
      }

      // Lookups run in field order and the first absent id stops the chain, so later ids go
      // unchecked and only one missing id is ever reported.
      id = R.id.btnAccountLogin;
      ConstraintLayout btnAccountLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountLogin == null) {
        break missingId;
      }

      id = R.id.btnPhoneLogin;
      ConstraintLayout btnPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneLogin == null) {
        break missingId;
      }

      id = R.id.editCode;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.editId;
      EditText editId = ViewBindings.findChildViewById(rootView, id);
      if (editId == null) {
        break missingId;
      }

      id = R.id.ivAccount;
      ImageView ivAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivAccount == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivDouyinLogin;
      ImageView ivDouyinLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivDouyinLogin == null) {
        break missingId;
      }

      id = R.id.ivLightning;
      ImageView ivLightning = ViewBindings.findChildViewById(rootView, id);
      if (ivLightning == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivPasswordToggle;
      ImageView ivPasswordToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordToggle == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.ivWechatLogin;
      ImageView ivWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatLogin == null) {
        break missingId;
      }

      id = R.id.llCheckContainer;
      LinearLayout llCheckContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCheckContainer == null) {
        break missingId;
      }

      id = R.id.llDouyinLogin;
      LinearLayout llDouyinLogin = ViewBindings.findChildViewById(rootView, id);
      if (llDouyinLogin == null) {
        break missingId;
      }

      id = R.id.llOtherLogin;
      LinearLayout llOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (llOtherLogin == null) {
        break missingId;
      }

      id = R.id.llTabs;
      // findChildViewById returns a generic type, so if the view with this id is not a
      // ConstraintLayout, a ClassCastException arises at this assignment instead of a null result.
      ConstraintLayout llTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
        break missingId;
      }

      id = R.id.llThirdPartyLoginButtons;
      LinearLayout llThirdPartyLoginButtons = ViewBindings.findChildViewById(rootView, id);
      if (llThirdPartyLoginButtons == null) {
        break missingId;
      }

      id = R.id.llWechatLogin;
      LinearLayout llWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (llWechatLogin == null) {
        break missingId;
      }

      id = R.id.loginContent;
      ConstraintLayout loginContent = ViewBindings.findChildViewById(rootView, id);
      if (loginContent == null) {
        break missingId;
      }

      id = R.id.loginScrollView;
      NestedScrollView loginScrollView = ViewBindings.findChildViewById(rootView, id);
      if (loginScrollView == null) {
        break missingId;
      }

      // The root fills rootContair instead of a lookup, because the search covers only
      // descendants; if the root is not a ConstraintLayout, the cast throws here, before space1
      // onward are checked.
      ConstraintLayout rootContair = (ConstraintLayout) rootView;

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space4;
      Space space4 = ViewBindings.findChildViewById(rootView, id);
      if (space4 == null) {
        break missingId;
      }

      id = R.id.tvAccountLogin;
      TextView tvAccountLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountLogin == null) {
        break missingId;
      }

      id = R.id.tvCheck;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvDouyinLoginLabel;
      TextView tvDouyinLoginLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDouyinLoginLabel == null) {
        break missingId;
      }

      id = R.id.tvForgetPwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvMobileAutoLogin;
      TextView tvMobileAutoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileAutoLogin == null) {
        break missingId;
      }

      id = R.id.tvPhoneLogin;
      TextView tvPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneLogin == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvWechatLoginLabel;
      TextView tvWechatLoginLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatLoginLabel == null) {
        break missingId;
      }

      // The cast root is passed twice, as rootView and as rootContair, so both fields reference
      // the same object.
      return new FragmentCodeloginBinding((ConstraintLayout) rootView, View, btnAccountLogin,
          btnPhoneLogin, editCode, editId, ivAccount, ivCheck, ivDouyinLogin, ivLightning, ivLogo,
          ivPasswordToggle, ivTopBg, ivWechatLogin, llCheckContainer, llDouyinLogin, llOtherLogin,
          llTabs, llThirdPartyLoginButtons, llWechatLogin, loginContent, loginScrollView,
          rootContair, space1, space4, tvAccountLogin, tvCheck, tvCode, tvDouyinLoginLabel,
          tvForgetPwd, tvGetCode, tvLogin, tvMobileAutoLogin, tvPhoneLogin, tvPhoneNumber,
          tvWechatLoginLabel);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name of
    // the form package:type/entry and throws Resources.NotFoundException if no resource has that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking tvLogin yields a message that ends with the package name
    // followed by :id/tvLogin.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
