// Stand-in for the IM SDK's V2TIMOfflinePushInfo: in-memory, no cloud; there is no offline push.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
