// Stand-in for TUIKit's ChatbotMessageBean: a chatbot's text reply; replies arrive whole here.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

public class ChatbotMessageBean extends TextMessageBean {
    /** No reply is streamed in parts here, so every reply is finished. */
    public boolean isFinished() {
        return true;
    }
}
