/*
 * Shows the "more" settings page for one contact, which arrives as a serialized ContactItemBean in
 * the "friendInfo" extra, and lets the user mute, pin, clear history, blacklist or deep-blacklist,
 * report, share as a card, or delete that contact. onCreate reads the intent extras, chooses which
 * layout container is visible, and registers LiveData observers on UserViewModel. It then calls
 * init(), which loads the current mute, pin and blacklist states, and listeners(), which wires the
 * switches and buttons. The fields isBlack and isDeepBlack back both pairs of blacklist switches:
 * the observers change them, and the click handlers only redraw the switches from them. Deleting
 * the contact, or finishing a complaint, returns RESULT_OK with action CODE_DELETE to the caller.
 */
package com.welvozo.lanma.friend

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import com.melmezo.lanma.R
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean
import com.tencent.qcloud.tuikit.tuicontact.presenter.FriendProfilePresenter
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.common.util.net.api.IMNetApi
import com.welvozo.common.util.net.user.UserViewModel
import com.welvozo.lanma.ViewIds

/**
 * Implements View.OnClickListener so that the common-group, chat-record search, complaint and
 * share-to-chat rows all go through the single onClick dispatch on view id.
 */
class FriendProfileMoreActivity : BaseActivity(), View.OnClickListener {
    private var presenter: FriendProfilePresenter? = null
    /**
     * Set once in onCreate, which finishes the activity when it is null, so later code can rely on
     * it; most code still reads it through ?. and falls back to empty strings.
     */
    private var friendInfo: ContactItemBean? = null
    /**
     * Created lazily through BaseActivity.createViewModel on first access, which happens in
     * onCreate when the observers are registered.
     */
    private val viewModel: UserViewModel by lazy {
        createViewModel(UserViewModel::class.java)
    }
    /**
     * A deep blacklist implies a normal blacklist. The observers set isBlack to true whenever
     * isDeepBlack becomes true, and clear isDeepBlack whenever isBlack becomes false.
     */
    private var isBlack = false
    private var isDeepBlack = false
    /**
     * Read from the intent; together with the "isCustomer" extra it decides whether the second
     * share-to-chat row is shown.
     */
    private var isShowRecommend = false

    override fun getContentLayoutId(): Int {
        return R.layout.activity_friend_info_more
    }

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires, so
     * that launch() can be called later from onClick; every result is passed to
     * handleForwardSelectResult.
     */
    @Suppress("UNCHECKED_CAST")
    private val forwardSelectLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleForwardSelectResult(result)
        }

    // 备用回调
    private val activityResultCallback = ActivityResultCallback<ActivityResult> { result ->
        handleForwardSelectResult(result)
    }

    /**
     * The result map has chat ids as keys and group flags as values. One card message is sent for
     * each entry through the "TUIChatService" service's "sendCardMessage". For example, {"u1":
     * false, "g2": true} sends two cards, one to a C2C chat and one to a group.
     */
    @Suppress("UNCHECKED_CAST")
    private fun handleForwardSelectResult(result: ActivityResult) {
        // A result without a data intent carries no selection, so no card is sent and no toast
        // appears.
        if (result.data == null) {
            return
        }

        // A missing extra gives null here, and the loop and the toast below are then both skipped.
        val dataMap = result.data!!.getSerializableExtra(
            "forward_select_conversation_key"
        ) as HashMap<String, Any?>?

        // 获取留言内容
        val leaveStr = result.data!!.getStringExtra("chatCardLeave")

        if (dataMap != null) {
            for (key in dataMap.keys) {
                // Each value is cast straight to Boolean, so a null or non-Boolean value throws at
                // this point.
                val isGroup = dataMap[key] as Boolean

                val params: MutableMap<String?, Any?> = HashMap()
                params["chatId"] = key
                params["isGroup"] = isGroup
                // The card describes the contact shown on this page. With a null friendInfo, the
                // id and avatar become empty strings.
                params["chatCardId"] = friendInfo?.id ?: ""
                params["chatCardAvatar"] = friendInfo?.avatarUrl ?: ""

                // 如果有留言，添加chatCardLeave字段
                if (!leaveStr.isNullOrEmpty()) {
                    params["chatCardLeave"] = leaveStr
                }

                // 名片名称：nickName为空时使用id
                val cardName = if (friendInfo?.nickName.isNullOrEmpty()) {
                    friendInfo?.id ?: ""
                } else {
                    friendInfo?.nickName ?: ""
                }
                params["chatCardName"] = cardName

                TUICore.callService("TUIChatService", "sendCardMessage", params)
            }
        }

        // The toast is shown only when at least one chat was selected, and it does not depend on
        // what callService returns.
        if (dataMap != null && dataMap.isNotEmpty()) {
            ToastUtil.toastShortMessage("发送成功")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or null extra casts to null, and the page closes at once because every action
        // needs the contact.
        friendInfo = intent.getSerializableExtra("friendInfo") as ContactItemBean?
        if (friendInfo == null) {
            finish()
            return
        }
        // Comparing with == true turns a null intent into false.
        isShowRecommend=intent?.getBooleanExtra("isShowRecommend",false)==true
        topBar.setTitle("更多")
        val isOneWayFriend = intent?.getBooleanExtra("isOneWayFriend", false) == true
        // Non-friends see minContair instead of maxContair, so the one-way delete button below is
        // added only to the visible container.
        if (!friendInfo!!.isFriend) {
            findViewById<View>(ViewIds.maxContair).visibility = View.GONE
            findViewById<View>(ViewIds.minContair).visibility = View.VISIBLE
            
            // 单向关注：显示删除按钮
            setupOneWayDeleteButton(isOneWayFriend)
        }
        // The row is hidden for customers, or when recommendation is off. The ?. allows the row to
        // be absent from the layout.
        findViewById<View>(ViewIds.tagShareToChat2)?.visibility=if(intent.getBooleanExtra("isCustomer",false)||(!isShowRecommend)) View.GONE else View.VISIBLE
        
        // 观察删除好友结果
        viewModel.deleteFriendLV.observe(this) { 
            hideProgress()
            if (it == true) {
                val intent = Intent()
                intent.putExtra("action", CODE_DELETE)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        
        viewModel.commonGroupsLV.observe(this) {
            // A null list is shown as a count of 0.
            this.findViewById<TagLayout>(ViewIds.tagShareGroup).setRightText("${it?.size ?: 0}个")
        }
        // second is taken as the new blacklist state only when first is true. Otherwise the
        // switches are just redrawn from the current fields, which undoes the toggle the switch
        // made on its own when tapped.
        viewModel.isContactBlackLV().observe(this){
            if (it.first) {
                isBlack = it.second
                if (!isBlack) {
                    // Clearing the normal blacklist also clears the deep flag, which keeps the
                    // rule that deep implies normal.
                    isDeepBlack = false
                }
                updateBlackSwitchState()
                updateDeepBlackSwitchState()
            }else{
                updateBlackSwitchState()
                updateDeepBlackSwitchState()
            }
        }
        viewModel.deepBlacklistStatusLV.observe(this) {
            // A null value counts as not deep-blacklisted, and a true value also forces isBlack,
            // so the normal switch turns on too.
            isDeepBlack = it == true
            if (isDeepBlack) {
                isBlack = true
            }
            updateBlackSwitchState()
            updateDeepBlackSwitchState()
        }
        // true marks both flags and also adds the user to the normal blacklist. false only redraws
        // the deep switch back to its state. A null value matches neither branch, so nothing
        // happens.
        viewModel.deepBlacklistActionLV.observe(this) { addSuccess ->
            when (addSuccess) {
                true -> {
                    isDeepBlack = true
                    isBlack = true
                    updateBlackSwitchState()
                    updateDeepBlackSwitchState()
                    // The outcome of this call comes back through the isContactBlackLV observer
                    // above.
                    addBlack()
                    com.tencent.qcloud.tuicore.util.ToastUtil.toastShortMessage(getString(R.string.deep_black_open_success))
                }
                false -> {
                    updateDeepBlackSwitchState()
                }
            }
        }
        // The result is delivered to the commonGroupsLV observer, which fills in the group count.
        friendInfo?.id?.let { viewModel.getCommonGroup(it) }

        findViewById<TagLayout>(ViewIds.tagShareGroup).setOnClickListener(this)
        findViewById<TagLayout>(ViewIds.tagSearchChatRecord).setOnClickListener(this)
        findViewById<TagLayout>(ViewIds.tagComplaint).setOnClickListener(this)
        findViewById<TagLayout>(ViewIds.tagComplaint2).setOnClickListener(this)
        // 绑定分享到聊天点击事件
        findViewById<TagLayout>(ViewIds.tagShareToChat).setOnClickListener(this)
        findViewById<TagLayout>(ViewIds.tagShareToChat2)?.setOnClickListener(this)

        // Both calls need the views and friendInfo set up above. init() loads the current states,
        // and listeners() attaches the user-facing handlers.
        init()
        listeners()
    }

    /**
     * Loads the state of three controls from separate sources. The mute state and the normal
     * blacklist come from FriendProfilePresenter, the pin state comes from the conversation, and
     * the deep-blacklist state comes from the view model.
     */
    private fun init() {
        presenter = FriendProfilePresenter()
        val id = ArrayList<String>()
        // The list holds the one contact id, or is empty if friendInfo is null.
        friendInfo?.let { id.add(it.id) }
        presenter?.getC2CReceiveMessageOpt(id, object : IUIKitCallback<Boolean>() {
            override fun onError(module: String, errCode: Int, errMsg: String) {
                super.onError(module, errCode, errMsg)
                // On failure the mute switch is shown as off rather than left unset.
                findViewById<TagLayout>(ViewIds.tagMessageDistub).setCheck(false)
            }

            override fun onSuccess(data: Boolean?) {
                super.onSuccess(data)
                findViewById<TagLayout>(ViewIds.tagMessageDistub).setCheck(data == true)
            }
        })

        // An empty id turns the pin switch off without calling the SDK.
        loadTopConversationState(friendInfo?.id ?: "")

        // isBlack is filled from two independent replies: this presenter call, and the deep
        // status, whose observer may also set isBlack to true. The two replies may arrive in
        // either order.
        friendInfo?.id?.let { targetId ->
            presenter?.isInBlackList(targetId, object : IUIKitCallback<Boolean>() {
                override fun onSuccess(data: Boolean) {
                    super.onSuccess(data)
                    isBlack = data
                    updateBlackSwitchState()
                }

                // On error isBlack keeps its current value, which is false unless another reply
                // has already set it.
                override fun onError(module: String?, errCode: Int, errMsg: String?) {
                    super.onError(module, errCode, errMsg)
                }
            })
            viewModel.getDeepBlacklistStatus(targetId)
        }
    }

    /**
     * The conversation id is "c2c_" followed by the user id, the same form used by the chat-record
     * search and by deleteConversationAfterClear. For example, user "u7" gives "c2c_u7".
     */
    private fun loadTopConversationState(chatId: String) {
        if (chatId.isEmpty()) {
            findViewById<TagLayout>(ViewIds.tagTopChat)?.setCheck(false)
            return
        }
        val conversationId = "c2c_$chatId"
        V2TIMManager.getConversationManager().getConversation(conversationId, object : V2TIMValueCallback<V2TIMConversation> {
            override fun onSuccess(conversation: V2TIMConversation?) {
                // A null conversation, meaning there is no conversation yet, shows the switch as
                // off.
                findViewById<TagLayout>(ViewIds.tagTopChat)?.setCheck(conversation?.isPinned == true)
            }

            override fun onError(code: Int, desc: String?) {
                findViewById<TagLayout>(ViewIds.tagTopChat)?.setCheck(false)
            }
        })
    }

    /**
     * Asks the "TUIConversationService" service for "isTopConversation". Any reply that is not a
     * Bundle, or a Bundle without "isTop", gives false.
     */
    private fun isTopConversation(chatId: String): Boolean {
        val param = HashMap<String, Any>()
        param["chatId"] = chatId
        val result = TUICore.callService("TUIConversationService", "isTopConversation", param)
        return if (result is Bundle) result.getBoolean("isTop", false) else false
    }

    private fun listeners() {
        // Asks for confirmation in a dialog, with the contact's display name in the text. Only the
        // positive button calls delete().
        findViewById<TextView>(ViewIds.tvDelete)?.setOnClickListener {
            TUIKitDialog(this).builder().setCancelable(true).setCancelOutside(true).setContent(
                getString(
                    R.string.delete_contactor_hint_fmt,
                    friendInfo?.showName ?: ""
                )
            ).setTitle(
                getString(
                    R.string.notify
                )
            ).setContentGravity(Gravity.CENTER)
                .setDialogWidth(0.75f)
                .setPositiveButton(getString(R.string.sure)) { delete() }
                .setNegativeButton(getString(R.string.cancel), null).show()
        }
        // Checks with the server before choosing a local clear or a request to the other side; see
        // requestSyncClearChat.
        findViewById<TagLayout>(ViewIds.tagSyncClearRecord)?.setOnClickListener {
            friendInfo?.let { requestSyncClearChat(it.id) }
        }
        findViewById<TagLayout>(ViewIds.tagClearRecord)?.setOnClickListener {
            TUIKitDialog(this).builder()
                .setCancelable(true).setCancelOutside(true)
                .setContent(getString(R.string.clear_msg_tip))
                .setTitle(getString(R.string.notify))
                .setDialogWidth(0.75f)
                .setPositiveButton(getString(R.string.sure)) {
                    // A null or empty id makes the confirm button do nothing.
                    friendInfo?.id?.takeIf { it.isNotEmpty() }?.let { friendId ->
                        clearOwnC2CHistoryAndDeleteConversation(friendId)
                    }
                }
                .setNegativeButton(getString(R.string.cancel), null)
                .show()
        }
        findViewById<TagLayout>(ViewIds.tagMessageDistub)
            ?.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
                if (!buttonView.isPressed) {
                    return@setOnCheckedChangeListener
                }
                val id = ArrayList<String>()
                friendInfo?.let { id.add(it.id) }
                // Stores the chosen receive option for the single contact id; isChecked true means
                // muted, matching how init() reads it.
                presenter?.setC2CReceiveMessageOpt(id, isChecked)
            }
        findViewById<TagLayout>(ViewIds.tagTopChat)?.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            if (!buttonView.isPressed) {
                // The same isPressed guard keeps loadTopConversationState from re-sending the pin
                // state it has just read.
                return@setOnCheckedChangeListener
            }
            friendInfo?.let { friend ->
                val param = HashMap<String, Any>()
                param["chatId"] = friend.id
                param["isSetTop"] = isChecked
                // The pin state is written through the conversation service, while
                // loadTopConversationState reads it straight from V2TIMManager.
                TUICore.callService("TUIConversationService", "setTopConversation", param)
            }
        }
        // The listener is on the switch itself, so the switch has already toggled visually; it is
        // redrawn from isBlack at once and changes only when the blacklist does.
        val blackSwitchClickListener = View.OnClickListener {
            updateBlackSwitchState()
            // 如果当前是未拉黑状态（isBlack为false），则执行拉黑
            // 如果当前是拉黑状态（isBlack为true），则执行取消拉黑

            // 如果要拉黑，弹出确认对话框
            if (!isBlack) {
                // Adding to the blacklist needs confirmation in this dialog; removing it, in the
                // else branch, runs at once.
                TUIKitDialog(this).builder().setCancelable(true).setCancelOutside(true)
                    .setTitle(getString(R.string.notify))
                    .setContent(getString(R.string.add_black_hint)).setContentGravity(Gravity.CENTER)
                    .setDialogWidth(0.75f)
                    .setPositiveButton(getString(R.string.sure)) {
                        // The switch stays off until isContactBlackLV reports the new state.
                        addBlack()
                    }
                    .setNegativeButton(getString(R.string.cancel)) {
                        updateBlackSwitchState() // 恢复开关到原状态
                    }
                    .show()
            } else {
                // 取消拉黑直接执行，不需要确认
                deleteBlack()
            }
        }
        // Works like the normal switch. It redraws first; if the user is not deep-blacklisted it
        // shows the cost dialog, otherwise it asks to confirm removal.
        val deepBlackSwitchClickListener = View.OnClickListener {
            updateDeepBlackSwitchState()
            if (!isDeepBlack) {
                showFriendDeepBlacklistDialog()
            } else {
                TUIKitDialog(this).builder()
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .setTitle(getString(R.string.notify))
                    .setContent(
                        getString(
                            R.string.deep_black_remove_confirm,
                            friendInfo?.showName ?: ""
                        )
                    )
                    .setContentGravity(Gravity.CENTER)
                    .setDialogWidth(0.75f)
                    .setPositiveButton(getString(R.string.sure)) {
                        // Removing a deep blacklist calls deleteBlack(). isDeepBlack is then
                        // cleared only by the isContactBlackLV observer, once it reports isBlack
                        // as false.
                        deleteBlack()
                    }
                    .setNegativeButton(getString(R.string.cancel)) {
                        updateDeepBlackSwitchState()
                    }
                    .show()
            }
        }
        // Each pair of rows, one in each container, shares one listener. The listener is set on
        // the inner btnSwitch so it sees the tap on the switch itself.
        findViewById<TagLayout>(ViewIds.tagBlack2)?.btnSwitch?.setOnClickListener(blackSwitchClickListener)
        findViewById<TagLayout>(ViewIds.tagBlack)?.btnSwitch?.setOnClickListener(blackSwitchClickListener)
        findViewById<TagLayout>(ViewIds.tagDeepBlack2)?.btnSwitch?.setOnClickListener(deepBlackSwitchClickListener)
        findViewById<TagLayout>(ViewIds.tagDeepBlack)?.btnSwitch?.setOnClickListener(deepBlackSwitchClickListener)
    }

    /**
     * Asks the server, through hasFriendChat, which of two clears to use. A reply with OK code and
     * data true sends a request to clear the other side's chat; OK with false or null clears only
     * local history. Example: code OK and data null leads to clearOwnC2CHistory. The progress is
     * hidden on every path.
     */
    private fun requestSyncClearChat(friendId: String?) {
        if (friendId.isNullOrEmpty()) return
        showProgress()
        // If creating or queuing the call throws, the progress is hidden and no toast is shown.
        try {
            Net.create(IMNetApi::class.java).hasFriendChat(friendId)
                .enqueue(object : retrofit2.Callback<com.welvozo.common.component.bean.BaseResult<Boolean>> {
                    override fun onResponse(
                        call: retrofit2.Call<com.welvozo.common.component.bean.BaseResult<Boolean>>,
                        response: retrofit2.Response<com.welvozo.common.component.bean.BaseResult<Boolean>>
                    ) {
                        hideProgress()
                        // A non-2xx status or an empty body counts as failure, no matter what the
                        // body would say.
                        if (!response.isSuccessful || response.body() == null) {
                            com.welvozo.common.util.ToastUtil.toastShortMessage("请求失败")
                            return
                        }
                        val result = response.body()
                        val data = result?.data
                        if (result?.code == NetCode.ERROR_CODE_OK) {
                            if (data != true) {
                                clearOwnC2CHistory(friendId)
                            } else {
                                sendClearOneFriendChat(friendId)
                            }
                        } else {
                            // A server error code shows the server's msg, or the generic failure
                            // text if msg is null.
                            com.welvozo.common.util.ToastUtil.toastShortMessage(result?.msg ?: "请求失败")
                        }
                    }

                    override fun onFailure(
                        call: retrofit2.Call<com.welvozo.common.component.bean.BaseResult<Boolean>>,
                        t: Throwable
                    ) {
                        hideProgress()
                        com.welvozo.common.util.ToastUtil.toastShortMessage("请求失败")
                    }
                })
        } catch (e: Exception) {
            hideProgress()
        }
    }

    /**
     * Sends the clear request for the other side. No progress is shown, the server's msg is shown
     * for non-OK codes, and an exception while queuing is ignored.
     */
    private fun sendClearOneFriendChat(friendId: String) {
        try {
            Net.create(IMNetApi::class.java).clearOneFriendChat(friendId)
                .enqueue(object : retrofit2.Callback<com.welvozo.common.component.bean.BaseResult<Any>> {
                    override fun onResponse(
                        call: retrofit2.Call<com.welvozo.common.component.bean.BaseResult<Any>>,
                        response: retrofit2.Response<com.welvozo.common.component.bean.BaseResult<Any>>
                    ) {
                        if (response.isSuccessful && response.body() != null) {
                            if (response.body()?.code == NetCode.ERROR_CODE_OK) {
                                com.welvozo.common.util.ToastUtil.toastShortMessage("发起成功")
                            } else {
                                com.welvozo.common.util.ToastUtil.toastShortMessage(response.body()?.msg ?: "请求失败")
                            }
                        } else {
                            com.welvozo.common.util.ToastUtil.toastShortMessage("请求失败")
                        }
                    }

                    override fun onFailure(
                        call: retrofit2.Call<com.welvozo.common.component.bean.BaseResult<Any>>,
                        t: Throwable
                    ) {
                        com.welvozo.common.util.ToastUtil.toastShortMessage("请求失败")
                    }
                })
        } catch (e: Exception) {
        }
    }

    /**
     * Clears local C2C history, then raises "eventSubKeyC2CClearMessage" under "eventUser" with
     * the friend id so subscribers can react, and then deletes the conversation. The success toast
     * appears without waiting for that deletion.
     */
    private fun clearOwnC2CHistoryAndDeleteConversation(friendId: String) {
        showProgress()
        V2TIMManager.getMessageManager().clearC2CHistoryMessage(friendId, object : V2TIMCallback {
            override fun onSuccess() {
                hideProgress()
                val map = hashMapOf<String, Any>()
                map["friendId"] = friendId
                TUICore.notifyEvent("eventUser", "eventSubKeyC2CClearMessage", map)
                deleteConversationAfterClear(friendId)
                ToastUtil.toastShortMessage("清空成功")
            }

            override fun onError(code: Int, desc: String?) {
                hideProgress()
                ToastUtil.toastShortMessage("清空失败")
            }
        })
    }

    /**
     * Uses the same "c2c_" id form as loadTopConversationState. Success and failure are both
     * ignored, so a failed deletion only leaves the emptied conversation in the list.
     */
    private fun deleteConversationAfterClear(friendId: String) {
        val conversationId = "c2c_$friendId"
        V2TIMManager.getConversationManager().deleteConversation(conversationId, object : V2TIMCallback {
            override fun onSuccess() {
            }

            override fun onError(code: Int, desc: String?) {
            }
        })
    }

    /**
     * Same local clear and event as above, but with no progress and no conversation deletion. It
     * runs after the server reports that the other side has no chat.
     */
    private fun clearOwnC2CHistory(friendId: String) {
        V2TIMManager.getMessageManager().clearC2CHistoryMessage(friendId, object : V2TIMCallback {
            override fun onSuccess() {
                com.welvozo.common.util.ToastUtil.toastShortMessage("检测到对方聊天记录已空，自动完成聊天记录清空")
                val map = hashMapOf<String, Any>()
                map["friendId"] = friendId
                TUICore.notifyEvent("eventUser", "eventSubKeyC2CClearMessage", map)
            }

            override fun onError(code: Int, desc: String?) {
                com.welvozo.common.util.ToastUtil.toastShortMessage("清空失败")
            }
        })
    }

    /**
     * The deep-blacklist request is held as a lambda and runs only if the user confirms the cost
     * dialog. A null contact id redraws the switch instead of sending a request.
     */
    private fun showFriendDeepBlacklistDialog() {
        val deepBlackAction: () -> Unit = {
            val targetId = friendInfo?.id
            if (targetId != null) {
                viewModel.deepBlacklist(targetId)
            } else {
                updateDeepBlackSwitchState()
            }
        }
        Net.create(IMNetApi::class.java).getSysCoinCostConfig()
            .enqueue(object : retrofit2.Callback<com.welvozo.common.component.bean.BaseResult<com.welvozo.common.component.bean.ConfigBean>> {
                override fun onResponse(
                    call: retrofit2.Call<com.welvozo.common.component.bean.BaseResult<com.welvozo.common.component.bean.ConfigBean>>,
                    response: retrofit2.Response<com.welvozo.common.component.bean.BaseResult<com.welvozo.common.component.bean.ConfigBean>>
                ) {
                    val data = response.body()
                    // A missing body or field gives 0.0. Only a positive cost from a successful
                    // response is shown; zero, an empty response, or a network failure all fall
                    // back to the generic hint.
                    val cost = data?.data?.friendDeepBlock ?: 0.0
                    if (response.isSuccessful && data?.data != null && cost > 0) {
                        showDeepBlacklistCostDialog(cost, deepBlackAction)
                    } else {
                        showDeepBlacklistCostDialog(null, deepBlackAction)
                    }
                }

                override fun onFailure(
                    call: retrofit2.Call<com.welvozo.common.component.bean.BaseResult<com.welvozo.common.component.bean.ConfigBean>>,
                    t: Throwable
                ) {
                    showDeepBlacklistCostDialog(null, deepBlackAction)
                }
            })
    }

    /**
     * Whole costs lose their decimal part, so 5.0 shows as "5" and 2.5 stays "2.5". A null or
     * non-positive cost uses the deep_black_hint string. Cancel redraws the deep switch, which
     * undoes the tap.
     */
    private fun showDeepBlacklistCostDialog(cost: Double?, onConfirm: () -> Unit) {
        val content = if (cost != null && cost > 0) {
            val costText = if (cost % 1.0 == 0.0) {
                cost.toLong().toString()
            } else {
                cost.toString()
            }
            "深度拉黑需要消耗${costText}钻石"
        } else {
            getString(R.string.deep_black_hint)
        }
        TUIKitDialog(this).builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle(getString(R.string.deep_black_check_title))
            .setContent(content)
            .setContentGravity(Gravity.CENTER)
            .setDialogWidth(0.75f)
            .setPositiveButton(getString(R.string.sure)) {
                onConfirm()
            }
            .setNegativeButton(getString(R.string.cancel)) {
                updateDeepBlackSwitchState()
            }
            .show()
    }

    /**
     * Sets both switches of the pair so that whichever container is visible matches isBlack.
     */
    private fun updateBlackSwitchState() {
        findViewById<TagLayout>(ViewIds.tagBlack)?.setCheck(isBlack)
        findViewById<TagLayout>(ViewIds.tagBlack2)?.setCheck(isBlack)
    }

    /**
     * Same for the deep pair, driven by isDeepBlack.
     */
    private fun updateDeepBlackSwitchState() {
        findViewById<TagLayout>(ViewIds.tagDeepBlack)?.setCheck(isDeepBlack)
        findViewById<TagLayout>(ViewIds.tagDeepBlack2)?.setCheck(isDeepBlack)
    }

    /**
     * Splits the id on commas and drops trailing empty parts. For example, "u1" gives ["u1"] and
     * "a,b," gives ["a","b"], while an empty id gives [""], whose last empty element is dropped,
     * leaving an empty list.
     */
    private fun deleteBlack() {
        val targetId = friendInfo?.id ?: ""
        val userIds = targetId.split(",").dropLastWhile { it.isEmpty() }
        val modifyList: MutableList<String> = mutableListOf()
        modifyList.addAll(userIds)
        viewModel.deleteContactBlack(modifyList)
    }

    /**
     * Builds the list in the same way as deleteBlack. The view model reports the result through
     * isContactBlackLV.
     */
    private fun addBlack() {
        val targetId = friendInfo?.id ?: ""
        val userIds = targetId.split(",").dropLastWhile { it.isEmpty() }
        val adds: MutableList<String> = mutableListOf()
        adds.addAll(userIds)

        viewModel.addContactBlack(adds)
    }

    /**
     * A null id returns before the progress is shown. Otherwise the deleteFriendLV observer hides
     * the progress and finishes the page on success.
     */
    private fun delete() {
        val id = friendInfo?.id ?: return
        showProgress()
        val loginUserId = V2TIMManager.getInstance().loginUser
        // 使用viewModel删除好友
        viewModel.deleteFriend(id, loginUserId)
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.tagShareGroup -> {
                // 共同群聊点击事件
                val bundle = Bundle()
                // With a null friendInfo the page is still opened, but the bundle is empty.
                if (friendInfo != null) {
                    bundle.putBoolean("isGroupChat", false)
                    bundle.putString("chatId", friendInfo!!.id)
                }
                TUICore.startActivity("ShareGroupsActivity", bundle)
            }

            R.id.tagComplaint, R.id.tagComplaint2 -> {
                val bundle = Bundle()
                if (friendInfo != null) {
                    bundle.putBoolean("isGroupChat", false)
                    bundle.putString("chatId", friendInfo!!.id)
                }
                bundle.putString("complaintType", "user_complaint")
                // Request code 112 is the first step of the complaint flow handled in
                // onActivityResult.
                TUICore.startActivity(
                    this,
                    "ComplaintTypeActivity",
                    bundle,
                    112
                )
            }

            R.id.tagSearchChatRecord -> {
                val friend = friendInfo ?: return
                val bundle = Bundle()
                // The id fills both "bobData" and "userId", and the conversation id uses the same
                // "c2c_" form as elsewhere.
                bundle.putString("bobData", friend.id)
                bundle.putBoolean("isGroup", false)
                bundle.putString("userId", friend.id)
                bundle.putString("nickName", friend.nickName ?: "")
                bundle.putString("remark", friend.remark ?: "")
                bundle.putString("faceUrl", friend.avatarUrl ?: "")
                bundle.putString("conversationId", "c2c_${friend.id}")
                TUICore.startActivity("SearchMoreMsgListActivity", bundle)
            }

            R.id.tagShareToChat, R.id.tagShareToChat2 -> {
                // 分享到聊天 - 调用TUIForwardSelectActivity选择会话
                val params = Bundle()
                // The selection page is started by its class name. Its result, the chosen chats
                // and an optional message, comes back to handleForwardSelectResult.
                params.putString("chatCardName", friendInfo?.showName)
                val intent = Intent()
                intent.setClassName(
                    this,
                    "com.tencent.qcloud.tuikit.tuiconversation.classicui.page.TUIForwardSelectActivity"
                )
                intent.putExtras(params)
                forwardSelectLauncher.launch(intent)
            }


        }
    }

    /**
     * 设置单向关注的删除按钮
     */
    private fun setupOneWayDeleteButton(isOneWayFriend: Boolean) {
        // Does nothing unless the caller marked the contact as a one-way friend.
        if (!isOneWayFriend) return

        // The button is added to minContair, which onCreate makes visible only for non-friends.
        val tagContainer = findViewById<LinearLayout>(ViewIds.minContair)
        
        // 创建删除按钮
        val deleteButton = TextView(this).apply {
            // Full width, 50dp high, with a 20dp gap above it, converted to pixels through
            // ScreenUtil.dip2px.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.dip2px(50f)
            ).apply {
                topMargin = ScreenUtil.dip2px(20f)
            }
            gravity = android.view.Gravity.CENTER
            setBackgroundResource(R.drawable.color_ffffff_r10)
            text = "删除"
            setTextColor(Color.parseColor("#FF2E00"))
            textSize = 16f
            
            setOnClickListener {
                val targetName = friendInfo?.showName ?: ""
                TUIKitDialog(this@FriendProfileMoreActivity).builder()
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .setTitle(getString(R.string.notify))
                    .setContent("将联系人\"$targetName\"删除，将同时删除与该联系人的聊天记录")
                    .setContentGravity(Gravity.CENTER)
                    .setDialogWidth(0.75f)
                    .setPositiveButton(getString(R.string.sure)) {
                        // Runs only after the user confirms in this dialog.
                        deleteOneWayFriend()
                    }
                    .setNegativeButton(getString(R.string.cancel), null)
                    .show()
            }
        }
        
        tagContainer.addView(deleteButton)
    }

    /**
     * 删除单向关注的用户
     * 直接删除关系，不检查好友标记
     */
    private fun deleteOneWayFriend() {
        // Takes the same view-model path as delete(), so the deleteFriendLV observer handles the
        // progress and the result.
        val id = friendInfo?.id ?: return
        showProgress()
        val loginUserId = V2TIMManager.getInstance().loginUser
        // 使用viewModel删除好友
        viewModel.deleteFriend(id, loginUserId)
    }

    companion object {
        private const val TAG_SYNC = "SyncClearChat"
        @JvmField
        var CODE_DELETE = 9
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Step one of the complaint flow: the type chosen on the first page is passed, with all
        // its extras, to ComplaintActivity under request code 145.
        if (requestCode == 112 && resultCode == RESULT_OK && data != null) {
            // 直接启动投诉输入页
            val bundle = Bundle()
            bundle.putAll(data.extras)
            TUICore.startActivity(this, "ComplaintActivity", bundle, 145)
        }
        // Step two: a completed complaint closes this page with the CODE_DELETE result, the same
        // result a deletion gives.
        if (requestCode == 145 && resultCode == RESULT_OK) {
            val intent = Intent()
            intent.putExtra("action", CODE_DELETE)
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
