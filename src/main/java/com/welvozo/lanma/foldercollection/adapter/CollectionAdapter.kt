/*
 * Shows a list of Collect entries in a RecyclerView, choosing one of six item layouts from each
 * entry's type, or an optional placeholder layout when the list is empty and emptyViewResId is
 * set. Data comes in through setList, which replaces the list, or addData, which appends to it,
 * and both redraw the whole list. In the empty case, getItemCount and getItemViewType report one
 * placeholder row, onCreateViewHolder inflates emptyViewResId for it, and onBindViewHolder leaves
 * it unbound. Binding fills the views for the entry's type, then applies the multi-select state
 * from chooseDatas and connects the mark, picture, click and long-click callbacks to the listeners
 * set on the adapter.
 */
package com.welvozo.lanma.foldercollection.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melmezo.lanma.R
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager
import com.tencent.qcloud.tuikit.timcommon.util.DateTimeUtil
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.BaseViewHolder
import com.welvozo.common.util.OnItemClickListener
import com.welvozo.common.util.OnItemLongClickListener
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.foldercollection.bean.Collect

import org.json.JSONObject

//收藏的adapter
class CollectionAdapter(
    val itemBgResId: Int = R.drawable.color_f9f9f9_r10,
    val isSelf: Boolean = false,
    val isFileFolderDetail: Boolean = false,
) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * View type codes: 1 to 6 are compared against Collect.type as is, and 0 is kept for the
     * placeholder row.
     */
    private var TYPE_EMPTY = 0
    private val TYPE_TEXT = 1
    private val TYPE_IMAGE = 2
    private val TYPE_VIDEO = 3
    private val TYPE_SOUND = 4
    private val TYPE_LOCATION = 5
    private val TYPE_FILE = 6

    /**
     * Read by position in getItemViewType and onBindViewHolder; a caller that changes it directly
     * must notify the adapter itself.
     */
    val datas: MutableList<Collect> = mutableListOf()

    /** 长按 */
    var onItemLongClickListener: OnItemLongClickListener<Collect>? = null

    /** 点击 */
    var onItemClickListener: OnItemClickListener<Collect>? = null

    /** 多选列表 */
    val chooseDatas: MutableList<Collect> = mutableListOf()

    /*** 是否多选模式*/
    var isMutiChoose = false

    /**
     * Called with the row's bind-time position when ivMark is tapped; set through
     * setOnMarkClickListener.
     */
    private var onChildClickListener: ((index: Int) -> Unit)? = null

    /** 空界面布局 */
    var emptyViewResId = -1

    // The fragment calls these in accessor form.
    @JvmName("datasList") fun getDatas() = datas
    @JvmName("chooseDatasList") fun getChooseDatas() = chooseDatas
    @JvmName("mutiChoose") fun isMutiChoose() = isMutiChoose
    @JvmName("mutiChoose") fun setMutiChoose(value: Boolean) { isMutiChoose = value }
    @JvmName("emptyViewResIdOf") fun setEmptyViewResId(resId: Int) { emptyViewResId = resId }
    @JvmName("itemClickListener") fun setOnItemClickListener(l: OnItemClickListener<Collect>) { onItemClickListener = l }
    @JvmName("itemLongClickListener") fun setOnItemLongClickListener(l: OnItemLongClickListener<Collect>) { onItemLongClickListener = l }

    /**
     * 添加数据
     * @param data
     */
    fun addData(data: List<Collect>) {
        // Appends without clearing; the full refresh also replaces the placeholder row once the
        // list is no longer empty.
        datas.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Plain index into datas with no placeholder handling, so an out-of-range position throws.
     */
    fun getItem(position: Int): Collect {
        return datas[position]
    }


    /**
     * Examples: emptyViewResId set and no data gives 1 (the placeholder); emptyViewResId -1 and no
     * data gives 0; five entries give 5 either way.
     */
    override fun getItemCount(): Int {
        var size = datas.size
        if (emptyViewResId != -1 && size == 0) {
            size = 1
        }
        return size
    }

    /**
     * Any type value outside 1 to 6 also reaches onCreateViewHolder's fallback branch.
     */
    override fun getItemViewType(position: Int): Int {
        if (emptyViewResId != -1 && datas.size == 0 && position == 0) {
            return TYPE_EMPTY
        }
        return datas[position].type
    }

    /**
     * 设置数据
     * @param data
     */
    fun setList(data: List<Collect>) {
        datas.clear()
        datas.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnMarkClickListener(listener: ((index: Int) -> Unit)?) {
        this.onChildClickListener = listener
    }


    /**
     * The placeholder row returns here because datas is empty, so its layout is inflated but never
     * bound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (datas.size == 0) return
        val data = datas[position]
        val context = holder.itemView.context
        // tvRemark is optional per layout and is shown only for a non-empty remark; the per-type
        // branches below set its text.
        val tvRemark = holder.itemView.findViewById<TextView>(R.id.tvRemark)
        if (tvRemark != null) visibilty(tvRemark, !data.remark.isNullOrEmpty())
        val ivMark = holder.itemView.findViewById<ImageView>(R.id.ivMark)
        // ivMark is looked up without a null check, so every item layout must contain it; it is
        // selected when rank is 1 and hidden in folder-detail mode.
        ivMark.isSelected = data.rank == 1
        ivMark.visibility = if (isFileFolderDetail) View.GONE else View.VISIBLE

        ivMark.setOnClickListener { onChildClickListener?.invoke(position) }
        //根据类型显示布局
        when (getItemViewType(position)) {
            TYPE_TEXT -> {
                FaceManager.handlerEmojiText(
                    holder.itemView.findViewById(ViewIds.tvContent),
                    data.content,
                    false
                )
                tvRemark?.text = data.remark
            }

            TYPE_IMAGE -> {
                val layoutParams =
                    holder.itemView.findViewById<ImageView>(ViewIds.ivImage).layoutParams
                // isSelf gives a fixed 80dp width; otherwise the width is the screen width minus
                // 60dp converted to pixels.
                layoutParams.width = if (isSelf) {
                    ScreenUtil.dip2px(80F)
                } else {
                    ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(60F)
                }
                holder.itemView.findViewById<ImageView>(ViewIds.ivImage).layoutParams = layoutParams
                GlideEngine.loadImage(
                    holder.itemView.findViewById(ViewIds.ivImage),
                    data.content
                )
                tvRemark?.text = data.remark
                holder.itemView.findViewById<ImageView>(ViewIds.ivImage)
                    .setOnLongClickListener {
                        // Passes the holder to onItemPicListener and returns false, so the long
                        // press is reported as not consumed.
                        onItemPicListener?.onItemPicLongClick(holder)
                        return@setOnLongClickListener false
                    }
                // A tap on the image goes to the same onItemClickListener as a tap on the row.
                holder.itemView.findViewById<ImageView>(ViewIds.ivImage).setOnClickListener {
                    onItemClickListener?.onItemClick(position, data)
                }
            }

            TYPE_VIDEO -> {
                val layoutParams =
                    holder.itemView.findViewById<ImageView>(ViewIds.ivVideoCover).layoutParams
                layoutParams.width = if (isSelf) {
                    ScreenUtil.dip2px(80F)
                } else {
                    ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(60F)
                }
                holder.itemView.findViewById<ImageView>(ViewIds.ivVideoCover).layoutParams =
                    layoutParams
                tvRemark?.text = data.remark
                // Picks the cover: videoCover when it is non-empty; otherwise content, with a
                // fixed query string appended only when content contains that host string.
                // Example: a null videoCover and content on that host load content plus the query.
                GlideEngine.loadVideoCover(
                    holder.itemView.findViewById<ImageView>(ViewIds.ivVideoCover),
                    if (data.videoCover.isNullOrEmpty()) {
                        if (data.content.contains("https://media-bucket.example")) {
                            data.content + "?x-oss-process=video/snapshot,t_0,f_jpg,w_400,m_fast"
                        } else {
                            data.content
                        }
                    } else data.videoCover
                )
                holder.itemView.findViewById<ImageView>(ViewIds.ivVideoCover)
                    .setOnLongClickListener {
                        onItemPicListener?.onItemPicLongClick(holder)
                        return@setOnLongClickListener false
                    }
                holder.itemView.findViewById<ImageView>(ViewIds.ivVideoCover).setOnClickListener {
                    onItemClickListener?.onItemClick(position, data)
                }
            }

            TYPE_SOUND -> {
                tvRemark?.text = data.remark
                val soundMessage = data.soundMessage
                // The duration is written only when soundMessage is present.
                if (soundMessage != null) {
                    holder.itemView.findViewById<TextView>(ViewIds.tvSoundTime).text =
                        DateTimeUtil.formatSecondsTo00(soundMessage.duration)
                }
            }

            TYPE_LOCATION -> {
                tvRemark?.text = data.remark
                // Address and sub-address are filled only for a non-null location; the map image
                // below is requested regardless.
                if (data.location != null) {
                    holder.itemView.findViewById<TextView>(ViewIds.tvTitle).text = data.location?.address
                    holder.itemView.findViewById<TextView>(ViewIds.tvDesc).text = data.location?.subAddress
                }
                // A missing location or coordinate falls back to 0.00, used both for the map
                // centre and for the marker.
                GlideEngine.loadImage(
                    holder.itemView.findViewById(ViewIds.ivIcon),
                    "https://restapi.amap.com/v3/staticmap?location=${data.location?.longitude ?: 0.00}," +
                            "${data.location?.latitude ?: 0.00}&zoom=17&size=200*200&markers=mid,,A:" +
                            "${data.location?.longitude ?: 0.00}," +
                            "${data.location?.latitude ?: 0.00}&key=YOUR_AMAP_KEY"
                )
            }

            TYPE_FILE -> {
                // Both keys must appear in the raw text. The content is then parsed and the path
                // fileElem.message.messageBaseElements[0] read; text that is not JSON, or any
                // missing step, lands in the catch.
                if (data.content.contains("fileName") && data.content.contains("fileSize")) {
                    try {
                        val jsonObject = JSONObject(data.content)
                        val fileName = jsonObject.getJSONObject("fileElem")
                            .getJSONObject("message")
                            .getJSONArray("messageBaseElements")
                            .getJSONObject(0)
                            .getString("fileName")
                        val fileSize = jsonObject.getJSONObject("fileElem")
                            .getJSONObject("message")
                            .getJSONArray("messageBaseElements")
                            .getJSONObject(0)
                            .getString("fileSize")
                        // The file name goes into the view with id tvSoundTime; the size string
                        // gets "kb" appended without any conversion, and the remark is written
                        // only when non-empty.
                        holder.itemView.findViewById<TextView>(R.id.tvSoundTime).text = fileName
                        holder.itemView.findViewById<TextView>(R.id.tvFileSize).text = "$fileSize" + "kb"
                        if (!data.remark.isNullOrEmpty()) {
                            tvRemark?.text = data.remark
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
        // ivCheck and vBg are optional per layout; vBg takes the constructor's itemBgResId.
        val ivCheck = holder.itemView.findViewById<ImageView>(R.id.ivCheck)
        holder.itemView.findViewById<View>(R.id.vBg)?.setBackgroundResource(itemBgResId)
        //是否处于多选状态
        if (ivCheck != null) visibilty(ivCheck, isMutiChoose)

        // The check state comes from membership in chooseDatas, so Collect equality decides which
        // rows appear checked.
        ivCheck?.isSelected = chooseDatas.contains(data)

        // Toggles membership and then refreshes every row so all check icons rebind; no listener
        // is told about the change.
        ivCheck?.setOnClickListener {
            if (chooseDatas.contains(data)) {
                chooseDatas.remove(data)
            } else {
                chooseDatas.add(data)
            }
            notifyDataSetChanged()
        }

        //点击条目回调
        holder.itemView.setOnClickListener {
            // Uses the bind-time position; the size guard skips the callback when the list has
            // since been emptied.
            if (datas.size > 0) {
                onItemClickListener?.onItemClick(position, datas[position])
            }
        }
        //长按条目回调
        holder.itemView.setOnLongClickListener {
            if (datas.size > 0) {
                // Looks the entry up again with indexOf, so the reported index follows later list
                // changes; an entry no longer in datas gives no callback.
                val position = datas.indexOf(data)
                if (position != -1) {
                    onItemLongClickListener?.onLongItemClick(it, position, datas[position])
                }
            }
            // Returning false reports the long press as not consumed.
            return@setOnLongClickListener false
        }
    }

    /**
     * Callback for long presses on the image or video view, which receives the whole holder.
     */
    interface OnItemPicListener {
        fun onItemPicLongClick(holder: BaseViewHolder)
    }
    var onItemPicListener: OnItemPicListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Maps each type code to its layout; TYPE_EMPTY and any unmapped value fall back to
        // emptyViewResId.
        val layoutId = when (viewType) {
            TYPE_TEXT -> {
                R.layout.item_collection_text
            }
            TYPE_IMAGE -> {
                R.layout.item_collection_image
            }
            TYPE_VIDEO -> {
                R.layout.item_collection_video
            }
            TYPE_SOUND -> {
                R.layout.item_collection_audio
            }
            TYPE_LOCATION -> {
                R.layout.item_collection_location
            }
            TYPE_FILE -> {
                R.layout.item_collection_file
            }
            else -> {
                emptyViewResId
            }
        }
        return BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        )
    }
}
