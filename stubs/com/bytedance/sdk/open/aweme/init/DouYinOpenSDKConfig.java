// Stand-in for the Douyin open SDK's set-up values.
package com.bytedance.sdk.open.aweme.init;

import android.content.Context;

import com.bytedance.sdk.open.aweme.adapter.image.picasso.PicassoOpenImageServiceImpl;
import com.bytedance.sdk.open.aweme.adapter.okhttp.OpenNetworkOkHttpServiceImpl;
import com.bytedance.sdk.open.aweme.core.OpenHostInfoService;

public class DouYinOpenSDKConfig {
    public final Context context;
    public final String clientKey;
    public final OpenNetworkOkHttpServiceImpl networkService;
    public final PicassoOpenImageServiceImpl imageService;
    public final OpenHostInfoService hostInfoService;
    public final boolean autoStartTracker;

    private DouYinOpenSDKConfig(Builder builder) {
        context = builder.context;
        clientKey = builder.clientKey;
        networkService = builder.networkService;
        imageService = builder.imageService;
        hostInfoService = builder.hostInfoService;
        autoStartTracker = builder.autoStartTracker;
    }

    public static class Builder {
        private Context context;
        private String clientKey;
        private OpenNetworkOkHttpServiceImpl networkService;
        private PicassoOpenImageServiceImpl imageService;
        private OpenHostInfoService hostInfoService;
        private boolean autoStartTracker;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder clientKey(String clientKey) {
            this.clientKey = clientKey;
            return this;
        }

        public Builder networkService(OpenNetworkOkHttpServiceImpl networkService) {
            this.networkService = networkService;
            return this;
        }

        public Builder imageService(PicassoOpenImageServiceImpl imageService) {
            this.imageService = imageService;
            return this;
        }

        public Builder hostInfoService(OpenHostInfoService hostInfoService) {
            this.hostInfoService = hostInfoService;
            return this;
        }

        public Builder autoStartTracker(boolean autoStartTracker) {
            this.autoStartTracker = autoStartTracker;
            return this;
        }

        public DouYinOpenSDKConfig build() {
            return new DouYinOpenSDKConfig(this);
        }
    }
}
