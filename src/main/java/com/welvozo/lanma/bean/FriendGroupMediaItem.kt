/*
 * Describes one image or video in a moment and picks the URL shown as its cover.
 */
package com.welvozo.lanma.bean

import java.io.Serializable

data class FriendGroupMediaItem(
    val url: String,
    val isVideo: Boolean = false,
    val poster: String? = null  // 视频封面 URL
):Serializable{
    // 获取前端展示用的封面图（视频返回封面图地址，图片返回图片地址）
    fun getCoverUrl(): String {
        return if (isVideo) {
            // An empty poster counts as missing, so the video falls back to a 400x300 OSS snapshot
            // of its first frame.
            if (!poster.isNullOrEmpty()) {
                // 优先使用已有的封面图
                poster
            } else {
                // 使用 OSS 视频自动截帧功能，获取第0秒的截图
                "$url?x-oss-process=video/snapshot,t_0,f_jpg,w_400,h_300,m_fast"
            }
        } else {
            url
        }
    }
}
