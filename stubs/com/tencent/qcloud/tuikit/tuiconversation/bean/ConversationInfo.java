// Stand-in for TUIKit's ConversationInfo: a conversation of the list; the app only keeps a reference to one.
package com.tencent.qcloud.tuikit.tuiconversation.bean;

public class ConversationInfo {
}
