/*
 * Shows picked images or videos in a list, with an optional add tile that opens the
 * PictureSelector gallery up to a selection limit. The adapter owns the datas list. New picks go
 * to the front or the end of it depending on isLastAdd, and deletes remove one item. Each change
 * calls notifyDataSetChanged and then onPictureChangeListener. realMax is the live cap: it starts
 * at maxCount, drops to 1 after a video is picked in mode 3, and goes back to maxCount on any
 * delete. getItemCount, getItemViewType and onBindViewHolder must agree on where the add tile
 * sits, because a leading tile shifts every item by one position.
 */
package com.welvozo.common.component.addpicture

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.welvozo.common.R
import com.welvozo.common.component.gatherimage.ShadeImageView
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.component.imageEngine.impl.GlideEngine2
import com.welvozo.common.util.BaseViewHolder
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.isImage
import com.welvozo.common.util.isVideo
import com.welvozo.common.util.startPreview
import com.welvozo.common.util.visibilty

class AddPictureAdapter : RecyclerView.Adapter<BaseViewHolder> {
    /**
     * TYPE_NORMAL is 0 and TYPE_ADD is 1, and onCreateViewHolder inflates addResId for TYPE_ADD
     * and item_picture for anything else.
     */
    private var TYPE_NORMAL = 0
    private val TYPE_ADD = 1
    var chooseMode: Int = 0
    private var mContext: Context? = null
    var datas = arrayListOf<LocalMedia>()
        private set
    /**
     * -1 means there is no add tile, so getItemCount adds no extra slot and every position is
     * TYPE_NORMAL.
     */
    var addResId = -1
    private var maxCount: Int = 12
    private var radius = ScreenUtil.dip2px(5f)
    /**
     * When false, the add tile is position 0 and new picks are inserted at the front of datas;
     * when true, the tile is the last position and new picks are appended.
     */
    internal var isLastAdd: Boolean
    /**
     * Current cap on datas.size; the add tile shows only while datas.size is below it.
     */
    internal var realMax: Int = maxCount
    var onPictureChangeListener: OnPictureChangeListener? = null
    var isEnable: Boolean = true
    @JvmName("chooseModeOf") fun setChooseMode(mode: Int) { chooseMode = mode }
    @JvmName("addResIdOf") fun setAddResId(resId: Int) { addResId = resId }
    @JvmName("pictureChangeListenerOf") fun setOnPictureChangeListener(l: OnPictureChangeListener?) { onPictureChangeListener = l }

    constructor(
        mContext: Context?,
        datas: ArrayList<LocalMedia>?,
        addResId: Int,
        maxSelectCount: Int
    ) {
        // A null list keeps the empty default, while a non-null list is stored by reference, so
        // later adds and deletes also change the caller's list.
        datas?.let {
            this.datas = datas
        }
        this.addResId = addResId
        this.mContext = mContext
        this.maxCount = maxSelectCount
        this.realMax = maxCount

        // isLastAdd has no initializer, so each constructor has to assign it.
        isLastAdd = false

        isEnable = true
    }

    constructor(
        mContext: Context?,
        datas: ArrayList<LocalMedia>?,
        addResId: Int,
        maxSelectCount: Int,
        isRevser: Boolean
    ) {
        datas?.let {
            this.datas = datas
        }
        this.addResId = addResId
        this.mContext = mContext
        this.maxCount = maxSelectCount
        this.realMax = maxCount
        this.isLastAdd = isRevser

        isEnable = true
    }

    constructor(
        mContext: Context?,
        datas: ArrayList<LocalMedia>?,
        addResId: Int,
        maxSelectCount: Int,
        isRevser: Boolean,
        radius: Int
    ) {
        datas?.let {
            this.datas = datas
        }
        this.addResId = addResId
        this.mContext = mContext
        this.maxCount = maxSelectCount
        this.realMax = maxCount
        this.isLastAdd = isRevser
        this.radius = radius

        isEnable = true
    }

    fun getDataPaths(): MutableList<String> {
        val paths = mutableListOf<String>()
        for (localMedia in datas) {
            paths.add(localMedia.realPath)
        }
        return paths
    }

    override fun getItemCount(): Int {
        val count = datas.size
        // For example, with addResId set and realMax 12, three items give 4 rows; at 12 items the
        // add tile goes away and 12 rows remain.
        return if (addResId != -1 && count < realMax) count + 1 else count
    }


    override fun getItemViewType(position: Int): Int {
        val count = datas.size

        // With no add tile, or with the cap reached, there is no add slot, which matches
        // getItemCount.
        if (addResId == -1 || count >= realMax) {
            return TYPE_NORMAL
        }

        if (!isLastAdd && position == 0) {
            return TYPE_ADD
        }
        if (isLastAdd && position == itemCount - 1) {
            return TYPE_ADD
        }

        return TYPE_NORMAL
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val type: Int = getItemViewType(position)
        if (type == TYPE_ADD) {
            holder.itemView.setOnClickListener {
                // Room left under the cap; for example, realMax 12 with 5 items lets the gallery
                // pick up to 7.
                val newMax = realMax - datas.size
                if (newMax > 0) {
                    PictureSelector.create(mContext)
                        .let {
                            // chooseMode: 1 = video only, 3 = images or videos (not mixed), otherwise images only
                            when (chooseMode) {
                                1 -> it.openGallery(SelectMimeType.ofVideo())
                                3 -> {
                                    // In mode 3 the first pick may be either kind, and later picks
                                    // are limited to the kind of datas[0].
                                    if (datas.size == 0) {
                                        it.openGallery(SelectMimeType.ofAll())
                                    } else {
                                        it.openGallery((if (datas[0].isImage()) SelectMimeType.ofImage() else SelectMimeType.ofVideo()))
                                    }
                                }
                                else -> {
                                    it.openGallery(SelectMimeType.ofImage())
                                }
                            }
                        }
                        .setMaxVideoSelectNum(1)
                        .setImageEngine(GlideEngine2.createGlideEngine())
                        .setMaxSelectNum(newMax)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>) {
                                if (result.isNotEmpty()) {
                                    val list = arrayListOf<LocalMedia>()
                                    // Null entries in the result are skipped.
                                    result.forEachIndexed { index, localMedia ->
                                        localMedia?.let {
                                            list.add(it)
                                        }
                                    }
                                    // A video picked in mode 3 caps the list at 1, which hides the
                                    // add tile once this batch is added.
                                    if (list.isNotEmpty() && chooseMode == 3 && list[0].isVideo()) {
                                        realMax = 1
                                    }
                                    if (isLastAdd) {
                                        datas.addAll(list)
                                    } else {
                                        datas.addAll(0, list)
                                    }
                                    notifyDataSetChanged()
                                    onPictureChangeListener?.onChange()

                                }
                            }

                            override fun onCancel() {

                            }
                        })
                }
            }
        } else {
            // Maps the row position to a datas index: when the add tile holds position 0, each
            // item is shifted by one, so position 3 reads datas[2].
            val media = datas[if (addResId != -1 && datas.size < realMax && !isLastAdd) position - 1 else position]
            val ivPlayer = holder.itemView.findViewById<View>(R.id.ivPlayer)
            ivPlayer.visibilty(media.isVideo())

            val ivPicture = holder.itemView.findViewById<ShadeImageView>(R.id.ivPicture)
            ivPicture.setRadius(radius)
            GlideEngine.loadImage(ivPicture, media.realPath)
            // The delete icon is shown only while isEnable is true.
            holder.itemView.findViewById<View>(R.id.ivDelete).visibilty(isEnable)
            holder.itemView.findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
                // Deleting restores the full cap, which undoes the single-video limit from mode 3.
                realMax = maxCount
                // Removes by item rather than by the bound position, because that captured
                // position can be stale after earlier changes.
                datas.remove(media)
                notifyDataSetChanged()
                onPictureChangeListener?.onChange()
            }
            holder.itemView.setOnClickListener {
                (it.context as? Activity)?.let {
                    // Looks up the index when the click happens, because the list may have changed
                    // since this row was bound.
                    val index = datas.indexOf(media)
                    startPreview(it, datas, index)
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(
                if (viewType == TYPE_ADD) {
                    addResId
                } else {
                    R.layout.item_picture
                },
                parent,
                false
            )
        val holder = BaseViewHolder(view)
        return holder
    }
}
