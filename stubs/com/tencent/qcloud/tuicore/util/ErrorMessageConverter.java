// Stand-in for TUIKit's ErrorMessageConverter: the text shown for an IM error.
package com.tencent.qcloud.tuicore.util;

public final class ErrorMessageConverter {
    private ErrorMessageConverter() {
    }

    /** The IM stand-in describes each of its errors in words, so that text is shown; the code when there is none. */
    public static String convertIMError(int code, String msg) {
        return msg == null || msg.isEmpty() ? "Error " + code : msg;
    }
}
