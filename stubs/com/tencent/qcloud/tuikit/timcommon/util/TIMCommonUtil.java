// Stand-in for TUIKit's TIMCommonUtil: tells chatbot accounts by their user id.
package com.tencent.qcloud.tuikit.timcommon.util;

public class TIMCommonUtil {
    /** Chatbot accounts are the user ids with this prefix. */
    private static final String CHATBOT_ID_PREFIX = "@RBT#";

    private TIMCommonUtil() {}

    public static boolean isChatbot(String userID) {
        return userID != null && userID.startsWith(CHATBOT_ID_PREFIX);
    }
}
