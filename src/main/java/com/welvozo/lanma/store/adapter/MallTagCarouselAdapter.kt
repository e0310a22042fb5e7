/*
 * Binds a list of media URLs into a carousel with one image per page, marks videos with a play
 * icon and shows a snapshot frame for them instead of the video file. isVideoUrl decides the media
 * type from the path extension, and toSnapshotUrl builds the cover address that Glide loads.
 * setList replaces the whole list and rebinds every page. Clicks report the bound position to the
 * constructor callback.
 */
package com.welvozo.lanma.store.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melmezo.lanma.R
import com.welvozo.common.util.toHttpStr
import java.util.Locale

class MallTagCarouselAdapter(
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<MallTagCarouselAdapter.MediaViewHolder>() {

    private val medias: MutableList<String> = mutableListOf()

    /**
     * Exposes the same list object that setList refills, typed as read-only.
     */
    val data: List<String>
        get() = medias

    class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.ivCarouselMedia)
        val playView: ImageView = itemView.findViewById(R.id.ivCarouselPlay)
    }

    override fun getItemCount(): Int = medias.size

    fun setList(list: List<String>) {
        medias.clear()
        medias.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_mall_tag_carousel_media, parent, false)
        return MediaViewHolder(view)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val media = medias[position]
        val isVideo = isVideoUrl(media)
        holder.playView.visibility = if (isVideo) View.VISIBLE else View.GONE
        val imageUrl = if (isVideo) toSnapshotUrl(media) else media.toHttpStr()
        Glide.with(holder.imageView.context)
            .load(imageUrl)
            .dontTransform()
            .placeholder(R.drawable.icon_defalut_picture)
            .error(R.drawable.icon_defalut_picture)
            .into(holder.imageView)
        // Reports the position captured when this item was bound.
        holder.itemView.setOnClickListener { onClick(position) }
    }

    companion object {
        fun isVideoUrl(url: String): Boolean {
            // The query string is dropped and the path is lowercased before the extension check,
            // so "A.MP4?x=1" becomes "a.mp4" and counts as a video.
            val path = url.substringBefore("?").lowercase(Locale.ROOT)
            return path.endsWith(".mp4") ||
                    path.endsWith(".mov") ||
                    path.endsWith(".m4v") ||
                    path.endsWith(".3gp") ||
                    path.endsWith(".avi") ||
                    path.endsWith(".webm") ||
                    path.endsWith(".m3u8")
        }

        // Adds the OSS video snapshot parameter so the first frame can be shown as a cover
        fun toSnapshotUrl(url: String): String {
            val httpUrl = url.toHttpStr()
            // A URL that already carries a snapshot parameter is returned unchanged, so the
            // parameter is not appended twice.
            if (httpUrl.contains("x-oss-process=video/snapshot")) {
                return httpUrl
            }
            // Only URLs on that storage host get the parameter; any other video URL is loaded as
            // it is.
            if (!httpUrl.contains("https://media-bucket.storage.example")) {
                return httpUrl
            }

            // For example, ".../v.mp4" gets "?x-oss-process=...", while ".../v.mp4?a=1" gets
            // "&x-oss-process=...".
            val separator = if (httpUrl.contains("?")) "&" else "?"
            return "$httpUrl${separator}x-oss-process=video/snapshot,t_0,f_jpg,w_800,m_fast"
        }
    }
}
