// Stand-in for the call engine's definitions (TUICallEngine is not served).
package com.tencent.cloud.tuikit.engine.call;

public final class TUICallDefine {

    private TUICallDefine() {
    }

    public enum Status {
        None
    }
}
