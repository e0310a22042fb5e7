package com.welvozo.common.component.bean;

import android.content.Context;

import com.welvozo.common.util.AppSPUtils;

/**
 * The IM login of this device: user id, sig and the auto-login flag, kept in their own
 * SharedPreferences file so the next start can log in again.
 */
public class IMLoginUserInfo {
    private static final String SP_NAME = "im_login_user_info";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_SIG = "userSig";
    private static final String KEY_AUTO_LOGIN = "autoLogin";
    private static final String KEY_DEBUG_LOGIN = "debugLogin";

    private static final IMLoginUserInfo instance = new IMLoginUserInfo();

    private IMLoginUserInfo() {
    }

    public static IMLoginUserInfo getInstance() {
        return instance;
    }

    private AppSPUtils sp() {
        return AppSPUtils.getInstance(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return sp().getString(KEY_USER_ID, "");
    }

    public void setUserId(String userId) {
        sp().put(KEY_USER_ID, userId, false);
    }

    public String getUserSig() {
        return sp().getString(KEY_USER_SIG, "");
    }

    public void setUserSig(String userSig) {
        sp().put(KEY_USER_SIG, userSig, false);
    }

    public boolean isAutoLogin() {
        return sp().getBoolean(KEY_AUTO_LOGIN, false);
    }

    public void setAutoLogin(boolean autoLogin) {
        sp().put(KEY_AUTO_LOGIN, autoLogin, false);
    }

    public void setDebugLogin(boolean debugLogin) {
        sp().put(KEY_DEBUG_LOGIN, debugLogin, false);
    }

    /**
     * On logout: the id, sig and both flags go, so the next start shows the login screen.
     */
    public void cleanUserInfo() {
        sp().clear(false);
    }
}
