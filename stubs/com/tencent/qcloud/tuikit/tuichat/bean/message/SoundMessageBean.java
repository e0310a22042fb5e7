// Stand-in for TUIKit's SoundMessageBean: a voice message (a file message with an audio file here).
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public class SoundMessageBean extends TUIMessageBean {
    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        setExtra(onGetDisplayString());
    }

    @Override
    public String onGetDisplayString() {
        return "[语音]";
    }
}
