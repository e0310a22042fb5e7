// Stand-in for the Douyin open SDK's network call, which the app's OkHttp adapter implements.
package com.bytedance.sdk.open.aweme.core.net;

public interface IOpenHostNetCall {
    OpenHostRequest getRequest();

    void cancel();

    OpenHostResponse execute();
}
