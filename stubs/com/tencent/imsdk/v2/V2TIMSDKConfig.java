// Stand-in for the IM SDK's V2TIMSDKConfig: in-memory, no cloud; there is nothing to configure.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
