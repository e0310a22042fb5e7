// Stand-in for the Douyin open SDK's API: Douyin is not installed, so an authorisation returns to the caller's entry as cancelled.
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class DouYinOpenApi {

    private static final String EXTRA_TYPE = "douyin_stub_type";
    private static final String EXTRA_STATE = "douyin_stub_state";
    private static final String EXTRA_ERROR_CODE = "douyin_stub_error_code";

    private final Activity activity;

    public DouYinOpenApi(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers false on every device, unlike the real SDK, which checks whether Douyin is
     * installed.
     */
    public boolean isAppInstalled() {
        return false;
    }

    public boolean isAppSupportAuthorization() {
        return false;
    }

    /**
     * Opens the caller's entry activity with a cancelled answer carrying the request's state.
     */
    public boolean authorize(Authorization.Request request) {
        if (request == null || request.callerLocalEntry == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(activity.getPackageName(), request.callerLocalEntry));
        intent.putExtra(EXTRA_TYPE, Authorization.TYPE);
        intent.putExtra(EXTRA_STATE, request.state);
        intent.putExtra(EXTRA_ERROR_CODE, BaseResp.ERROR_CODE_CANCEL);
        activity.startActivity(intent);
        return true;
    }

    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        // Only intents carrying this stub's own extras are handled, unlike the real SDK, which
        // parses the response Douyin sends back.
        if (intent == null || handler == null || intent.getIntExtra(EXTRA_TYPE, 0) != Authorization.TYPE) {
            return false;
        }
        Authorization.Response response = new Authorization.Response();
        response.state = intent.getStringExtra(EXTRA_STATE);
        response.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, BaseResp.ERROR_CODE_CANCEL);
        response.errorMsg = "Douyin is not installed";
        response.extras = new Bundle();
        handler.onResp(response);
        return true;
    }
}
