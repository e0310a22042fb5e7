// Stand-in for TUIKit's ITUINotification: a listener of TUICore's key / sub-key events.
package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

public interface ITUINotification {
    void onNotifyEvent(String key, String subKey, Map<String, Object> param);
}
