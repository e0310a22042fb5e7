// Stand-in for TUIKit's FaceGroup: a tab of the face panel, its faces kept in the order added.
package com.tencent.qcloud.tuikit.timcommon.bean;

import java.util.LinkedHashMap;

public class FaceGroup<T extends ChatFace> {
    private int groupID;
    private String groupName;
    private int faceGroupIconUrl;
    private int pageRowCount;
    private int pageColumnCount;
    private final LinkedHashMap<String, T> faces = new LinkedHashMap<>();

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /** The tab icon, a drawable resource. */
    public int getFaceGroupIconUrl() {
        return faceGroupIconUrl;
    }

    public void setFaceGroupIconUrl(int faceGroupIconUrl) {
        this.faceGroupIconUrl = faceGroupIconUrl;
    }

    public int getPageRowCount() {
        return pageRowCount;
    }

    public void setPageRowCount(int pageRowCount) {
        this.pageRowCount = pageRowCount;
    }

    public int getPageColumnCount() {
        return pageColumnCount;
    }

    public void setPageColumnCount(int pageColumnCount) {
        this.pageColumnCount = pageColumnCount;
    }

    /** A face added again under the same key replaces the earlier one. */
    public void addFace(String faceKey, T face) {
        faces.put(faceKey, face);
    }

    public LinkedHashMap<String, T> getFaces() {
        return faces;
    }
}
