// Stand-in for the Douyin open SDK's response body.
package com.bytedance.sdk.open.aweme.core.net;

import java.io.InputStream;

public class OpenResponseBody {
    public final String contentType;
    public final long contentLength;
    public final InputStream stream;

    public OpenResponseBody(String contentType, long contentLength, InputStream stream) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.stream = stream;
    }
}
