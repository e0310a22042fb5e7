/*
 * Edits a list of greeting blocks in a RecyclerView, where each block is either text or an image
 * or video. Text edits are written straight back into the shared items list, so the caller reads
 * the list to get the result. Move and delete buttons do not change the list themselves; they
 * report positions through onMove and onDelete, and the caller changes the list and notifies the
 * adapter.
 */
package com.welvozo.lanma.store.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.toHttpStr
import com.welvozo.lanma.bean.FriendGreetingContentItem

class FriendGreetingBlockAdapter(
    private val items: MutableList<FriendGreetingContentItem>,
    private val onMove: (Int, Int) -> Unit,
    private val onDelete: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_TEXT = 1
        private const val TYPE_MEDIA = 2
        private const val MEDIA_TEXT = "text"
        private const val MEDIA_VIDEO = "video"

        // Appends the OSS snapshot parameters so a video URL yields a cover image.
        private fun toVideoCoverUrl(url: String): String {
            // Only URLs that contain the media bucket host and carry no snapshot process yet are
            // changed; all others are returned after normalization.
            val normalized = url.toHttpStr()
            if (normalized.contains("x-oss-process=video/snapshot")) {
                return normalized
            }
            if (!normalized.contains("https://media-bucket.example")) {
                return normalized
            }
            // If the URL already has a query, the parameter is joined with "&", so "a.mp4?x=1"
            // becomes "a.mp4?x=1&x-oss-process=...".
            val separator = if (normalized.contains("?")) "&" else "?"
            return "$normalized$separator" + "x-oss-process=video/snapshot,t_0,f_jpg,w_800,m_fast"
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any type other than "text", including "video" and unknown values, uses the media layout.
        return when (items[position].type) {
            MEDIA_TEXT -> TYPE_TEXT
            else -> TYPE_MEDIA
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_TEXT) {
            TextBlockViewHolder(inflater.inflate(R.layout.item_friend_greeting_text_block, parent, false))
        } else {
            MediaBlockViewHolder(inflater.inflate(R.layout.item_friend_greeting_media_block, parent, false))
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TextBlockViewHolder -> holder.bind(items[position], position)
            is MediaBlockViewHolder -> holder.bind(items[position], position)
        }
    }

    /**
     * The watcher is added once per holder and reused across binds, so it looks up the holder's
     * current position on each edit instead of capturing one item.
     */
    inner class TextBlockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val etGreetingText: EditText = itemView.findViewById(R.id.etGreetingText)

        init {
            etGreetingText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val position = adapterPosition
                    // The position checks skip edits while the holder is detached or after the
                    // list has shrunk, which would otherwise write to the wrong index or throw.
                    if (position != RecyclerView.NO_POSITION && position < items.size) {
                        items[position].text = s?.toString().orEmpty()
                    }
                }
            })
        }

        fun bind(item: FriendGreetingContentItem, position: Int) {
            itemView.findViewById<TextView>(R.id.tvBlockTitle).text = "文字"
            val text = item.text.orEmpty()
            // Resetting identical text would move the cursor and fire the watcher again, so it
            // only sets text when it differs, then puts the cursor at the end.
            if (etGreetingText.text.toString() != text) {
                etGreetingText.setText(text)
                etGreetingText.setSelection(etGreetingText.text.length)
            }
            bindActions(itemView, position)
        }
    }

    inner class MediaBlockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivGreetingMedia: ImageView = itemView.findViewById(R.id.ivGreetingMedia)
        private val ivPlay: ImageView = itemView.findViewById(R.id.ivPlay)

        fun bind(item: FriendGreetingContentItem, position: Int) {
            // Images and videos share this holder, and only a "video" type shows the play icon and
            // loads a snapshot cover instead of the URL itself.
            val isVideo = item.type == MEDIA_VIDEO
            itemView.findViewById<TextView>(R.id.tvBlockTitle).text = if (isVideo) "视频" else "图片"
            ivPlay.visibility = if (isVideo) View.VISIBLE else View.GONE
            val url = item.url.orEmpty()
            GlideEngine.loadImage(
                ivGreetingMedia,
                if (isVideo) toVideoCoverUrl(url) else url.toHttpStr(),
                5f
            )
            bindActions(itemView, position)
        }
    }

    /**
     * The enabled state and alpha come from the position at bind time, so they are only correct
     * after the caller notifies the moved or removed rows. The click handlers read the live
     * position instead, so a stale bind cannot move past either end.
     */
    private fun bindActions(itemView: View, position: Int) {
        val tvMoveUp = itemView.findViewById<TextView>(R.id.tvMoveUp)
        val tvMoveDown = itemView.findViewById<TextView>(R.id.tvMoveDown)
        val tvDelete = itemView.findViewById<TextView>(R.id.tvDelete)
        tvMoveUp.isEnabled = position > 0
        tvMoveUp.alpha = if (position > 0) 1f else 0.35f
        tvMoveDown.isEnabled = position < items.lastIndex
        tvMoveDown.alpha = if (position < items.lastIndex) 1f else 0.35f
        tvMoveUp.setOnClickListener {
            val currentPosition = itemPosition(itemView)
            if (currentPosition > 0) onMove(currentPosition, currentPosition - 1)
        }
        tvMoveDown.setOnClickListener {
            val currentPosition = itemPosition(itemView)
            // Moving down is allowed only while a next item exists, e.g. with 3 items only
            // positions 0 and 1 can move down.
            if (currentPosition >= 0 && currentPosition < items.lastIndex) {
                onMove(currentPosition, currentPosition + 1)
            }
        }
        tvDelete.setOnClickListener {
            val currentPosition = itemPosition(itemView)
            if (currentPosition != RecyclerView.NO_POSITION) onDelete(currentPosition)
        }
    }

    /**
     * Returns NO_POSITION when the view is not attached to a RecyclerView, which all three click
     * handlers treat as no action.
     */
    private fun itemPosition(itemView: View): Int {
        return (itemView.parent as? RecyclerView)?.getChildAdapterPosition(itemView)
            ?: RecyclerView.NO_POSITION
    }
}
