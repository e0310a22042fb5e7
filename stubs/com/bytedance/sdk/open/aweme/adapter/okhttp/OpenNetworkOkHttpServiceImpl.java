// Stand-in for the Douyin open SDK's OkHttp network adapter: the stand-in SDK makes no requests.
package com.bytedance.sdk.open.aweme.adapter.okhttp;

public class OpenNetworkOkHttpServiceImpl {
}
