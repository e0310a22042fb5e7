// Stand-in for the Douyin open SDK's authorisation request and response.
package com.bytedance.sdk.open.aweme.authorize.model;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public final class Authorization {

    public static final int TYPE = 2;

    private Authorization() {
    }

    public static class Request extends BaseReq {
        public String scope;
        public String state;
        public String callerLocalEntry;
        public String clientKey;
        public String redirectUri;
        public String optionalScope0;
        public String optionalScope1;
        public int authType;
        public int webAuthType;
        public boolean isSupportLite;
    }

    public static class Response extends BaseResp {
        public String authCode;
        public String state;
        public String grantedPermissions;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
