// Stand-in for TUIKit's ServiceInitializer: holds the application context and registers the services of the TUIKit stand-ins.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.qcloud.tuikit.tuicallkit.TUICallingService;
import com.tencent.qcloud.tuikit.tuiconversation.TUIConversationService;

public final class ServiceInitializer {
    private static Context appContext;

    private ServiceInitializer() {
    }

    /** Called by the app at its start (and again by TUILogin.login); calling it twice does no harm. */
    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        TUIConversationService.getInstance().init();
        TUICallingService.init();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
