/*
 * Shows a mini-program QR code decoded from a base64 string, along with the shop avatar and name,
 * and saves a snapshot of the page to the system album. Two view-model LiveData streams feed the
 * views, and their observers are registered before getWxQrLink and getUserInfo start the requests.
 * Saving hides the save button and back arrow, captures the root view's drawing cache and hands it
 * to BobFileUtils. SaveResultListener restores those views and hides the progress once the result
 * arrives.
 */
package com.welvozo.lanma.store

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melmezo.lanma.R
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.TUIThemeManager
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.gatherimage.ShadeImageView
import com.welvozo.common.util.BobFileUtils
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.me.MeViewModel

/**
 * 小程序二维码页：加载二维码、店铺头像与名称，保存二维码图片。
 */
class MiniProgramCodeActivity : BaseActivity() {
    private val viewModel by lazy { createViewModel(MeViewModel::class.java) }

    override fun getContentLayoutId() = R.layout.activity_store_code

    companion object {
        private const val TAG = "StoreMiniQrAvatar"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        topBar.setTitle("小程序二维码")
        // 请求二维码
        viewModel.wxQrLinkLV.observe(this) {
            it?.let {
                try {
                    // 解析 base64 字符串为 bitmap
                    val base64String = if (it.contains(",")) {
                        // 如果包含前缀（如 "data:image/png;base64,"），去掉前缀
                        it.substringAfter(",")
                    } else {
                        it
                    }

                    // Malformed base64 throws IllegalArgumentException, which the catch turns into
                    // a toast.
                    val imageBytes = Base64.decode(base64String, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

                    // 显示二维码
                    findViewById<ImageView>(ViewIds.ivCode).setImageBitmap(bitmap)
                } catch (e: Exception) {
                    ToastUtil.toastShortMessage("二维码解析失败")
                }
            }
        }
        viewModel.getWxQrLink()
        // 保存图片
        findViewById<TextView>(ViewIds.tvSave).setOnClickListener {
            // 获取要保存的view
            val rootView = findViewById<View>(R.id.baseRootView)
            rootView?.let {
                val tvSave = findViewById<TextView>(ViewIds.tvSave)
                // The button and back arrow are hidden before the capture so they are not drawn
                // into the saved image.
                tvSave.visibilty(false)
                topBar.setLeftVisible(false)
                showProgress()
                // 获得用于绘制视图的Bitmap
                rootView.isDrawingCacheEnabled = true
                rootView.buildDrawingCache()
                val bitmap = rootView.drawingCache
                // 保存陶系统相册
                if (bitmap != null) {
                    BobFileUtils.getInstance().saveBitmapToSystem(this, bitmap, SaveResultListener(this))
                }

            }
        }

        // 使用 shopImage 显示店铺头像
        viewModel.userInfoLV.observe(this) {
            if (it != null) {
                val ivHead = findViewById<ShadeImageView>(ViewIds.ivHead)
                // Placeholder and error both resolve the themed default user icon, so a missing or
                // failing shopImage still shows an avatar.
                Glide.with(ivHead)
                    .load(it.shopImage)
                    .placeholder(
                        TUIThemeManager.getAttrResId(
                            TUILogin.getAppContext(),
                            R.attr.core_default_user_icon
                        )
                    )
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(ShopAvatarLoadListener(it))
                    .error(
                        TUIThemeManager.getAttrResId(
                            TUILogin.getAppContext(),
                            R.attr.core_default_user_icon
                        )
                    )
                    .into(ivHead)
                val tvName = findViewById<TextView>(ViewIds.tvName)
                // A null shopName clears the label rather than showing "null".
                tvName.text = it.shopName ?: ""
            }
        }
        viewModel.getUserInfo()

    }


}
