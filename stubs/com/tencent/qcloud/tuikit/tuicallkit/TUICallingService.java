// Stand-in for TUIKit's calling service: there is no call engine here, so "TUICallingService" answers that calls are not available.
package com.tencent.qcloud.tuikit.tuicallkit;

import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUIService;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.Map;

public final class TUICallingService implements ITUIService {
    public static final String SERVICE_NAME = "TUICallingService";

    private TUICallingService() {
    }

    public static void init() {
        TUICore.registerService(SERVICE_NAME, new TUICallingService());
    }

    /** "call" tells the user calls are not available and answers false. */
    @Override
    public Object onCall(String method, Map<String, Object> param) {
        if ("call".equals(method)) {
            ToastUtil.toastShortMessage(ServiceInitializer.getAppContext().getString(R.string.tuicallkit_calls_unavailable));
            return false;
        }
        return null;
    }
}
