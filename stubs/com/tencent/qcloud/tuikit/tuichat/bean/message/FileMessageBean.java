// Stand-in for TUIKit's FileMessageBean: a file message; images and videos are sent as files here.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMFileElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.util.Locale;

public class FileMessageBean extends TUIMessageBean {
    private String fileName;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        V2TIMFileElem elem = v2TIMMessage.getFileElem();
        fileName = elem == null ? null : elem.getFileName();
        setExtra(onGetDisplayString());
    }

    @Override
    public String onGetDisplayString() {
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.ROOT);
        // Unlike TUIKit's FileMessageBean, which shows every file as "[文件]", image and video names
        // read "[图片]" or "[视频]" here.
        if (name.matches(".*\\.(jpg|jpeg|png|gif|webp|bmp|heic)$")) {
            return "[图片]";
        }
        if (name.matches(".*\\.(mp4|mov|3gp|mkv|webm)$")) {
            return "[视频]";
        }
        return "[文件]" + (fileName == null ? "" : fileName);
    }
}
