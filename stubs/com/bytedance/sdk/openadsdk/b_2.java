// Stand-in for the ad SDK's ad slot request (name from the shrunk build the code imports).
package com.bytedance.sdk.openadsdk;

public final class b_2 {
    public final String codeId;
    public final int width;
    public final int height;
    public final int p;
    public final String userId;
    public final n3.g_2 mediationSlot;

    private b_2(b_3 builder) {
        codeId = builder.codeId;
        width = builder.width;
        height = builder.height;
        p = builder.p;
        userId = builder.userId;
        mediationSlot = builder.mediationSlot;
    }

    /** Builder. */
    public static final class b_3 {
        private String codeId;
        private int width;
        private int height;
        private int p;
        private String userId;
        private n3.g_2 mediationSlot;

        public b_3 g(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public b_3 l(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public b_3 p(int value) {
            p = value;
            return this;
        }

        public b_3 v(String userId) {
            this.userId = userId;
            return this;
        }

        public b_3 o(n3.g_2 mediationSlot) {
            this.mediationSlot = mediationSlot;
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
