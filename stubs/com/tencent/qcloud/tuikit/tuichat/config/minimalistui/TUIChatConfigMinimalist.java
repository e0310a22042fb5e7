// Stand-in for TUIKit's TUIChatConfigMinimalist: text colours and sizes of the minimalist message rows.
package com.tencent.qcloud.tuikit.tuichat.config.minimalistui;

public class TUIChatConfigMinimalist {
    /** -1: not configured, the holder keeps the colour or size of its layout. */
    public static final int UNSET = -1;

    public static int getSendTextMessageColor() {
        return UNSET;
    }

    public static int getSendTextMessageFontSize() {
        return UNSET;
    }

    public static int getReceiveTextMessageColor() {
        return UNSET;
    }

    public static int getReceiveTextMessageFontSize() {
        return UNSET;
    }
}
