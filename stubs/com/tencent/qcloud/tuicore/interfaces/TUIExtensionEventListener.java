// Stand-in for TUIKit's TUIExtensionEventListener: what an extension does when it is clicked.
package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

public abstract class TUIExtensionEventListener {
    public void onClicked(Map<String, Object> param) {
    }
}
