// Stand-in for the ad SDK's load error (name from the shrunk build the code imports).
package com.bytedance.sdk.openadsdk;

public final class c_2 {
    private final int code;
    private final String msg;

    public c_2(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
