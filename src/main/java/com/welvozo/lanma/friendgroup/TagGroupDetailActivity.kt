/*
 * Shows the members of a tag group passed in as "friendGroup" and lets the user tick members for a
 * group-send chat. The adapter's checkDatas list holds the ticked items. Item clicks add or remove
 * an item and rebind all rows, and convert reads the list to set each check mark. The top-bar
 * button collects the account ids of ticked members and starts the chat screen through TUICore.
 */
package com.welvozo.lanma.friendgroup

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.tencent.qcloud.tuicore.TUICore
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.BobTagGroup
import com.welvozo.common.component.bean.ToAccountInfo
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds

class TagGroupDetailActivity : BaseActivity() {

    private var group: BobTagGroup? = null

    private val adapter = object : BaseQuickAdapter<ToAccountInfo, BaseViewHolder>(R.layout.item_tag_group_member_group_send) {

        // Ticked members in tick order; contains and remove rely on ToAccountInfo equality.
        val checkDatas = mutableListOf<ToAccountInfo>()

        override fun convert(holder: BaseViewHolder, item: ToAccountInfo) {
            GlideEngine.loadImage(holder.itemView.findViewById(ViewIds.ivHead), item.tag_Profile_IM_Image)
            holder.setText( R.id.tvName, item.tag_Profile_IM_Nick)
            holder.itemView.findViewById<ImageView>(ViewIds.ivCheck).isSelected = checkDatas.contains(item)
        }
    }

    override fun getContentLayoutId() = R.layout.activity_tag_group_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("选择标签成员").configRightText("选择")
            .setRightOnclickListener {
                // Nothing is started until at least one member is ticked.
                if(adapter.checkDatas.isEmpty()){
                    ToastUtil.toastShortMessage("请选择要发送的好友")
                    return@setRightOnclickListener
                }
                val list = mutableListOf<String>()
                adapter.checkDatas.forEach {
                    list.add(it.to_Account)
                }
                val bundle = Bundle()
                // chatType 144 and the "groupSend" chat id are passed as they are to the chat
                // screen.
                bundle.putInt("chatType", 144)
                bundle.putString("chatId", "groupSend")
                bundle.putString("chatName", "群发")
                // The ids are sent as an Array<String> through putSerializable, in tick order.
                bundle.putSerializable("friendIdList", list.toTypedArray())
                TUICore.startActivity("TUIGroupSendChatActivity", bundle)
            }
        // A missing extra leaves group null, so the run block below is skipped and the list stays
        // empty.
        group = intent.getSerializableExtra("friendGroup") as BobTagGroup?
        findViewById<RecyclerView>(ViewIds.rvList).run {
            layoutManager = LinearLayoutManager(this@TagGroupDetailActivity,RecyclerView.VERTICAL,false)
            adapter = this@TagGroupDetailActivity.adapter
        }
        group?.run {
            adapter.setList(to_Account_Info)
        }

        // Each click toggles the item in checkDatas, and a full rebind redraws every check mark.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = this@TagGroupDetailActivity.adapter.getItem(position)
            if(this@TagGroupDetailActivity.adapter.checkDatas.contains(item)){
                this@TagGroupDetailActivity.adapter.checkDatas.remove(item)
            }else{
                this@TagGroupDetailActivity.adapter.checkDatas.add(item)
            }
            this@TagGroupDetailActivity.adapter.notifyDataSetChanged()
        }
    }

}
