// Stand-in for the Douyin open SDK's network request value.
package com.bytedance.sdk.open.aweme.core.net;

public class OpenHostRequest {
    private final String url;
    private final String method;
    private final OpenNetHeaders headers;
    private final OpenRequestBody requestBody;
    private final long connectTimeOut;
    private final long readTimeOut;
    private final long writeTimeOut;

    public OpenHostRequest(String url, String method, OpenNetHeaders headers, OpenRequestBody requestBody,
                           long connectTimeOut, long readTimeOut, long writeTimeOut) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.requestBody = requestBody;
        this.connectTimeOut = connectTimeOut;
        this.readTimeOut = readTimeOut;
        this.writeTimeOut = writeTimeOut;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public OpenNetHeaders getHeaders() {
        return headers;
    }

    public OpenRequestBody getRequestBody() {
        return requestBody;
    }

    public long getConnectTimeOut() {
        return connectTimeOut;
    }

    public long getReadTimeOut() {
        return readTimeOut;
    }

    public long getWriteTimeOut() {
        return writeTimeOut;
    }
}
