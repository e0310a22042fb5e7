// Stand-in for the Douyin open SDK's host-app information the app supplies.
package com.bytedance.sdk.open.aweme.core;

import android.util.SparseArray;

public interface OpenHostInfoService {
    String getAppId();

    String getAppName();

    String getVersionCode();

    String getVersionName();

    String getUpdateVersionCode();

    String getChannel();

    String getDeviceId();

    String getInstallId();

    SparseArray<String> extraInfo();
}
