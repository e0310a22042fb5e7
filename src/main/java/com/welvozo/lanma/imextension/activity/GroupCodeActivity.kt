/*
 * Shows a group's avatar, its name and a QR code for a share link to that group. The user can save
 * the code as an image, open a share sheet, or copy the link. getGroupQrLink builds the link once
 * and caches it in groupQrLink, so the displayed code, the saved image, the share sheet and the
 * copy sheet all carry the same expiry timestamp. Sharing and copying are handed to QrShareHelper,
 * which also receives onActivityResult so it can handle results from screens it launches. The
 * invite reward text loads asynchronously and is applied only while the activity is still alive.
 */
package com.welvozo.lanma.imextension.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.melmezo.lanma.R
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.gatherimage.ShadeImageView
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.AppSPUtils
import com.welvozo.common.util.BobFileUtils
import com.welvozo.common.util.FileSaveListener
import com.welvozo.common.util.GroupHeadUtil
import com.welvozo.common.util.PermissionHelper
import com.welvozo.common.util.QRShareUrlHelper
import com.welvozo.common.util.QRUtil
import com.welvozo.common.util.UserManager
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.utils.QrShareHelper
import com.welvozo.lanma.utils.RewardConfigLoader
import java.io.ByteArrayOutputStream

class GroupCodeActivity : BaseActivity() {

    private var groupId: String? = null
    private var groupName: String? = null
    private var groupFaceUrl: String? = null
    private var groupQrLink: String? = null

    override fun getContentLayoutId(): Int {
        return R.layout.activity_group_code
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        QrShareHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupFaceUrl = intent.getStringExtra("groupFaceUrl")
        groupId = intent.getStringExtra("groupId")
        groupName = intent.getStringExtra("groupName")
        // A non-empty face URL is loaded directly. Otherwise the avatar is built from the group
        // id. With neither, the view keeps its layout default.
        if (!groupFaceUrl.isNullOrEmpty()) {
            GlideEngine.loadImage(findViewById<ShadeImageView>(ViewIds.ivGroupHead), groupFaceUrl ?: "", 5f)
        } else if (groupId != null) {
            GroupHeadUtil.loadGroupHead(groupId!!, findViewById<ShadeImageView>(ViewIds.ivGroupHead))
        }
        findViewById<TextView>(ViewIds.tvName)?.text = groupName ?: ""
        // Despite its name, shareLink is a Bitmap. Building it here also fills the link cache that
        // save, share and copy reuse.
        val shareLink = getGroupCode()
        if (shareLink != null) {
            findViewById<ImageView>(ViewIds.ivCode).setImageBitmap(shareLink)
        }
        loadInviteRewardText()
        findViewById<TextView>(ViewIds.tvSave).setOnClickListener { save() }
        findViewById<TextView>(ViewIds.tvShareWechat).setOnClickListener { showShareSheet() }
        findViewById<TextView>(ViewIds.tvCopyLink).setOnClickListener { copyGroupLink() }

    }

    private fun save(){
        PermissionHelper.requestPermission(this,"APP需要获取您的存储权限来保存图片",3,object : PermissionHelper.PermissionCallback{
            override fun onGranted() {
                // The QR bitmap is regenerated rather than read back from the ImageView. Because
                // the link is cached, the saved image encodes the same content as the one on
                // screen.
                val bitmap = getGroupCode()
                bitmap?.let {
                    BobFileUtils.getInstance().saveBitmapToSystem(this@GroupCodeActivity,it,object : FileSaveListener {
                        override fun onResult(code: Int, errorMsg: String?) {
                            // Only code 0 (success) and code 1000 (failure) show a message; any
                            // other code is silent.
                            when (code) {
                                0 -> {
                                    ToastUtil.toastShortMessage(getString(R.string.save_success))
                                }
                                1000 -> {
                                    ToastUtil.toastShortMessage(getString(R.string.save_fail))
                                }
                                else -> {
                                }
                            }
                        }
                    })
                }
            }

            override fun onDenied() {
                ToastUtil.toastShortMessage("请授予APP存储权限，否则无法保存图片")
            }

        })


    }
    private fun getGroupCode(): Bitmap? {
        // The 195 dp square is converted to pixels, so the pixel size of the code scales with
        // screen density.
        return QRUtil.getInstance().createQrCode(getGroupQrLink(), ScreenUtil.dip2px(195f), ScreenUtil.dip2px(195f))
    }

    private fun loadInviteRewardText() {
        RewardConfigLoader.loadRewardInfo { rewardText ->
            if (isFinishing || isDestroyed) {
                return@loadRewardInfo
            }
            findViewById<TextView>(ViewIds.tvInviteReward)?.text = rewardText
        }
    }

    private fun showShareSheet() {
        // The thumbnail is passed as a lambda rather than as bytes, so QrShareHelper decides when
        // the bitmap work runs.
        QrShareHelper.showShareSheet(
            this,
            getGroupQrLink(),
            "群二维码生成中，请稍后",
            "${buildWechatShareTitle()}",
            "${buildWechatShareDescription()}",
            { buildWechatThumb() }
        )
    }

    private fun copyGroupLink() {
        QrShareHelper.showCopyLinkSheet(
            this,
            getGroupQrLink(),
            "群二维码生成中，请稍后"
        )
    }

    // Builds the share link once (valid for 7 days) and caches it
    private fun getGroupQrLink(): String {
        // An empty cached string counts as missing, so the link is rebuilt.
        groupQrLink?.takeIf { it.isNotEmpty() }?.let {
            return it
        }
        val localUser = UserManager.localUser
        val inviteCode = localUser?.inviteCode?.takeIf { it.isNotEmpty() }
        // The expiry is in seconds, not milliseconds: it is now plus 604800 s. For example, a
        // current time of 1,000,000 s gives timesp=1604800.
        val timestamp = System.currentTimeMillis() / 1000L + 60 * 60 * 24 * 7
        // The group id and the invite code are URI-encoded; the login user id is inserted as it
        // is. The invcode parameter is added only when the local user has a non-empty invite code.
        var params = "page=group&id=${Uri.encode(groupId)}&timesp=${timestamp}&createId=${V2TIMManager.getInstance().loginUser}"
        if (!inviteCode.isNullOrEmpty()) {
            params += "&invcode=${Uri.encode(inviteCode)}"
        }
        // The base URL comes from the preferences key qr_share_url, and QRShareUrlHelper joins the
        // query string onto it.
        val shareUrl = AppSPUtils.getInstance().getString("qr_share_url")
        val fullLink = QRShareUrlHelper.appendParams(shareUrl, params)
        groupQrLink = fullLink
        return fullLink
    }
    private fun buildWechatShareTitle(): String {
        val name = groupName?.trim().orEmpty()
        if (name.isEmpty()) {
            return "邀请你加入群聊"
        }
        // A 20-character name becomes its first 18 characters plus "...". Names of 18 characters
        // or fewer are kept whole.
        val short = if (name.length > 18) "${name.take(18)}..." else name
        return "邀请你加入群聊：$short"
    }

    private fun buildWechatShareDescription(): String {
        val name = groupName?.trim().orEmpty()
        if (name.isEmpty()) {
            return "我加入蓝马集群组，等你加入"
        }
        return "我加入蓝马集群组【$name】，等你加入"

    }


    /**
     * Decodes the app logo, scales it to 100×100 pixels, frees the source, and JPEG-encodes the
     * result at quality 70. Any exception along the way is printed and yields null instead of
     * bytes.
     */
    private fun buildWechatThumb(): ByteArray? {
        return try {
            val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_logo)
            val thumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true)
            bitmap.recycle()
            val output = ByteArrayOutputStream()
            thumb.compress(Bitmap.CompressFormat.JPEG, 70, output)
            thumb.recycle()
            output.toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
