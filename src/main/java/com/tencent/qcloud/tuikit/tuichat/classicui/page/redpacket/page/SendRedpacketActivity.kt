/*
 * Builds and sends a gift-packet message to a one-to-one chat or a group from a form of amount,
 * count, remark and, for the exclusive kind, one chosen group member. Edits to the amount and
 * count fields re-run updateMoney, which keeps the shown total current, and the sheet dialog
 * changes curType and relabels the form. Sending checks the input, builds a RedPacketMessage, and
 * asks for a password. The view model then creates the packet. Its sendRedpacketLV result drives
 * the last step: on success the packet id is written into the message, the message is sent through
 * ChatProvider, and the activity finishes with the sent bean as its result.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page.redpacket.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedPacketMessage
import com.tencent.qcloud.tuikit.tuichat.classicui.page.redpacket.util.RedpacketType
import com.tencent.qcloud.tuikit.tuichat.classicui.page.redpacket.util.RedpacketViewModel
import com.tencent.qcloud.tuikit.tuichat.databinding.ActivitySendRedpacketBinding
import com.tencent.qcloud.tuikit.tuichat.model.ChatProvider
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.util.CustomDialogUtils
import com.welvozo.common.util.OnPwdChangeListener
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.visibilty

/**
 * Also its own click listener: tvType, tvSend and vNumBg are routed to onClick by comparing the
 * clicked view against the binding's views.
 */
class SendRedpacketActivity : BaseVBActivity<ActivitySendRedpacketBinding>(), View.OnClickListener {
    private val chatProvider: ChatProvider by lazy { ChatProvider() }
    /**
     * Set in onCreate from the chat type and changed only by the type sheet; a null value makes
     * the send click return without any message.
     */
    private var curType: RedpacketType? = null
    private var chatInfo: ChatInfo? = null
    /**
     * Positions 0, 1 and 2 of this list map to TYPE_PIN, TYPE_NORMAL and TYPE_EXCLUSIVE in the
     * sheet callback, so reordering it changes which type each label selects.
     */
    val redpacketTypesList = listOf("拼手气礼包","普通礼包","专属礼包")
    private val viewModel by lazy { createViewModel(RedpacketViewModel::class.java) }
    /**
     * Filled only from the member picker result; both stay empty until a member is chosen, and the
     * exclusive send path refuses to send while either is empty.
     */
    private var curUserId = ""
    private var curUserName = ""

    private fun loadGroupMembers(groupId: String) {
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, 0,
            object : V2TIMValueCallback<V2TIMGroupMemberInfoResult?> {
                override fun onSuccess(result: V2TIMGroupMemberInfoResult?) {
                    // A null result is shown as zero members rather than treated as an error.
                    val count = if (result != null) result.memberInfoList.size else 0
                    mViewBinding?.tvGroupMemberCount?.text =
                        getString(
                            R.string.group_member_count_fmt,
                            count.toString()
                        )
                }

                override fun onError(code: Int, desc: String?) {
                    mViewBinding?.tvGroupMemberCount?.text = getString(R.string.group_member_count_fmt, "-")
                }
            })
    }

    /**
     * Recomputes the displayed total from the current inputs; it is called on every edit of either
     * field, after each type change and once in onCreate.
     */
    private fun updateMoney() {
        val inputMoney = mViewBinding?.editMoney?.text.toString()
        val singleMoney = inputMoney.toDoubleOrNull() ?: 0.0
        // Only the normal kind multiplies by the count, because its amount field holds the amount
        // per packet; the other kinds hold a total or single amount, so a count of 1 is used.
        val number = if (curType == RedpacketType.TYPE_NORMAL) {
            // An empty or non-numeric count falls back to 1, so the total equals the single amount
            // while the field is being edited.
            mViewBinding?.editNum?.text.toString().toIntOrNull() ?: 1
        } else {
            1
        }
        val total = singleMoney * number
        // Whole totals drop the decimal part and others show two places: 2 × 3 displays "6", while
        // 2.5 × 3 = 7.5 displays "7.50".
        mViewBinding?.tvMaxMoney?.text = if (total == total.toLong().toDouble()) {total.toLong().toString()} else {"%.2f".format(total)}
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1000 matches the member picker started from the vNumBg click in onClick.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            val selectMemberIds = data.getSerializableExtra("groupMemberIdList") as Array<String>
            val selectMemberNames = data.getSerializableExtra("groupMemberNameList") as Array<String>
            //只用取一个，多的不用
            if (selectMemberIds.isNotEmpty() && selectMemberNames.isNotEmpty()) {
                // Only the first id and name are kept, and the name is shown where the count unit
                // normally appears.
                this.curUserId = selectMemberIds[0]
                this.curUserName = selectMemberNames[0]
                mViewBinding?.tvNumUnit?.text = curUserName
            }

        }
    }

    override fun getViewBinding(): ActivitySendRedpacketBinding? {
        return ActivitySendRedpacketBinding.inflate(layoutInflater)
    }

    override fun onClick(v: View?) {
        when (v) {
            // The count row opens the single-choice member picker only for the exclusive kind; for
            // other kinds this click does nothing.
            mViewBinding?.vNumBg -> {
               if(curType == RedpacketType.TYPE_EXCLUSIVE){
                   val bundle = Bundle()
                   bundle.putString("groupId", chatInfo?.id)
                   bundle.putInt("groupMemberfilter", 0)
                   bundle.putBoolean("isSingle", true)
                   bundle.putString("title", "选择群成员")
                   TUICore.startActivity(this, "ChooseGroupMemberActivity", bundle, 1000)
               }

            }

            mViewBinding?.tvSend -> {
                // A count that cannot be parsed becomes 1, which also happens for the exclusive
                // kind, whose count field is hidden.
                var number = try {
                    mViewBinding?.editNum?.text.toString().toInt()
                }catch (ex:Exception){
                    1
                }
                var reamrk = mViewBinding?.editRemark?.text.toString()


                // Validation order is count, then empty amount, then amount above zero; the first
                // failing check shows a toast and stops the send.
                if (number < 1) {
                    ToastUtil.toastShortMessage("礼包个数不能小于1")
                    return
                }
                val moneyStr = mViewBinding?.editMoney?.text.toString()
                if (moneyStr.isEmpty()) {
                    ToastUtil.toastShortMessage("请输入金额")
                    return
                }
                // Text such as "." passes the empty check but parses to 0.0 here and is rejected
                // as an invalid amount.
                val money = moneyStr.toDoubleOrNull() ?: 0.0
                if (money <= 0) {
                    ToastUtil.toastShortMessage("请输入有效金额")
                    return
                }
                if(reamrk.isEmpty()){
                    reamrk = "恭喜发财，大吉大利"
                }
                val type = curType ?: return
                val messageProtocol =  when (type) {
                    RedpacketType.TYPE_EXCLUSIVE -> {
                        if(curUserId.isEmpty()||curUserName.isEmpty()){
                            ToastUtil.toastShortMessage("请选择专属人")
                            return
                        }
                        // Only the exclusive kind fills the recipient id and name fields; the
                        // other kinds pass null for both.
                        RedPacketMessage("", reamrk, type.value.toString(), curUserId, null, type.value, curUserId, curUserName)
                    }

                    else -> {
                        RedPacketMessage("", reamrk, type.value.toString(), curUserId, null, type.value, null, null)
                    }
                }
                chatInfo?.let {
                    // The message goes into the password dialog and comes back as the callback's
                    // any, which is cast to RedPacketMessage, so the dialog must hand back the
                    // same type.
                    CustomDialogUtils.getInstance().showPwdDialog(this,messageProtocol ,object : OnPwdChangeListener {
                        override fun onPasswordComplete(password: String, any: Any?) {
                            super.onPasswordComplete(password, any)
                            chatInfo?.let {
                                // Chat type 1 uses the user call, which takes no count or packet
                                // type; any other type uses the group call with the parsed count
                                // and the type value.
                                if (it.type == 1) {
                                    viewModel.sendRedPacketToUser(password,it.id, moneyStr , any as RedPacketMessage)
                                } else {
                                    viewModel.sendRedPacketToGroup(password,it.id,moneyStr, number, type.value, any as RedPacketMessage)
                                }
                            }
                        }
                    })
                }

            }

            mViewBinding?.tvType -> {
                // Each choice sets curType, swaps the labels and visibility of the count and
                // member-count views, and recalculates the total so the display matches the new
                // meaning of the amount.
                CustomDialogUtils.getInstance().showSheetDialog(this,redpacketTypesList){
                    idx->
                    mViewBinding?.tvType?.text = redpacketTypesList[idx]
                    when(idx){
                        0->{
                            curType = RedpacketType.TYPE_PIN
                            mViewBinding?.tvMoneyTitle?.text = "总金额"
                            mViewBinding?.tvGroupMemberCount?.visibilty(true)
                            mViewBinding?.editNum?.visibilty(true)
                            mViewBinding?.tvNumTitle?.text = "礼包个数"
                            mViewBinding?.tvNumUnit?.text = "个"
                            mViewBinding?.tvNumUnit?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                            updateMoney()
                        }
                        1->{
                            curType = RedpacketType.TYPE_NORMAL
                            mViewBinding?.tvMoneyTitle?.text = "单个金额"
                            mViewBinding?.tvGroupMemberCount?.visibilty(true)
                            mViewBinding?.editNum?.visibilty(true)
                            mViewBinding?.tvNumTitle?.text = "礼包个数"
                            mViewBinding?.tvNumUnit?.text = "个"
                            mViewBinding?.tvNumUnit?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                            updateMoney()
                        }
                        2->{
                            curType = RedpacketType.TYPE_EXCLUSIVE
                            mViewBinding?.tvMoneyTitle?.text = "金额"
                            mViewBinding?.tvGroupMemberCount?.visibilty(false)
                            mViewBinding?.editNum?.visibilty(false)
                            mViewBinding?.tvNumTitle?.text = "发给谁"
                            mViewBinding?.tvNumUnit?.text = curUserName
                            // The exclusive kind shows a clickable marker on the unit text and
                            // shows the chosen member's name, which is empty until one is picked.
                            mViewBinding?.tvNumUnit?.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.welvozo.common.R.drawable.icon_tag_clickable, 0)
                            updateMoney()
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Chat type 2 is handled as a group, so it offers the type sheet and loads the member
        // count; every other type is fixed to the normal kind with the type and count controls
        // hidden.
        chatInfo = intent.getSerializableExtra("chatInfo") as ChatInfo
        chatInfo?.let {
            if (it.type == 2) {
                val groupId = it.id
                curType = RedpacketType.TYPE_PIN
                loadGroupMembers(groupId)
            } else {
                curType = RedpacketType.TYPE_NORMAL
                mViewBinding?.tvType?.visibilty(false)
                mViewBinding?.groupNum?.visibilty(false)
                mViewBinding?.tvGroupMemberCount?.visibilty(false)
                mViewBinding?.tvMoneyTitle?.text = "钻石数量"
            }
        }
        mViewBinding?.editMoney?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateMoney()
            }
        })
        mViewBinding?.editNum?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateMoney()
            }
        })

        // Sets the initial total before any text is typed.
        updateMoney()

        mViewBinding?.tvType?.setOnClickListener(this)
        mViewBinding?.tvSend?.setOnClickListener(this)
        mViewBinding?.vNumBg?.setOnClickListener(this)

        // The Triple carries success, the packet id returned by the server, and the
        // RedPacketMessage from the password step.
        viewModel.sendRedpacketLV.observe(this){
            val result = it.first
            val packetId = it.second
            val redPacketMessage = it.third

            if(result){
                // The packet id is written into the message before it is wrapped for sending; a
                // null id becomes an empty string.
                redPacketMessage.packetId = packetId.orEmpty()
                var messageBean = ChatMessageBuilder.buildRedpacketMessage(redPacketMessage)
                chatProvider.sendMessage(messageBean, chatInfo, false,object: IUIKitCallback<TUIMessageBean?>() {
                    override fun onSuccess(result: TUIMessageBean?) {
                        super.onSuccess(result)
                        var intent = Intent()
                        intent.putExtra("messageBean",result)
                        // Returns the sent message bean to the caller before finishing; the
                        // activity stays open if sending the chat message fails, and only a toast
                        // is shown.
                        setResult(Activity.RESULT_OK,intent)
                        finish()
                        ToastUtil.toastShortMessage("发送成功")
                    }

                    override fun onError(module: String?, errCode: Int, errMsg: String?) {
                        super.onError(module, errCode, errMsg)
                        ToastUtil.toastShortMessage(errMsg)
                    }
                })
            }else{
                // When the packet call fails, only the password dialog is closed and the form
                // stays filled for another try.
                CustomDialogUtils.getInstance().hidePwdDialog()
            }
        }
    }


}
