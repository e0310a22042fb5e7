// Stand-in for the IM SDK's V2TIMUserStatus: in-memory, no cloud; no online status is kept.
package com.tencent.imsdk.v2;

public class V2TIMUserStatus {
}
