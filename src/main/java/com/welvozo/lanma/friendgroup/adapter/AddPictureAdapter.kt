/*
 * Shows a grid of picked local images and videos in a RecyclerView, with an optional "add" cell
 * that opens a PictureSelector gallery. Tapping the add cell works out the free slots and the
 * video allowance, builds a gallery model for the current chooseMode, and asks for storage
 * permission. Once permission is granted, PermissionRequest sets up and launches that model. Its
 * PictureResultCallback then checks the picked batch against the count, video and size limits
 * before inserting it into datas. The shared state is datas, realMax, chooseMode and isLastAdd,
 * and every cell index is derived from these on each call.
 */
package com.welvozo.lanma.friendgroup.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.welvozo.common.component.addpicture.OnPictureChangeListener
import com.welvozo.common.component.gatherimage.ShadeImageView
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.component.imageEngine.impl.GlideEngine2
import com.welvozo.common.util.BaseViewHolder
import com.welvozo.common.util.PermissionHelper
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.isImage
import com.welvozo.common.util.isVideo
import com.welvozo.common.util.startPreview
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import java.io.File

class AddPictureAdapter @JvmOverloads constructor(
    private var mContext: Context?,
    datas: ArrayList<LocalMedia>?,
    var addResId: Int,
    maxSelectCount: Int,
    var isLastAdd: Boolean = false,
    private var radius: Int = ScreenUtil.dip2px(5f)
) :
    RecyclerView.Adapter<BaseViewHolder>() {
    companion object {
        /**
         * The limits are in bytes, so 10 MiB is 10485760. The video-count limit and both size
         * limits are enforced only when chooseMode is 3.
         */
        private const val MAX_IMAGE_SIZE = 10 * 1024 * 1024L
        private const val MAX_VIDEO_SIZE = 50 * 1024 * 1024L
        private const val MAX_VIDEO_COUNT = 3
    }

    private var TYPE_NORMAL = 0
    var chooseMode = 0  //1:视频 3:图片&视频 其他:图片

    var onItemClickListener: ((position: Int) -> Unit)? = null
    var onPictureChangeListener: OnPictureChangeListener? = null
    val datas = datas ?: ArrayList()
    private var maxCount = maxSelectCount
    /**
     * realMax caps how many items can be held. Deleting an item resets it to the constructor's
     * maxSelectCount through maxCount.
     */
    var realMax = maxSelectCount
    var isEnable = true

    private val TYPE_ADD = 1
    /**
     * The add cell exists only while addResId differs from this -1 sentinel.
     */
    private var addResIdDefault = -1

    fun getDataPaths(): List<String> {
        val list = ArrayList<String>()
        for (bean in datas) {
            // Paths come out in the same order as datas, which is not always the on-screen cell
            // order.
            list.add(bean.realPath)
        }
        return list
    }

    override fun getItemCount(): Int {
        val size = datas.size
        // One extra cell is reserved for the add button while room remains. For example, with
        // realMax 9 and 4 items the count is 5, and with 9 items it is 9.
        return if (addResId != addResIdDefault && size < realMax)
            size + 1;
        else size
    }

    override fun getItemViewType(position: Int): Int {
        val size = datas.size
        // The add cell sits at position 0 unless isLastAdd is set, in which case it is the last
        // position. With 4 items and isLastAdd, position 4 is the add cell.
        val isAddType =
            addResId != addResIdDefault && (size < realMax) && (!isLastAdd && position == 0 || (isLastAdd && position == itemCount - 1))
        return if (isAddType) TYPE_ADD else TYPE_NORMAL
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == TYPE_ADD) {
            holder.itemView.setOnClickListener {
                onItemClickListener?.invoke(position)
                // This is the number of free slots. If the list is already full, the tap does
                // nothing beyond calling the click listener.
                val realMaxCount = realMax - datas.size
                if (realMaxCount <= 0) return@setOnClickListener
                val selectedVideoCount = datas.count { it.isVideo() }
                val remainingVideoCount = (MAX_VIDEO_COUNT - selectedVideoCount).coerceAtLeast(0)
                // In mixed mode the picker may return at most the smaller of the free slots and
                // the remaining videos. For example, 5 free slots with 1 video held gives min(5,
                // 2) = 2. In every other case the value is 1.
                val maxVideoSelectNum =
                    if (chooseMode == 3 && remainingVideoCount > 0) {
                        minOf(realMaxCount, remainingVideoCount)
                    } else {
                        1
                    }
                val model = PictureSelector.create(mContext).run {
                    when (chooseMode) {
                        1 -> openGallery(SelectMimeType.ofVideo())
                        // Once 3 videos are held, mixed mode falls back to an images-only gallery.
                        3 -> if (remainingVideoCount == 0) openGallery(SelectMimeType.ofImage()) else openGallery(
                            SelectMimeType.ofAll()
                        )

                        2 -> openGallery(SelectMimeType.ofImage())
                        else -> openGallery(SelectMimeType.ofImage())
                    }
                }
                // The gallery model is built before the permission request and is carried inside
                // the callback. It is configured and launched only in onGranted.
                PermissionHelper.requestPermission(
                    mContext,
                    "APP需要获取您的存储权限来上传图片",
                    3,
                    PermissionRequest(
                        model,
                        maxVideoSelectNum,
                        realMaxCount,
                        this,
                        selectedVideoCount
                    )
                )
            }
        } else {
            // When the add cell is first, every data cell is shifted by one. For example, position
            // 1 maps to datas[0].
            val model =
                datas[if (addResId != addResIdDefault && datas.size < realMax && !isLastAdd) position - 1 else position]
            val isVideo = model.isVideo()
            // The play badge is shown only on video items.
            holder.itemView.findViewById<ImageView>(ViewIds.ivPlayer).visibilty(isVideo)
            holder.itemView.findViewById<ShadeImageView>(ViewIds.ivPicture).setRadius(radius)
            GlideEngine.loadImage(holder.itemView.findViewById<ShadeImageView>(ViewIds.ivPicture), model.realPath)
            holder.itemView.findViewById<ImageView>(ViewIds.ivDelete).apply {
                visibilty(isEnable)
                setOnClickListener {
                    // realMax is reset before removal, and the full refresh recomputes every
                    // index, including the add cell's return.
                    realMax = maxCount
                    datas.remove(model)
                    notifyDataSetChanged()
                }
            }
            holder.itemView.setOnClickListener {
                it.context.let {
                    if (it is Activity)
                        // indexOf is used because the adapter position may be offset by the add
                        // cell.
                        startPreview(it, datas, datas.indexOf(model))
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(mContext).inflate(
                if (viewType == TYPE_ADD) addResId else R.layout.item_picture,
                parent, false
            )
        )
    }

    /**
     * This uses the size the media reports. When that is 0 or less, it falls back to the file
     * length for local paths. Remote or unreadable paths yield 0, which never exceeds either size
     * limit.
     */
    private fun LocalMedia.mediaSize(): Long {
        if (size > 0L) return size
        val path = realPath ?: this.path ?: return 0L
        if (path.startsWith("http", ignoreCase = true)) return 0L
        return try {
            File(path).length()
        } catch (_: Exception) {
            0L
        }
    }

    class PermissionRequest(
        private val model: PictureSelectionModel,
        private val maxVideoSelectNum: Int,
        private val maxSelectNum: Int,
        private val adapter: AddPictureAdapter,
        private val videoCount: Int
    ) :
        PermissionHelper.PermissionCallback {

        /**
         * The cap values are taken from the moment the add cell was tapped, not re-read here.
         */
        override fun onGranted() {
            model.run {
                setMaxVideoSelectNum(maxVideoSelectNum)
                setImageEngine(GlideEngine2.createGlideEngine())
                setMaxSelectNum(maxSelectNum)
                isWithSelectVideoImage(adapter.chooseMode == 3)
                forResult(
                    PictureResultCallback(
                        adapter = adapter,
                        videoCount = videoCount
                    )
                )
            }
        }

        /**
         * A denied permission leaves the list unchanged and shows nothing.
         */
        override fun onDenied() {
        }

        class PictureResultCallback(
            private val adapter: AddPictureAdapter,
            private val videoCount: Int
        ) :
            OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                if (result.isNotEmpty()) {
                    val selectedMedia = ArrayList<LocalMedia>()
                    for (i in result) {
                        // Null entries are dropped before any limit is checked.
                        if (i != null)
                            selectedMedia.add(i)
                    }
                    // The whole batch is rejected rather than trimmed. For example, 7 held items
                    // plus 3 picked against a realMax of 9 shows a toast and adds nothing.
                    if (adapter.datas.size + selectedMedia.size > adapter.realMax) {
                        ToastUtil.toastShortMessage("图片和视频最多选择${adapter.realMax}个")
                        return
                    }
                    if (adapter.chooseMode == 3) {
                        val newVideoCount = selectedMedia.count { it.isVideo() }
                        // videoCount is the snapshot taken when the add cell was tapped.
                        if (videoCount + newVideoCount > MAX_VIDEO_COUNT) {
                            ToastUtil.toastShortMessage("最多只能选择${MAX_VIDEO_COUNT}个视频")
                            return
                        }
                        // One oversized image rejects the entire batch.
                        if (selectedMedia.any { it.isImage() && with(adapter) { it.mediaSize() } > MAX_IMAGE_SIZE }) {
                            ToastUtil.toastShortMessage("图片不能超过10MB")
                            return
                        }
                        if (selectedMedia.any { it.isVideo() && with(adapter) { it.mediaSize() } > MAX_VIDEO_SIZE }) {
                            ToastUtil.toastShortMessage("视频不能超过50MB")
                            return
                        }
                    }
                    // New items are placed on the same side as the add cell, either prepended or
                    // appended, while keeping their picked order.
                    if (adapter.isLastAdd) adapter.datas.addAll(selectedMedia) else adapter.datas.addAll(
                        0,
                        selectedMedia
                    )
                    adapter.notifyDataSetChanged()
                    // The change listener fires only after items were actually added, never on a
                    // rejection or a cancel.
                    adapter.onPictureChangeListener?.onChange()
                }
            }

            override fun onCancel() {}
        }
    }
}
