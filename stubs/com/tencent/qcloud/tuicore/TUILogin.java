// Stand-in for TUIKit's TUILogin: logs in and out of the IM stand-in and posts the login-state events.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

import java.util.Collections;
import java.util.List;

public final class TUILogin {
    public static final String EVENT_LOGIN_STATE_CHANGED = "eventLoginStateChanged";
    public static final String EVENT_SUB_KEY_USER_LOGIN_SUCCESS = "eventSubKeyUserLoginSuccess";
    public static final String EVENT_SUB_KEY_USER_LOGOUT_SUCCESS = "eventSubKeyUserLogoutSuccess";

    private TUILogin() {
    }

    /**
     * Starts the IM stand-in for sdkAppId and logs userId in with userSig. The fifth argument (a
     * login config in TUIKit; the app hands the current screen) changes nothing here.
     */
    public static void login(Context context, int sdkAppId, String userId, String userSig, Object config,
            TUICallback callback) {
        ServiceInitializer.init(context);
        V2TIMManager.getInstance().initSDK(ServiceInitializer.getAppContext(), sdkAppId, new V2TIMSDKConfig());
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                TUIConfig.setSelfInfo(null, null);
                loadSelfInfo(userId);
                TUICore.notifyEvent(EVENT_LOGIN_STATE_CHANGED, EVENT_SUB_KEY_USER_LOGIN_SUCCESS, null);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    public static void logout(TUICallback callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                TUIConfig.setSelfInfo(null, null);
                TUICore.notifyEvent(EVENT_LOGIN_STATE_CHANGED, EVENT_SUB_KEY_USER_LOGOUT_SUCCESS, null);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    public static String getLoginUser() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    public static Context getAppContext() {
        return ServiceInitializer.getAppContext();
    }

    private static void loadSelfInfo(String userId) {
        List<String> ids = Collections.singletonList(userId);
        V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                if (infos != null && !infos.isEmpty() && userId.equals(getLoginUser())) {
                    TUIConfig.setSelfInfo(infos.get(0).getNickName(), infos.get(0).getFaceUrl());
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }
}
