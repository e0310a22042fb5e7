// Stand-in for TUIKit's ChatFace: one face of the face panel, by key, name and image.
package com.tencent.qcloud.tuikit.timcommon.bean;

import java.io.Serializable;

public class ChatFace implements Serializable {
    private String faceKey;
    private String faceName;
    private String faceUrl;

    public String getFaceKey() {
        return faceKey;
    }

    public void setFaceKey(String faceKey) {
        this.faceKey = faceKey;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    /** A url or a local file path. */
    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
