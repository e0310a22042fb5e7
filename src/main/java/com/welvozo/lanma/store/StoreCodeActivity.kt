/*
 * Shows the shop's QR code with its name and avatar, and can save the whole screen as an image.
 * MeViewModel supplies the shop URI, which is turned into a 200dp square QR bitmap, and the user
 * info, which fills the header. Saving hides the save button and the back button, shows progress,
 * and passes the root view's drawing cache to BobFileUtils. SaveResultListener restores those
 * views and reports the outcome.
 */
package com.welvozo.lanma.store

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.gatherimage.ShadeImageView
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.BobFileUtils
import com.welvozo.common.util.visibilty
import com.welvozo.common.util.FileSaveListener
import com.welvozo.common.util.QRUtil
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.me.MeViewModel

class StoreCodeActivity : BaseActivity() {

    override fun getContentLayoutId(): Int = R.layout.activity_store_code

    private val viewModel: MeViewModel by lazy {
        createViewModel(MeViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("店铺二维码")
        // A null URI is ignored, and the QR bitmap is only set if creating it succeeded.
        viewModel.shopUriLV.observe(this) { uri ->
            uri?.let {
                val qrCodeBitmap = QRUtil.getInstance()
                    .createQrCode(it, ScreenUtil.dip2px(200f), ScreenUtil.dip2px(200f))
                qrCodeBitmap?.let { bitmap ->
                    findViewById<ImageView>(ViewIds.ivCode).setImageBitmap(bitmap)
                }
            }
        }
        viewModel.getShopUri()
        findViewById<TextView>(ViewIds.tvSave).setOnClickListener {
            findViewById<View>(R.id.baseRootView)?.let { root ->
                findViewById<TextView>(ViewIds.tvSave).visibilty(false)
                topBar.setLeftVisible(false)
                showProgress()
                root.isDrawingCacheEnabled = true
                root.buildDrawingCache()
                val bitmap = root.drawingCache
                bitmap?.let { BobFileUtils.getInstance().saveBitmapToSystem(this, it, SaveResultListener(this)) }
            }
        }
        viewModel.userInfoLV.observe(this) { user ->
            user?.let {
                GlideEngine.loadUserIcon(findViewById<ShadeImageView>(ViewIds.ivHead), user.shopImage)
                findViewById<TextView>(ViewIds.tvName).text = user.shopName
            }
        }
        viewModel.getUserInfo()
    }

    /**
     * A nested class that holds the activity, and posts to the UI thread so its view changes run
     * there whichever thread calls onResult.
     */
    class SaveResultListener(private val activity: StoreCodeActivity) : FileSaveListener {
        override fun onResult(code: Int, errorMsg: String?) {
            activity.runOnUiThread { showSaveResult(activity, code) }
        }

        private fun showSaveResult(activity: StoreCodeActivity, code: Int) {
            activity.hideProgress()
            activity.findViewById<TextView>(ViewIds.tvSave).visibilty(true)
            activity.topBar.setLeftVisible(true)
            // Code 0 means success, 999 means the permission is missing, and any other code is a
            // generic failure.
            when (code) {
                0 -> ToastUtil.toastShortMessage("保存成功")
                999 -> ToastUtil.toastShortMessage("保存失败,缺少权限")
                else -> ToastUtil.toastShortMessage("保存失败")
            }
        }
    }
}
