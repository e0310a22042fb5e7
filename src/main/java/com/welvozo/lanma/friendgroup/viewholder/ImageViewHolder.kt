/*
 * Shows a post's media in a nested grid, sends taps to a preview screen and sends long presses to
 * the listener. convert picks a one- or three-column GridLayoutManager and reuses one lazily built
 * inner adapter per holder. It loads the post's media items into that adapter and registers both
 * click handlers again on each bind. The handlers read the adapter's current data. The inner
 * adapter sizes each thumbnail by how many items it holds and marks videos with a play icon.
 */
package com.welvozo.lanma.friendgroup.viewholder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.friendgroup.listener.FriendGroupListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melmezo.lanma.R
import com.luck.picture.lib.entity.LocalMedia
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.GridItemDecoration
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.startPreview
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.FriendGroupAd
import com.welvozo.lanma.bean.FriendGroupInfo
import com.welvozo.lanma.bean.FriendGroupMediaItem

class ImageViewHolder(itemView: View, val listener: FriendGroupListener?) :
    BaseViewHolder(itemView, listener) {

    /**
     * The adapter is built on first bind and kept for the holder's life, so a recycled row swaps
     * data rather than adapters.
     */
    private val imageAdapter by lazy {
        object :
            BaseQuickAdapter<FriendGroupMediaItem, com.chad.library.adapter.base.viewholder.BaseViewHolder>(R.layout.item_square_pic) {

            override fun convert(holder: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: FriendGroupMediaItem) {
                val imageView = holder.itemView.findViewById<ImageView>(R.id.ivPic)
                val ivPlayer = holder.itemView.findViewById<ImageView>(R.id.ivPlayer)
                
                // A single item gets a fixed 146dp width; when there are more items, width -1
                // (MATCH_PARENT) fills each grid cell.
                if (data.size == 1) {
                    val layoutParams = imageView.layoutParams
                    layoutParams.width = ScreenUtil.dip2px(146F)
                    imageView.layoutParams = layoutParams
                } else {
                    val layoutParams = imageView.layoutParams
                    layoutParams.width = -1
                    imageView.layoutParams = layoutParams
                }

                visibilty(ivPlayer, item.isVideo)
                GlideEngine.loadRoundedImage(imageView, item.getCoverUrl(), 4)
            }
        }
    }


    override fun convert(position: Int, friendGroupInfo: FriendGroupInfo?, ad: FriendGroupAd?) {
        super.convert(position, friendGroupInfo, ad)
        val context = itemView.context
        // Nothing below runs for a null post.
        if (friendGroupInfo == null) return

        val mediaItems = friendGroupInfo.mediaItems()

        // For example, 4 items give 3 columns, while 0 or 1 item gives 1 column.
        val spanCount = if (mediaItems.size > 1) 3 else 1
        itemView.findViewById<RecyclerView>(ViewIds.rvImages).layoutManager =
            GridLayoutManager(itemView.context, spanCount)
        itemView.findViewById<RecyclerView>(ViewIds.rvImages).adapter = imageAdapter
        
        // 添加间距装饰器
        if (itemView.findViewById<RecyclerView>(ViewIds.rvImages).itemDecorationCount == 0 && spanCount == 3) {
            // The decoration count check keeps repeated binds from stacking spacing decorations on
            // the same RecyclerView.
            itemView.findViewById<RecyclerView>(ViewIds.rvImages).addItemDecoration(GridItemDecoration(3, 10))
        }
        
        imageAdapter.setNewInstance(mediaItems)

        // Each bind replaces the earlier handler, and the new one captures this bind's info.
        imageAdapter.setOnItemClickListener { _, _, position ->
            if (context is Activity) {
                val list = ArrayList<LocalMedia>()
                // The whole list is rebuilt so the preview opens at the tapped position. Videos
                // get the mp4 type with their poster as thumbnail, and images get jpeg.
                imageAdapter.data.forEach { media ->
                    val localMedia = LocalMedia()
                    localMedia.path = media.url
                    localMedia.realPath = media.url
                    localMedia.mimeType = if (media.isVideo) "video/mp4" else "image/jpeg"
                    localMedia.videoThumbnailPath = media.poster
                    list.add(localMedia)
                }
                
                startPreview(context, list, position)
            }
        }

        imageAdapter.setOnItemLongClickListener { _, _, position ->
            val mediaItem = imageAdapter.data[position]
            // Videos report action 3 and images report action 2. The chosen url is stored on the
            // info before the callback.
            if (mediaItem.isVideo) {
                friendGroupInfo.selectVideo = mediaItem.url
                listener?.onMoreClick(itemView.findViewById<RecyclerView>(ViewIds.rvImages), 3, friendGroupInfo)
            } else {
                friendGroupInfo.selectImage = mediaItem.url
                listener?.onMoreClick(itemView.findViewById<RecyclerView>(ViewIds.rvImages), 2, friendGroupInfo)
            }
            // Returning true consumes the long press, so the item click does not fire as well.
            true
        }
    }


}
