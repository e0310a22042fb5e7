/*
 * Extends the base row with a GSYVideoPlayer. After the common binding it sets the video URL, tags
 * the player with the row position, and hides the back button and title. A new ImageView loaded
 * with videoPoster serves as the cover. The fullscreen button opens the player in window
 * fullscreen.
 */
package com.welvozo.lanma.buinessgroup.viewholder

import android.view.View
import android.widget.ImageView
import app.group.listener.BusinessGroupClickListener
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.BuinessGroupPost

class VideoViewHolder(itemView: View, showDelete: Boolean,onActionClickListener: BusinessGroupClickListener?,onlyDeleteSelf: Boolean = false) : BaseViewHolder(itemView,showDelete,onActionClickListener,onlyDeleteSelf) {
    override fun convert(position: Int, buinessGroupPost: BuinessGroupPost?) {
        super.convert(position, buinessGroupPost)
        // A fresh cover view is made on every bind. It is set as the thumbnail first, and the
        // poster is loaded into it at the end.
        val imageView = ImageView(itemView.context)
        //设置视频数据源
        itemView.findViewById<GSYVideoControlView>(ViewIds.videView)
            .setUpLazy(buinessGroupPost?.videoUrl?:"", true, null, null, "title")
        // The play tag and play position both come from the adapter position, so they change
        // whenever the holder is rebound to another row.
        itemView.findViewById<StandardGSYVideoPlayer>(ViewIds.videView).setPlayTag(position.toString())

//隐藏返回按钮
        itemView.findViewById<StandardGSYVideoPlayer>(ViewIds.videView).backButton.visibilty(false)
        itemView.findViewById<StandardGSYVideoPlayer>(ViewIds.videView).setPlayPosition(position)
        itemView.findViewById<StandardGSYVideoPlayer>(ViewIds.videView).titleTextView.visibilty(false)
//音频焦点冲突时是否释放
        itemView.findViewById<StandardGSYVideoPlayer>(ViewIds.videView).setReleaseWhenLossAudio(false)
//全屏动画
        itemView.findViewById<StandardGSYVideoPlayer>(ViewIds.videView).setShowFullAnimation(false)
        itemView.findViewById<StandardGSYVideoPlayer>(ViewIds.videView).setThumbPlay(true);

//        设置封面图
        itemView.findViewById<StandardGSYVideoPlayer>(ViewIds.videView).thumbImageView = imageView
//        底层显示布局
        itemView.findViewById<StandardGSYVideoPlayer>(ViewIds.videView).thumbImageViewLayout.visibilty(true)

        itemView.findViewById<StandardGSYVideoPlayer>(ViewIds.videView).fullscreenButton.setOnClickListener(View.OnClickListener {

            //全屏播放
            itemView.findViewById<StandardGSYVideoPlayer>(ViewIds.videView).startWindowFullscreen(itemView.context, false, true);
        })
        GlideEngine.loadImage(imageView, buinessGroupPost?.videoPoster?:"")
    }
}
