/*
 * Shows the user's friend card, made of a name, an avatar and a QR code that encodes a share link,
 * with buttons to save a screenshot, share the link or copy it. User data comes from MeViewModel's
 * userInfoLV, and its observer caches the id, nickname and invite code that getUserQrLink combines
 * with a share base URL held in preferences. Every button first goes through
 * checkQrAddFriendSwitchThen, which may send the user to AddFriendSettingActivity instead. A flag
 * set on that path makes onResume reload the user info when the user comes back.
 */
package com.welvozo.lanma.me.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.component.gatherimage.CustomeCornerImageView
import com.welvozo.common.component.gatherimage.ShadeImageView
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.AppSPUtils
import com.welvozo.common.util.BobFileUtils
import com.welvozo.common.util.FileSaveListener
import com.welvozo.common.util.PermissionHelper
import com.welvozo.common.util.QRShareUrlHelper
import com.welvozo.common.util.QRUtil
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.UserManager
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.me.MeViewModel
import com.welvozo.lanma.utils.QrShareHelper
import com.welvozo.lanma.utils.RewardConfigLoader
import java.io.ByteArrayOutputStream

class MyQRCardActivity : BaseActivity() {
    private val viewModel by lazy { createViewModel(MeViewModel::class.java) }
    /**
     * Set only when the prompt sends the user to the settings screen; onResume clears it and
     * refetches so the changed switch value is observed.
     */
    private var shouldRefreshQrAddSwitchOnResume = false
    private var userId: String? = null
    private var userName: String? = null
    private var userInviteCode: String? = null
    private var userQrLink: String? = null

    override fun getContentLayoutId(): Int {
        return R.layout.activity_my_qr_card
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("蓝马集好友名片").setBackgroundColor(ContextCompat.getColor(this, R.color.color_dbf2ff))

        viewModel.userInfoLV.observe(this) {
            hideProgress()
            if (it != null) {
                userId = it.id
                userName = it.nickName
                userInviteCode = it.inviteCode
                // Clearing the cached link makes getUserQrLink rebuild it from the new id and
                // invite code rather than reuse a link built from earlier data.
                userQrLink = null
                findViewById<TextView>(ViewIds.tvName).text = it.nickName
                GlideEngine.loadUserIcon(findViewById<ShadeImageView>(ViewIds.ivHead), it.headImage)
                // The code is drawn as a dip2px(184) square; if no link can be built the view
                // keeps whatever image it had.
                getUserQrLink()?.let { content ->
                    val bitmap = QRUtil.getInstance().createQrCode(content,
                        ScreenUtil.dip2px(132F + 52F), ScreenUtil.dip2px(132F + 52F))
                    if (bitmap != null) {
                        findViewById<CustomeCornerImageView>(ViewIds.ivCode).setImageBitmap(bitmap)
                    }
                }
            }
        }
        // The observer hides this on every emission, null included.
        showProgress()
        viewModel.getUserInfo()
        loadInviteRewardText()

        findViewById<TextView>(ViewIds.tvSave).setOnClickListener {
            checkQrAddFriendSwitchThen { saveCard() }
        }

        findViewById<TextView>(ViewIds.tvShareWechat).setOnClickListener {
            checkQrAddFriendSwitchThen { showShareSheet() }
        }

        findViewById<TextView>(ViewIds.tvCopyLink).setOnClickListener {
            checkQrAddFriendSwitchThen { copyUserLink() }
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldRefreshQrAddSwitchOnResume) {
            shouldRefreshQrAddSwitchOnResume = false
            viewModel.getUserInfo()
        }
    }

    private fun checkQrAddFriendSwitchThen(action: () -> Unit) {
        // Prefers freshly loaded data and falls back to the stored local user, so the check also
        // works before the fetch returns.
        val userBean = viewModel.userInfoLV.value ?: UserManager.getLocalUser()
        val qrcodeFriend = userBean?.qrcodeFriend
        // 0 means adding friends by QR code is switched off; offer to open the setting first
        if (qrcodeFriend == null || qrcodeFriend != 0) {
            // A missing user or missing field counts as enabled, so the action runs without a
            // prompt.
            action()
            return
        }
        TUIKitDialog(this).builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle("提示")
            .setDialogWidth(0.75f)
            .setContent("检测到您的二维码添加好友方式未开启，是否前往开启？")
            .setNegativeButton("忽略") {
                // Queued on the UI thread instead of running inside the dialog's click callback.
                window.decorView.post { action() }
            }
            .setPositiveButton("前往") {
                // The pending action is dropped on this path; the user must tap again after
                // returning.
                shouldRefreshQrAddSwitchOnResume = true
                startActivity(Intent(this, AddFriendSettingActivity::class.java))
            }
            .show()
    }

    private fun getUserQrLink(): String? {
        // Reuses the cached link while it is non-empty; the user observer resets it on each
        // update.
        userQrLink?.takeIf { it.isNotEmpty() }?.let { return it }
        // With no id in either source the method returns null, and callers receive null for the
        // link.
        val targetUserId = userId?.takeIf { it.isNotEmpty() }
            ?: viewModel.userInfoLV.value?.id?.takeIf { it.isNotEmpty() }
            ?: return null
        val inviteCode = userInviteCode?.takeIf { it.isNotEmpty() }
            ?: UserManager.getLocalUser()?.inviteCode?.takeIf { it.isNotEmpty() }
        // For id 42 and invite code "A B" this gives "page=user&id=42&invcode=A%20B"; only the
        // invite code is URI-encoded, and it is left out when neither source has one.
        val queryString = buildString {
            append("page=user&id=$targetUserId")
            if (!inviteCode.isNullOrEmpty()) {
                append("&invcode=" + Uri.encode(inviteCode))
            }
        }
        userQrLink = QRShareUrlHelper.appendParams(AppSPUtils.getInstance().getString("qr_share_url"), queryString)
        return userQrLink
    }

    private fun loadInviteRewardText() {
        RewardConfigLoader.instance.loadRewardInfo { rewardText ->
            if (isFinishing || isDestroyed) return@loadRewardInfo
            findViewById<TextView>(ViewIds.tvInviteReward)?.text = rewardText
        }
    }

    private fun saveCard() {
        // Denial does nothing, so the user gets no message.
        PermissionHelper.requestPermission(this, "APP需要获取您的存储权限来保存图片", 3, object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                val view = findViewById<View>(R.id.baseRootView) ?: run {
                    ToastUtil.toastShortMessage("保存失败"); return
                }
                // The action buttons and back arrow are hidden so the captured image shows only
                // the card.
                setCaptureControlsVisible(false)
                showProgress()
                // The root view's drawing cache provides the bitmap that gets saved, so the cache
                // must remain until the save reports back.
                view.isDrawingCacheEnabled = true
                view.buildDrawingCache()
                val bitmap = view.drawingCache
                if (bitmap == null) {
                    // Every exit undoes the same steps: progress, drawing cache and hidden
                    // controls.
                    hideProgress(); view.destroyDrawingCache(); view.isDrawingCacheEnabled = false
                    setCaptureControlsVisible(true); ToastUtil.toastShortMessage("保存失败"); return
                }
                BobFileUtils.getInstance().saveBitmapToSystem(this@MyQRCardActivity, bitmap,
                    object : FileSaveListener {
                        override fun onResult(code: Int, errorMsg: String?) {
                            // Cleanup is posted to the UI thread because the listener's calling
                            // thread is not fixed here. Result code 0 means success and 999 means
                            // a missing permission; any other code gives a generic failure.
                            runOnUiThread { hideProgress(); view.destroyDrawingCache(); view.isDrawingCacheEnabled = false; setCaptureControlsVisible(true)
                                when (code) { 0 -> ToastUtil.toastShortMessage("保存成功"); 999 -> ToastUtil.toastShortMessage("保存失败,缺少权限"); else -> ToastUtil.toastShortMessage("保存失败") } }
                        }
                    })
            }
            override fun onDenied() {}
        })
    }

    private fun setCaptureControlsVisible(isVisible: Boolean) {
        if (isVisible) {
            findViewById<LinearLayout>(ViewIds.actionLayout).visibilty(true)
            topBar.setLeftVisible(true)
        } else {
            // INVISIBLE rather than GONE keeps the row's space, so the card does not move while it
            // is captured.
            findViewById<LinearLayout>(ViewIds.actionLayout).visibility = View.INVISIBLE
            topBar.setLeftVisible(false)
        }
    }

    private fun showShareSheet() {
        // The link may be null here, and the thumbnail builder is passed as a function reference,
        // not as prebuilt bytes.
        QrShareHelper.showShareSheet(this,
            getUserQrLink(),
            "名片生成中，请稍后",
            buildWechatShareTitle(),
            buildWechatShareDescription(),
            ::buildWechatThumb)
    }

    private fun copyUserLink() {
        QrShareHelper.showCopyLinkSheet(this, getUserQrLink(), "名片生成中，请稍后")
    }

    private fun buildWechatShareTitle(): String {
        val safeName = userName?.trim().orEmpty()
        if (safeName.isEmpty()) return "邀请你添加好友"
        // A 20-character name becomes its first 18 characters plus "..."; names of up to 18
        // characters are kept whole.
        val displayName = if (safeName.length > 18) safeName.take(18) + "..." else safeName
        return displayName + "邀请你添加好友"
    }

    private fun buildWechatShareDescription(): String = "添加我的蓝马集账号，体验不一样的互动玩法"

    private fun buildWechatThumb(): ByteArray? {
        return try {
            // The avatar snapshot is tried first and the app logo is the fallback; any exception
            // while building either gives no thumbnail.
            buildAvatarThumb() ?: buildLogoThumb()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun buildAvatarThumb(): ByteArray? {
        // Before layout the avatar view has zero size and createBitmap cannot make an empty
        // bitmap, so null hands over to the logo.
        if (findViewById<ShadeImageView>(ViewIds.ivHead).width <= 0 || findViewById<ShadeImageView>(ViewIds.ivHead).height <= 0) return null
        val avatarBitmap = Bitmap.createBitmap(findViewById<ShadeImageView>(ViewIds.ivHead).width, findViewById<ShadeImageView>(ViewIds.ivHead).height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(avatarBitmap)
        // The white fill keeps transparent areas from turning dark once the image is stored as
        // JPEG, which has no alpha channel.
        canvas.drawColor(Color.WHITE)
        findViewById<ShadeImageView>(ViewIds.ivHead).draw(canvas)
        // The source bitmap can be recycled because the thumbnail is returned as separate
        // compressed bytes.
        return bitmapToThumbData(avatarBitmap).also { avatarBitmap.recycle() }
    }

    private fun buildLogoThumb(): ByteArray? {
        val logoBitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_logo) ?: return null
        return bitmapToThumbData(logoBitmap).also { logoBitmap.recycle() }
    }

    private fun bitmapToThumbData(bitmap: Bitmap): ByteArray {
        // The output is always 100x100, stretched without keeping the aspect ratio, and encoded as
        // JPEG at quality 70.
        val thumbBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true)
        val output = ByteArrayOutputStream()
        thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 70, output)
        thumbBitmap.recycle()
        return output.toByteArray()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is handed to QrShareHelper after the base class has handled it.
        QrShareHelper.onActivityResult(requestCode, resultCode, data)
    }

}
