/*
 * Lists the groups that the current user shares with the user whose id arrives as "chatId", asking
 * UserViewModel.getCommonGroup and filling a quick adapter from the commonGroupsLV LiveData. The
 * latest delivered list is kept in allDatas, and the search box filters it locally by group name.
 * Tapping a row opens that group's chat through TUICore.
 */
package com.welvozo.lanma.imextension.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.tencent.qcloud.tuicore.TUICore
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.component.bean.BobGroup
import com.welvozo.common.util.GroupHeadUtil
import com.welvozo.common.util.net.user.UserViewModel
import com.welvozo.lanma.databinding.ActivityShareGroupsBinding

class ShareGroupsActivity: BaseVBActivity<ActivityShareGroupsBinding>() {
    /**
     * Unfiltered list from the last LiveData delivery; search always filters from this, not from
     * the adapter.
     */
    private var allDatas: List<BobGroup>?=null
    private val adapter by lazy {
        object : BaseQuickAdapter<BobGroup, BaseViewHolder>(R.layout.item_group) {
            override fun convert(
                holder: BaseViewHolder,
                item: BobGroup,
            ) {
                GroupHeadUtil.loadGroupHead(item.groupId,holder.getView(R.id.ivHead), R.drawable.icon_defalut_picture)
                holder.setText(R.id.tvName,item.name)
            }
        }
    }

    private val viewModel by lazy {
        createViewModel(UserViewModel::class.java)
    }

    var userId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Becomes an empty string when the extra is missing, and that empty id is still passed to
        // getCommonGroup.
        userId = intent.getStringExtra("chatId") ?: ""
        mViewBinding?.rvGroupList?.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        mViewBinding?.rvGroupList?.adapter = adapter
        viewModel.commonGroupsLV.observe(this) {
            allDatas = it
            // A null or empty result updates allDatas but leaves the adapter's current rows
            // unchanged.
            if (!it.isNullOrEmpty()){
                adapter.setList(it)
            }
        }
        viewModel.getCommonGroup(userId)

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            val chatInfoBundle = Bundle()
            chatInfoBundle.putInt("chatType", 2);
            chatInfoBundle.putString("chatId", item.groupId);
            chatInfoBundle.putString("chatName", item.name)
            TUICore.startActivity("TUIGroupChatActivity", chatInfoBundle)
        }

        mViewBinding?.editSearch?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // Typing before any groups have arrived does nothing.
                if (allDatas !=null && allDatas!!.isNotEmpty()){
                    if (text.isNotEmpty()){
                        val list: MutableList<BobGroup> = ArrayList()
                        if (allDatas != null) {
                            for (data in allDatas!!) {
                                // Case-sensitive substring match: with groups "Team" and "Family",
                                // typing "Fa" keeps only "Family", while "fa" matches neither.
                                if (data.name.contains(text)) {
                                    list.add(data)
                                }
                            }
                        }
                        adapter.setList(list)
                    }else{
                        // Clearing the search text restores the full list.
                        adapter.setList(allDatas)
                    }

                }
            }

        })
    }

    override fun getViewBinding(): ActivityShareGroupsBinding {
        return ActivityShareGroupsBinding.inflate(layoutInflater)
    }
}
