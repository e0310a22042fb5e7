// Stand-in for the ad SDK's configuration (name from the shrunk build the code imports).
package com.bytedance.sdk.openadsdk;

public final class n_2 {
    public final String appId;
    public final String appName;
    public final boolean d;
    public final boolean e;

    private n_2(b_2 builder) {
        appId = builder.appId;
        appName = builder.appName;
        d = builder.d;
        e = builder.e;
    }

    /** Builder. */
    public static final class b_2 {
        private String appId;
        private String appName;
        private boolean d;
        private boolean e;

        public b_2 a(String appId) {
            this.appId = appId;
            return this;
        }

        public b_2 b(String appName) {
            this.appName = appName;
            return this;
        }

        public b_2 d(boolean value) {
            d = value;
            return this;
        }

        public b_2 e(boolean value) {
            e = value;
            return this;
        }

        public n_2 c() {
            return new n_2(this);
        }
    }
}
