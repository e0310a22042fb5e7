/*
 * Shows the account-security settings list, sends each row to its own screen, and deletes the
 * account after identity verification. The user is first read from local storage and the list is
 * built from it. meViewModel.getUserInfo() then refreshes the user, and the userInfoLV observer
 * rebuilds the rows. The adapter reads userBean while binding, so userBean must be assigned before
 * the list is refreshed. Account deletion runs in three steps: tagLogOut opens verification with
 * request code 107, a RESULT_OK result calls deleteAccount, and the deleteAccountLV observer logs
 * out when the deletion succeeds.
 */
package com.welvozo.lanma.me.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Switch
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider
import com.tencent.qcloud.tuikit.tuiconversation.model.ConversationProvider
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.UserBean
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.UserManager
import com.welvozo.common.util.net.user.UserViewModel
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.me.MeViewModel
import com.welvozo.lanma.wallet.PaySettingActivity

/**
 * 账号安全
 */
class AccountSecurityActivity : BaseActivity() {
    /**
     * Binds each title string to a TagLayout row. Whether a row shows a switch, an icon or the
     * "VIP3" text is chosen by exact title text, so renaming a title changes how its row looks.
     */
    private val adapter by lazy {
        object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_setting) {
            override fun convert(holder: BaseViewHolder, item: String) {
                // Hides the divider only on the first row, so no line is drawn above the list.
                holder.setGone(
                    R.id.vLine, holder.absoluteAdapterPosition == 0
                )
                val tagLayout = holder.itemView.findViewById<TagLayout>(ViewIds.tagItem)
                tagLayout.setLeftText(item)
                tagLayout.setIsClick(true)
                tagLayout.setIsShowSwitch(
                    item == "接收临时消息"
                            || item == "是否允许直接进群"
                            || item == "消息助手"
                )
                // A switch is checked only when its userBean field equals 1. A null userBean or
                // any other value leaves it unchecked.
                if (item == "是否允许直接进群") {
                    tagLayout.setCheck(userBean?.inviteToGroup == 1)
                } else if (item == "消息助手") {
                    tagLayout.setCheck(userBean?.appMsgAssistant == 1)
                } else {
                    tagLayout.setCheck(false)
                }
                // Only the two card and level-limit titles get the down icon and the "VIP3" right
                // text. Every other row gets the clickable icon and empty text.
                tagLayout.setClickDrawableResouce(
                    if (item == "查看我的名片" || item == "添加我的等级限制") {
                        R.drawable.icon_setting_down
                    } else {
                        R.drawable.icon_tag_clickable
                    }
                )
                tagLayout.setRightText(
                    if (item == "查看我的名片" || item == "添加我的等级限制") {
                        "VIP3"
                    } else {
                        ""
                    }
                )
            }
        }
    }
    private val userViewModel by lazy { createViewModel(UserViewModel::class.java) }

    private val contactProvider by lazy {
        ContactProvider()
    }
    private val conversationProvider by lazy {
        ConversationProvider()
    }
    private val meViewModel by lazy {
        createViewModel(MeViewModel::class.java)
    }
    private val groupViewModel by lazy {
    }


    override fun getContentLayoutId(): Int {
        return R.layout.activity_account_security
    }

    private var userBean: UserBean? = null

    private fun exitAllGroup() {
        showProgress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTopBar().setTitle("账号安全")
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter
        // Registers btnSwitch so the child-click listener fires for it. Because only this view is
        // registered, casting the clicked view to Switch below holds.
        adapter.addChildClickViewIds(R.id.btnSwitch)
        // The branches go by adapter position, not by title, so they depend on the row order built
        // in updateAccountSecurityItems. The switch's new state is sent as 1 when checked and 0
        // when not.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (position) {
                8 -> {
                    meViewModel.updateUserSetting(
                        userBean = userBean,
                        appMsgAssistant = if ((view as Switch).isChecked) 1 else 0
                    )
                }
                4 -> {
                    meViewModel.updateInviteGroup(
                        if ((view as Switch).isChecked) 1 else 0
                    )
                }

                else -> {}
            }
        }

        meViewModel.updateInviteGroupLV.observe(this) {
            if (it) {
                ToastUtil.toastShortMessage("设置成功")
            }
        }
        meViewModel.deleteAccountLV.observe(this) {
            if (it) {
                UserManager.logout()
            }
        }
        this.userBean = UserManager.getLocalUser()
        updateAccountSecurityItems()

        meViewModel.clearCacheLV.observe(this) {
            hideProgress()
            ToastUtil.toastShortMessage("清除缓存成功")
        }
        userViewModel.betachDeleteFriendLV.observe(this) {
            hideProgress()
            if (it) {
                ToastUtil.toastShortMessage("删除成功")

            }
        }
        // Stores the fresh user before rebuilding, because the bind code reads this.userBean.
        meViewModel.userInfoLV.observe(this) { userBean ->
            this.userBean = userBean
            updateAccountSecurityItems()
        }
        // An empty or null message turns the assistant on at once. Any other text is shown for
        // confirmation first. Cancelling rebinds every row, which puts the switch back to the
        // state stored in userBean.
        meViewModel.openMsgCoinLV.observe(this) { data ->
            if (data.isNullOrEmpty()) {
                meViewModel.updateUserSetting(userBean = userBean, appMsgAssistant = 1)
            } else {
                TUIKitDialog(this).builder().setCancelable(true).setCancelOutside(true)
                    .setTitle(getString(R.string.notify))
                    .setDialogWidth(0.75f)
                    .setContent(data)
                    .setPositiveButton(getString(R.string.sure)) {
                        meViewModel.updateUserSetting(userBean = userBean, appMsgAssistant = 1)
                    }
                    .setNegativeButton(getString(R.string.cancel)) {
                        adapter.notifyDataSetChanged()
                    }
                    .show()
            }
        }

        meViewModel.getUserInfo()

        // Rows are matched by title text. A title with no branch does nothing.
        adapter.setOnItemClickListener { adapter, view, position ->
            when (adapter.getItem(position)) {
                "修改手机号" -> startActivity(Intent(this, ModifyPhoneActivity::class.java))
                "修改密码" -> startActivity(Intent(this, LoginPwdSettingActivity::class.java))
                "支付密码" -> {
                    startActivity(Intent(this, PaySettingActivity::class.java))
                }
            }
        }
        findViewById<TagLayout>(ViewIds.tagLogOut).setOnClickListener {
            val intent = Intent(this, ForgetPwdChooseValidateTypeActivity::class.java)
            // passwordType 2 and request code 107 must match the check in onActivityResult for
            // deletion to follow.
            intent.putExtra("passwordType", 2)
            startActivityForResult(intent, 107)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both conditions are required: a cancelled verification, or a result for any other
        // request, does not delete the account.
        if (resultCode == RESULT_OK && requestCode == 107) {
            meViewModel.deleteAccount()
        }
    }


    /**
     * 显示提示
     */
    private fun showHintDialog() {
        TUIKitDialog(this).builder().setCancelable(true).setCancelOutside(true)
            .setTitle(getString(R.string.notify))
            .setDialogWidth(0.75f)
            .setContent("是否清空所有聊天记录？清空后联系人列表也")
            .setPositiveButton("确定") {

            }
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }

    /**
     * A null userBean or a blank mobile counts as having no phone. For example, a non-blank mobile
     * gives three rows (change phone, change password, pay password) and shows the log-out row. A
     * blank one gives only the pay-password row and hides the log-out row.
     */
    private fun updateAccountSecurityItems() {
        val hasMobile = !userBean?.mobile.isNullOrBlank()
        val accountSecurityTitles = mutableListOf<String>()
        if (hasMobile) {
            accountSecurityTitles += listOf(
                "修改手机号",
                "修改密码"
            )
        }
        accountSecurityTitles += listOf(
            "支付密码"
        )
        // setNewInstance replaces the whole list, so repeated calls do not add duplicate rows.
        adapter.setNewInstance(accountSecurityTitles)
        findViewById<TagLayout>(ViewIds.tagLogOut).visibility =
            if (hasMobile) View.VISIBLE else View.GONE
    }


}
