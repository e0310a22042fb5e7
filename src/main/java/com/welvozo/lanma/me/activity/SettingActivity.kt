/*
 * Shows the settings screen as a list of labels whose switches write to the server through
 * MeViewModel, to the IM SDK or to local AppSPUtils preferences. Server answers come back through
 * LiveData observers that update userBean, userExtra or imCloakingStatus and then redraw the list.
 * SettingAdapter reads these activity fields on every bind, so each change only reaches the screen
 * through a rebind. While a request is pending, the nullable temp fields hold the value just
 * chosen and override the server value; observers clear them on reload or failure. Teen mode is
 * only saved after the pay-password screen returns RESULT_OK.
 */
package com.welvozo.lanma.me.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Switch
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.UserBean
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.AppSPUtils
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.UserManager
import com.welvozo.common.util.net.user.UserViewModel
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.UserExtraBean
import com.welvozo.lanma.me.MeViewModel
import com.welvozo.lanma.wallet.SetPayPwdActivity

class SettingActivity : BaseActivity() {
    /**
     * The adapter is given this activity so that convert can read userBean, userExtra,
     * imCloakingStatus and the temp overrides directly.
     */
    private val adapter by lazy { SettingAdapter(this) }

    private val userViewModel by lazy { createViewModel(UserViewModel::class.java) }
    private val contactProvider by lazy { ContactProvider() }
    private val meViewModel by lazy { createViewModel(MeViewModel::class.java) }
    private val groupViewModel by lazy { }

    var userBean: UserBean? = null
    var imCloakingStatus: Boolean = false //从IM获取的隐身状态
    var userExtra:UserExtraBean?=null


    /**
     * Null means the switch shows userExtra.workStatus. A value means a work-status change has
     * been sent but not yet confirmed by a fresh userExtra.
     */
    var tempWorkStatus: Int? = null
    var tempInOnlineStatus: Int? = null // 临时保存 inOnline 状态

    override fun getContentLayoutId(): Int {
        return R.layout.activity_setting
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("设置")
        findViewById<RecyclerView>(ViewIds.rvList).apply {
            this.layoutManager = LinearLayoutManager(this@SettingActivity, LinearLayoutManager.VERTICAL,false)
            this.adapter = this@SettingActivity.adapter
        }
        adapter.addChildClickViewIds(R.id.btnSwitch)
        // Only taps on btnSwitch arrive here, and the label string at the tapped position selects
        // the branch.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val label = adapter.getItem(position) as? String ?: return@setOnItemChildClickListener
            when (label) {
                "消息免打扰" -> {
                    // The list is redrawn from userBean when another switch is tapped.
                    userBean?.appMsgDisturb = if ((view as Switch).isChecked) 1 else 0
                    // All sixteen arguments are positional. Only the ninth (the mute flag) and the
                    // tenth (userBean) are set here; every other position is null.
                    meViewModel.updateUserSetting(
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        if ((view as Switch).isChecked) 1 else 0,
                        userBean,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                    V2TIMManager.getMessageManager().setAllReceiveMessageOpt(
                        if (view.isChecked) 2 else 0,
                        System.currentTimeMillis() / 1000,  // 开始时间戳（秒）
                        86400,  // 持续时间（秒）86400 = 24小时
                        ImCallbackLogger()
                    )
                }


              "语音邀请上线" -> {
                val newStatus = if ((view as Switch).isChecked) 1 else 0
                tempInOnlineStatus = newStatus


                // 立即更新列表显示
                updateListByInOnline(newStatus != 0)


                // Only the sixteenth and last positional argument is filled, carrying the new
                // inOnline value.
                meViewModel.updateUserSetting(
                 null, null, null, null, null,
                 null, null, null, null, null,null,null,null,null,null,newStatus)
                }

                "个性化开关" -> {
                    // The value is stored as Int 1 or 0. The adapter reads it with a default of 1,
                    // so the switch shows on before the first tap.
                    AppSPUtils.getInstance().put("Personalized_Switch",if ((view as Switch).isChecked) 1 else 0)
                }

              "工作状态"->{
                    val newStatus = if ((view as Switch).isChecked) 1 else 0
                    tempWorkStatus = newStatus
                    // Rebinding makes the switch show tempWorkStatus right away, before the server
                    // answers in updateWorkStatusLV.
                    adapter.notifyDataSetChanged()
                    meViewModel.updateWorkStatus(newStatus)

                }
              "隐身模式" -> {
                // This progress indicator is hidden in the setCloakingLV observer, whichever way
                // the call ends.
                showProgress()
                val newStatus = if ((view as Switch).isChecked) 1 else 0
                meViewModel.setCloaking(newStatus)
                }

                "青少年模式" -> {
                    val switch = view as Switch
                    val switchCheckState = switch.isChecked//获取开关的状态，
                    // The switch is flipped back at once. The requested state is kept in
                    // pendingTeenModeState and only applied in onActivityResult after a RESULT_OK.
                    switch.isChecked = !switchCheckState
                    pendingTeenModeState = switchCheckState

                    val userBean: UserBean? = UserManager.getLocalUser()

                    // 如果支付密码存在值所以密码就存在就跳到修改支付密码界面
                    val intent = Intent(this, SetPayPwdActivity::class.java)
                    // passwordType is 1 when there is no local user or it has no pay password, and
                    // 2 otherwise.
                    if (userBean == null || !userBean.hasPayPassword) {
                        intent.putExtra("passwordType", 1)
                    } else {
                        intent.putExtra("passwordType", 2)
                    }
                    startActivityForResult(intent, REQ_SET_TEEN_PWD)

                }
          }


        }
        meViewModel.updateInviteGroupLV.observe(this) {
            if(it){
                ToastUtil.toastShortMessage("设置成功")
            }
        }
        meViewModel.setCloakingLV.observe(this) { success ->
            hideProgress()
            if (success) {
                ToastUtil.toastShortMessage("设置成功")
                // Toggling works because the tap already flipped the switch, so the flag now
                // matches it. For example, turning the switch on changes the flag from false to
                // true, and 1 is then saved into the local user.
                imCloakingStatus = !imCloakingStatus
                // 更新本地用户信息
                val newCloakingValue = if (imCloakingStatus) 1 else 0
                userBean?.let { user ->
                    user.cloaking = newCloakingValue
                    UserManager.saveUserInfo(user)
                }

            } else {
                // On failure imCloakingStatus is unchanged, so rebinding returns the switch to its
                // previous state.
                adapter.notifyDataSetChanged()
            }
        }
        meViewModel.deleteAccountLV.observe(this) {
            if (it) {
               UserManager.logout()

            }
        }


        // This list is provisional. The first userInfoLV or userExtraLV answer calls
        // updateSettingList, which replaces it; only that rebuilt list can include the
        // work-status, phone and identity items.
        adapter.setNewInstance(
            mutableListOf(
                "账号安全",
                "消息免打扰",
                "个性化开关",
                   "隐身模式",
                "语音邀请上线",
                "青少年模式",
                "通用",
                "隐私设置",
            )
        )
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
        meViewModel.userInfoLV.observe(this){
            userBean = it
            // Fresh server data drops any pending inOnline override, so userBean.inOnline alone
            // decides the switch and whether the phone item is listed.
            tempInOnlineStatus = null
            // 默认状态
            updateListByInOnline(userBean !=null && userBean?.inOnline == 1)
        }
        // getUserInfo and getUserExtra (called at the end of onCreate) are independent requests.
        // Each observer rebuilds the list, so the order in which they answer does not matter.
        meViewModel.getUserInfo()

        meViewModel.userExtraLV.observe(this){
            userExtra = it
            tempWorkStatus = null
            updateSettingList()
        }
        meViewModel.updateWorkStatusLV.observe(this) { isSuccess ->
            if (isSuccess) {
                ToastUtil.toastShortMessage("设置成功")
                // The refetch goes through userExtraLV, which clears tempWorkStatus. If userExtra
                // was never loaded, no refetch happens and tempWorkStatus keeps overriding the
                // switch.
                if(userExtra!=null){
                    meViewModel.getUserExtra()
                }
            } else {
                // On failure the override is dropped, so the rebound switch shows
                // userExtra.workStatus again.
                tempWorkStatus = null
                adapter.notifyDataSetChanged()
            }
        }
        // 初始化时获取IM用户信息
        loadCloakingStatusFromIM()


        meViewModel.setAddFriendLV.observe(this) { isSuccess ->
            if (!isSuccess) {
                // A false result drops the inOnline override and rebinds, so the switch shows
                // userBean.inOnline again.
                tempInOnlineStatus = null
                adapter.notifyDataSetChanged()
            }
        }


        // 设置子项点击事件
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as? String ?: return@setOnItemClickListener
            // Row taps only navigate. Labels not matched here, such as the switch rows, do nothing
            // on a row tap.
            when (item) {
                "接收上线通知手机号" -> startActivity(Intent(this, SetLineNotifyPhoneActivity::class.java))
                "隐私设置" -> startActivity(Intent(this, PrivacySettingActivity::class.java))
                "账号安全" -> startActivity(Intent(this, AccountSecurityActivity::class.java))
                "通用" -> startActivity(Intent(this, GeneralActivity::class.java))
                "实名认证" ->  startActivity(Intent(this, IdentityCertificationActivity::class.java))


            }
        }

        // 退出登录
        findViewById<TagLayout>(ViewIds.tagLogOut).setOnClickListener {
            // Logout happens only through the positive button; cancelling just closes the dialog.
            TUIKitDialog(this).builder()
                .setTitle("确定要退出APP？")
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.sure), View.OnClickListener {
                UserManager.logout()
            }).show()
        }

        // 初始化用户信息并更新列表
        meViewModel.getUserExtra()
    }




    /**
     * This field holds the teen-mode state requested while the pay-password screen is open. It is
     * null whenever no such request is pending.
     */
    private var pendingTeenModeState: Boolean? = null



    /**
     * 更新设置列表显示
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateSettingList() {
        // The list is built in a fixed order: five base items, the phone item when the effective
        // inOnline is 1, teen mode, work status for employees, then three fixed items. For
        // example, inOnline 1 for a non-employee gives 10 items, and an employee with inOnline 1
        // gives 11.
        val items = mutableListOf(
            "账号安全",
            "消息免打扰",
            "个性化开关",
            "隐身模式",
            "语音邀请上线",
        )

        // 检查是否显示接收上线通知手机号
        val currentInOnline = tempInOnlineStatus ?: userBean?.inOnline
        if (currentInOnline == 1) {
            items.add("接收上线通知手机号")
        }

        // 添加其他固定选项
        items.addAll(listOf(
            "青少年模式",
        ))

        // 添加工作状态选项
        if (userBean?.isEmployee == true) {
            items.add("工作状态")
        }

        items.addAll(listOf("通用", "隐私设置", "实名认证"))

        adapter.setNewInstance(items)
    }

    /**
     * 添加或移除接收上线通知手机号选项
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateListByInOnline(show: Boolean) {
        // The whole list is rebuilt. Whether the phone item appears is decided inside
        // updateSettingList from tempInOnlineStatus or userBean.inOnline.
        updateSettingList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQ_SET_TEEN_PWD -> {
                    if (pendingTeenModeState != null) {
                        // The adapter reads this key with a default of false, so rebinding shows
                        // the saved state.
                        AppSPUtils.getInstance().put("teen_mode_enabled", pendingTeenModeState!!)
                        adapter.notifyDataSetChanged()
                        val msg = if (pendingTeenModeState!!) "青少年模式已开启" else "青少年模式已关闭"
                        ToastUtil.toastShortMessage(msg)
                    }
                    // The pending state is cleared even when it was already null, so a later
                    // result cannot reuse it.
                    pendingTeenModeState = null // 清空缓存动作
                }
                107->{
                    // A successful delete is observed through deleteAccountLV, which logs the user
                    // out.
                    meViewModel.deleteAccount()
                }
            }
        } else{
            if (requestCode == REQ_SET_TEEN_PWD) {
                pendingTeenModeState = null
                adapter.notifyDataSetChanged() // 密码乱输或取消时，刷新UI恢复原样
            }
        }

    }

    companion object {
        /**
         * This code tags the pay-password screen started by the teen-mode switch. It is checked on
         * both the success and the failure paths in onActivityResult.
         */
        private const val REQ_SET_TEEN_PWD = 151
    }



    /**
     * 显示确认对话框
     */
    private fun showHintDialog() {
        TUIKitDialog(this).builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle(getString(R.string.notify))
            .setDialogWidth(0.75f)
            .setContent("是否清空所有聊天记录？清空后联系人列表也")
            .setPositiveButton(
                "确定"
            ) { view -> }
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }

    /**
     * 从IM获取用户信息并更新隐身状态
     */
    private fun loadCloakingStatusFromIM() {
        val loginUserId = V2TIMManager.getInstance().loginUser
        // Without a logged-in IM user there is nothing to look up, so imCloakingStatus stays as it
        // is.
        if (loginUserId.isNullOrEmpty()) return

        V2TIMManager.getInstance().getUsersInfo(
            mutableListOf(loginUserId),
            object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
                override fun onSuccess(userInfos: List<V2TIMUserFullInfo>?) {
                    if (userInfos.isNullOrEmpty()) return

                    val userInfo = userInfos[0]
                    val customInfo: HashMap<String, ByteArray>? = userInfo.customInfo


                    // The bytes are decoded as UTF-8 text, and only exactly "1" turns cloaking on.
                    // A missing or empty entry leaves the current flag as it is.
                    customInfo?.get("cloaking")?.let { byteArray ->
                        if (byteArray.isNotEmpty()) {
                            val cloakingValue = String(byteArray)
                            imCloakingStatus = cloakingValue == "1"
                        }
                    }

                    // Rebinding makes the cloaking switch show the flag just loaded from IM.
                    adapter.notifyDataSetChanged()
                }

                // Errors are ignored, so the cloaking switch keeps showing the flag as it was
                // before the lookup.
                override fun onError(code: Int, desc: String?) {
                }
            }
        )
    }

    /**
     * 退出所有群聊
     */
    private fun exitAllGroup() {
        showProgress()
        // The loaded group list is not used; success only hides the progress indicator, and an
        // error also shows its message as a toast.
        contactProvider.loadGroupListData(object :
            IUIKitCallback<MutableList<ContactItemBean>?>() {
            override fun onSuccess(data: MutableList<ContactItemBean>?) {
                super.onSuccess(data)
                hideProgress()
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                super.onError(module, errCode, errMsg)
                hideProgress()
                ToastUtil.toastShortMessage(errMsg)
            }
        })
    }
}
