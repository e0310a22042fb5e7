/*
 * Lists five fixed labels and draws each switch from the matching UserBean field. A toggle calls
 * updateUserSetting with only that field named. userInfoLV fills userBean and redraws every row.
 * setAddFriendLV reloads the user on success. On failure it redraws from the unchanged userBean,
 * so a rejected toggle flips back.
 */
package com.welvozo.lanma.me.activity

import android.widget.Switch
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.bean.UserBean
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.databinding.ActivityAddFriendSettingBinding
import com.welvozo.lanma.me.MeViewModel

/**
 * 添加我为好友的方式: one switch per way others may add me, where 1 means allowed. Each switch is
 * saved through updateUserSetting and the user is loaded again afterwards.
 */
class AddFriendSettingActivity : BaseVBActivity<ActivityAddFriendSettingBinding>() {
    private val viewModel by lazy { createViewModel(MeViewModel::class.java) }
    /**
     * Null until the first non-null userInfoLV value. Until then every switch draws as off.
     */
    private var userBean: UserBean? = null

    private val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_setting) {
        override fun convert(holder: BaseViewHolder, item: String) {
            // The divider is hidden on the first row only.
            holder.setGone(R.id.vLine, holder.absoluteAdapterPosition == 0)
            val tagItem = holder.itemView.findViewById<TagLayout>(R.id.tagItem)
            tagItem.setLeftText(item)
            tagItem.setIsShowSwitch(true)
            // Only the value 1 checks the switch. Null, 0 or any other number shows it off.
            tagItem.setCheck(valueOf(item) == 1)
        }
    }

    override fun getViewBinding(): ActivityAddFriendSettingBinding {
        return ActivityAddFriendSettingBinding.inflate(layoutInflater)
    }

    /**
     * The shown label is also the key that picks the field. A label outside the five constants
     * gives null.
     */
    private fun valueOf(item: String): Int? = when (item) {
        PHONE -> userBean?.phoneFriend
        ACCOUNT_ID -> userBean?.accountIdFriend
        QR_CODE -> userBean?.qrcodeFriend
        GROUP_CHAT -> userBean?.groupChatFriend
        CARD -> userBean?.userChatFriend
        else -> null
    }

    override fun initView() {
        titleBar?.setTitle("添加我的方式")
        mViewBinding?.tagAddType?.setLeftText("可通过以下方式添加我为好友")
        mViewBinding?.rvList?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mViewBinding?.rvList?.adapter = adapter
        adapter.setNewInstance(mutableListOf(PHONE, ACCOUNT_ID, QR_CODE, GROUP_CHAT, CARD))

        viewModel.userInfoLV.observe(this) {
            hideProgress()
            // A null value keeps the previous userBean and the current switch states.
            if (it != null) {
                userBean = it
                adapter.notifyDataSetChanged()
            }
        }
        viewModel.setAddFriendLV.observe(this) {
            if (it) {
                ToastUtil.toastShortMessage("设置成功")
                viewModel.getUserInfo()
            } else {
                // The switches are drawn again from the stored values.
                adapter.notifyDataSetChanged()
            }
        }
        adapter.addChildClickViewIds(R.id.btnSwitch)
        adapter.setOnItemChildClickListener { _, view, position ->
            val value = if ((view as Switch).isChecked) 1 else 0
            when (adapter.getItem(position)) {
                PHONE -> viewModel.updateUserSetting(phoneFriend = value)
                ACCOUNT_ID -> viewModel.updateUserSetting(accountIdFriend = value)
                QR_CODE -> viewModel.updateUserSetting(qrcodeFriend = value)
                GROUP_CHAT -> viewModel.updateUserSetting(groupChatFriend = value)
                CARD -> viewModel.updateUserSetting(userChatFriend = value)
            }
        }
        // The progress is hidden by the first userInfoLV update.
        showProgress()
        viewModel.getUserInfo()
    }

    /**
     * These strings are both the row text and the keys used by valueOf and the click handler.
     * Editing one changes both.
     */
    companion object {
        private const val PHONE = "手机号"
        private const val ACCOUNT_ID = "ID号"
        private const val QR_CODE = "二维码"
        private const val GROUP_CHAT = "群聊"
        private const val CARD = "名片"
    }
}
