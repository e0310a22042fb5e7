/*
 * Shows the user's own invite code with a copy button, plus a row for binding someone else's
 * invite code. The code, the already-bound code and VIP status come from intent extras. The reward
 * amount and the boundCode flag arrive later through baseConfigLv. Each time one of these changes,
 * updateInviteFriends redraws both areas from the fields. Binding runs in a fixed order: the row
 * launches ModifyTextActivity for a result, the returned text goes to viewModel.bindInviteCode,
 * and the bindInviteCodeLv observer stores the result, redraws and notifies TUICore.
 */
package com.welvozo.lanma.me.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melmezo.lanma.R
import com.tencent.qcloud.tuicore.TUICore
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ModifyTextActivity
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.me.viewmodel.InviteFriendsViewModel

/**
 * 页面已废弃：当前没有正常 UI 入口；邀请码绑定以 invcode 自动归因为准。
 */
@Deprecated("页面已废弃：当前没有正常 UI 入口；邀请码绑定以 invcode 自动归因为准。")
class InviteFriendsActivity : BaseActivity() {
    private val viewModel by lazy { createViewModel(InviteFriendsViewModel::class.java) }

    /**
     * The code this user has already bound. While it is null or empty the row shows the reward
     * prompt and stays clickable.
     */
    private var bindInviteCode: String? = null

    private var isVip = false

    /**
     * The reward amount from the latest config. It is null until baseConfigLv delivers, and is
     * shown as 0 until then.
     */
    private var giveGold: Int? = null

    /**
     * Comes from the config's boundCode. Combined with isVip, it decides whether the user's own
     * code is hidden.
     */
    private var isBoundCode = false

    /**
     * Redraws both the bind row and the own-code area from the current fields. It must run again
     * after any of those fields changes.
     */
    private fun updateInviteFriends() {
        findViewById<TagLayout>(ViewIds.tagInviteFriends)?.tvRight?.apply {
            if (bindInviteCode.isNullOrEmpty()) {
                text = "绑定即送${giveGold ?: 0}钻石"
                setTextColor(ContextCompat.getColor(this@InviteFriendsActivity, R.color.read_dot_bg))
            } else {
                text = bindInviteCode
                setTextColor(ContextCompat.getColor(this@InviteFriendsActivity, R.color.text_gray1))
            }
        }
        // Only the combination of isBoundCode true and isVip false replaces the code with the
        // notice and hides the copy button. Every other combination shows the inviteCodeLV value
        // with copy visible.
        if (isBoundCode && !isVip) {
            findViewById<TextView>(ViewIds.tvInviteCode)?.text = "仅会员邀请码可被绑定"
            findViewById<TextView>(ViewIds.tvInviteCode)?.setTextColor(ContextCompat.getColor(this, R.color.text_gray1))
            findViewById<TextView>(ViewIds.tvCopy)?.visibility = View.GONE
        } else {
            findViewById<TextView>(ViewIds.tvInviteCode)?.text = viewModel.inviteCodeLV.value
            findViewById<TextView>(ViewIds.tvCopy)?.visibility = View.VISIBLE
        }
    }

    override fun getContentLayoutId() = R.layout.activity_invite_friends

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 148 matches the request code passed when ModifyTextActivity is launched. The entered
        // text comes back in the "value" extra, and empty text is dropped before any progress is
        // shown.
        if (resultCode == RESULT_OK && requestCode == 148) {
            data?.getStringExtra("value")?.let {
                if (it.isNotEmpty()) {
                    // The progress shown here is hidden by the bindInviteCodeLv observer.
                    showProgress()
                    viewModel.bindInviteCode(it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("邀请好友")
        // The invite code is stored in the view model first, so that the redraw and the copy
        // button read the same value.
        viewModel.inviteCodeLV.value = intent.getStringExtra("inviteCode")
        bindInviteCode = intent.getStringExtra("bindInviteCode")
        isVip = intent.getBooleanExtra("isVip", false)
        findViewById<TextView>(ViewIds.tvInviteCode)?.text = viewModel.inviteCodeLV.value
        findViewById<TagLayout>(ViewIds.tagInviteFriends)?.apply {
            // Skips the first redraw when the row has no right-hand text view.
            if (tvRight != null) {
                updateInviteFriends()
            }
        }

        findViewById<TagLayout>(ViewIds.tagInviteFriends)?.setOnClickListener {
            // Once a code is bound, taps on the row are ignored.
            if (bindInviteCode.isNullOrEmpty()) {
                startActivityForResult(Intent(this, ModifyTextActivity::class.java).apply {
                    putExtra("title", "绑定邀请码")
                    putExtra("name", "邀请码")
                    putExtra("hint", "请输入邀请码")
                    putExtra("rightTextName", "绑定")
                    putExtra("isShowTip", true)
                    putExtra("tipContentText", "绑定后无法更改，是否确认绑定")
                }, 148)
            }
        }

        findViewById<TextView>(ViewIds.tvCopy)?.setOnClickListener {
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("label", viewModel.inviteCodeLV.value)
            )
            ToastUtil.toastShortMessage("邀请码已复制")
        }

        // Every emission hides the progress. A null value stops there, while a non-null value
        // becomes the bound code, triggers a redraw and a toast, and sends the user-info-updated
        // event with an empty map.
        viewModel.bindInviteCodeLv.observe(this) {
            hideProgress()
            it?.let {
                bindInviteCode = it
                updateInviteFriends()
                ToastUtil.toastShortMessage("钻石赠送成功")
                TUICore.notifyEvent(
                    "eventLoginStateChanged",
                    "eventSubKeyUserInfoUpdated",
                    HashMap<String, Any>()
                )
            }
        }


        // A null config leaves giveGold null and isBoundCode false.
        viewModel.baseConfigLv.observe(this) {
            giveGold = it?.giveGold
            isBoundCode = it?.boundCode ?: false
            updateInviteFriends()
        }

        // The observers above are registered before this fetch, so its result is rendered.
        viewModel.getLatestConfig()
    }

}
