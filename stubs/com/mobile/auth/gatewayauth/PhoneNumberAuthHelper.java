// Stand-in for the one-key (carrier) login SDK's entry point: there is no carrier network here, so every check and token request answers unavailable.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {
    private static final String UNAVAILABLE =
            "{\"code\":\"unavailable\",\"msg\":\"当前网络环境不支持一键登录\",\"requestCode\":0,\"requestId\":\"\","
                    + "\"vendorName\":\"\",\"carrierFailedResultData\":\"\",\"token\":\"\"}";

    private final TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void checkEnvAvailable() {
        listener.onTokenFailed(UNAVAILABLE);
    }

    public void getLoginToken(Context context, int timeoutMs) {
        listener.onTokenFailed(UNAVAILABLE);
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }
}
