/*
 * Holds one saved favorite face on top of ChatFace, adding the source group ID, the time it was
 * added, a local image path, an image hash for duplicate checks and a cached remote address. Reads
 * of the face URL prefer the local file path. Writes of an http or https URL also fill the remote
 * cache, so the remote address survives after the local path takes over the displayed URL.
 */
package com.tencent.qcloud.tuikit.timcommon.component.face;

import com.tencent.qcloud.tuikit.timcommon.bean.ChatFace;

/**
 * 收藏表情数据类
 * 继承ChatFace，添加收藏相关属性
 */
public class FavoriteEmoji extends ChatFace {
    /** 原表情分组ID */
    private int originalGroupId = 0;
    /** 收藏时间戳 */
    private long addTime = 0;
    /** 收藏本地文件路径 */
    private String localPath = null;
    /** 图片哈希值，用于检测重复 */
    private String imageHash = null;
    /** 缓存的远程URL（从faceUrl持久化） */
    private String remoteUrlCache = null;

    public long getAddTime() {
        return addTime;
    }

    @Override
    public String getFaceUrl() {
        // 优先返回本地路径
        if (localPath != null && !localPath.isEmpty()) {
            return localPath;
        }
        return super.getFaceUrl();
    }

    public String getImageHash() {
        return imageHash;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getOriginalGroupId() {
        return originalGroupId;
    }

    /**
     * 获取原始远程URL（用于重新下载）
     * 从缓存或faceUrl获取
     */
    public String getRemoteUrl() {
        // 优先使用缓存的URL
        if (remoteUrlCache != null && !remoteUrlCache.isEmpty()) {
            return remoteUrlCache;
        }
        // 如果faceUrl是远程URL，使用它
        String url = super.getFaceUrl();
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        return null;
    }

    public String getRemoteUrlCache() {
        return remoteUrlCache;
    }

    public boolean hasRemoteUrl() {
        return getRemoteUrl() != null;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    @Override
    public void setFaceUrl(String faceUrl) {
        super.setFaceUrl(faceUrl);
        // 同时更新远程URL缓存
        if (faceUrl != null && (faceUrl.startsWith("http://") || faceUrl.startsWith("https://"))) {
            this.remoteUrlCache = faceUrl;
        }
    }

    public void setImageHash(String imageHash) {
        this.imageHash = imageHash;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setOriginalGroupId(int originalGroupId) {
        this.originalGroupId = originalGroupId;
    }

    public void setRemoteUrlCache(String remoteUrlCache) {
        this.remoteUrlCache = remoteUrlCache;
    }
}
