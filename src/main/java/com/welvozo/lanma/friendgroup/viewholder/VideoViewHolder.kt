/*
 * Binds a video moment on top of the shared holder. After the base convert runs, it sets up the
 * GSY player with the moment's selected video. It hides the back button and title, and makes a tap
 * on a new cover image start playback.
 */
package com.welvozo.lanma.friendgroup.viewholder

import android.view.View
import android.widget.ImageView
import app.friendgroup.listener.FriendGroupListener
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.FriendGroupAd
import com.welvozo.lanma.bean.FriendGroupInfo

/** A moment whose media is a video: the player is set up lazily on the selected (or first) video, with its poster as cover. */
class VideoViewHolder(itemView: View, listener: FriendGroupListener?) : BaseViewHolder(itemView, listener) {
    override fun convert(position: Int, friendGroupInfo: FriendGroupInfo?, ad: FriendGroupAd?) {
        super.convert(position, friendGroupInfo, ad)
        val player = itemView.findViewById<StandardGSYVideoPlayer>(ViewIds.videView)
        val cover = ImageView(itemView.context)
        // A null moment, or no selected video, passes an empty URL. The player is set up lazily,
        // with caching on.
        player.setUpLazy(friendGroupInfo?.selectedVideoUrl() ?: "", true, null, null, "")
        // The tag and position tie this player to its row, so it can be matched to its row when
        // rows are recycled.
        player.setPlayTag(position.toString())
        player.setPlayPosition(position)
        player.backButton.visibilty(false)
        player.titleTextView.visibilty(false)
        // setThumbPlay lets a tap on the cover start playback.
        player.setThumbPlay(true)
        // A new cover view is made on every bind, so no earlier poster carries over.
        player.thumbImageView = cover
        // Fullscreen opens in a window without the action bar and with the status bar kept.
        player.fullscreenButton.setOnClickListener { player.startWindowFullscreen(itemView.context, false, true) }
        GlideEngine.loadImage(cover, friendGroupInfo?.firstVideoPoster() ?: "")
    }
}
