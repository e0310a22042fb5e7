/*
 * Thin wrappers over IMLog that put "TUIPollLog-" in front of every tag, so that all poll plugin
 * entries share one prefix; each level passes the message through unchanged.
 */
package com.tencent.qcloud.tuikit.tuipollplugin.util;

import com.tencent.imsdk.common.IMLog;

public class PollLog extends IMLog {
    private static final String TAG_PREFIX = "TUIPollLog-";

    private static String buildTag(String tag) {
        return TAG_PREFIX + tag;
    }

    public static void d(String tag, String msg) {
        IMLog.d(buildTag(tag), msg);
    }

    public static void e(String tag, String msg) {
        IMLog.e(buildTag(tag), msg);
    }

    public static void i(String tag, String msg) {
        IMLog.i(buildTag(tag), msg);
    }

    public static void v(String tag, String msg) {
        IMLog.v(buildTag(tag), msg);
    }

    public static void w(String tag, String msg) {
        IMLog.w(buildTag(tag), msg);
    }

    public static void logWarnWithCause(String tag, String msg, Throwable tr) {
        // Only the cause's message is logged, joined with no separator and without a stack trace;
        // for example, "load fail: " and "timeout" give "load fail: timeout". tr must not be null.
        IMLog.w(buildTag(tag), msg + tr.getMessage());
    }
}
