// Stand-in for TUICallKit's CallManager: there is no call engine here, so the user is never in a call.
package com.tencent.qcloud.tuikit.tuicallkit.manager;

import com.tencent.cloud.tuikit.engine.call.TUICallDefine;

public final class CallManager {
    private static final CallManager INSTANCE = new CallManager();

    public final UserState userState = new UserState();

    private CallManager() {
    }

    public static CallManager getInstance() {
        return INSTANCE;
    }

    public static final class UserState {
        public final Value<User> selfUser = new Value<>(new User());
    }

    public static final class User {
        public final Value<TUICallDefine.Status> callStatus = new Value<>(TUICallDefine.Status.None);
    }

    public static final class Value<T> {
        private final T value;

        Value(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }
    }
}
