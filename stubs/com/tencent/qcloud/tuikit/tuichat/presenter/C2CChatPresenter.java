// Stand-in for TUIKit's C2CChatPresenter: the presenter of a one-to-one chat.
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.qcloud.tuikit.tuichat.bean.C2CChatInfo;

public class C2CChatPresenter extends ChatPresenter {
    /** Told when the peer starts or stops typing. */
    public interface TypingListener {
        void onTyping(boolean typing);
    }

    private TypingListener typingListener;

    public void setChatInfo(C2CChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    /** The IM stand-in sends no typing status, so the listener is kept but never told. */
    public void setTypingListener(TypingListener typingListener) {
        this.typingListener = typingListener;
    }
}
