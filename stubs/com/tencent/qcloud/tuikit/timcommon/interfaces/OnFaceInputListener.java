// Stand-in for TUIKit's OnFaceInputListener: what a face panel reports to the input it serves.
package com.tencent.qcloud.tuikit.timcommon.interfaces;

import com.tencent.qcloud.tuikit.timcommon.bean.ChatFace;

public interface OnFaceInputListener {
    void onEmojiClicked(String emojiKey);

    void onFaceClicked(ChatFace face);

    void onSendClicked();

    void onDeleteClicked();
}
