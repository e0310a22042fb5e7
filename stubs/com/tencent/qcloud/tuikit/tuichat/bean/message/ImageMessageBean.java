// Stand-in for TUIKit's ImageMessageBean: an image, which this host sends as an IM file message; it reads as "[图片]".
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMFileElem;
import com.tencent.imsdk.v2.V2TIMMessage;

public class ImageMessageBean extends FileMessageBean {
    private String path;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        super.onProcessMessage(v2TIMMessage);
        V2TIMFileElem elem = v2TIMMessage.getFileElem();
        path = elem == null ? null : elem.getPath();
    }

    /** Where the picture is: the sender's file path, or its address when it came through the server. */
    public String getDataPath() {
        return path;
    }
}
