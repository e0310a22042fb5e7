// Stand-in for TUIKit's TUIExtensionInfo: one entry that TUICore.getExtensionList answers.
package com.tencent.qcloud.tuicore.interfaces;

public class TUIExtensionInfo {
    private int weight;
    private TUIExtensionEventListener extensionListener;

    public int getWeight() {
        return weight;
    }

    public TUIExtensionEventListener getExtensionListener() {
        return extensionListener;
    }
}
