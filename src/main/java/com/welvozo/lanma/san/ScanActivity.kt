/*
 * Reads a QR code either from the live camera preview or from one image picked in the album.
 * Either way, it hands the decoded text back to the calling screen as a RESULT_OK extra under
 * CameraScan.SCAN_RESULT and then finishes. initView wires the buttons and binds a
 * DefaultCameraScan to the preview view, with this activity as its result callback, and then
 * starts the camera behind a permission check. The album button goes through PermissionHelper and
 * AlbumPermissionCallback to openAlbumForQRCode, which tries each known path of the chosen image.
 */
package com.welvozo.lanma.san

import android.Manifest
import android.content.Intent
import com.google.zxing.Result
import com.king.zxing.CameraScan
import com.king.zxing.DefaultCameraScan
import com.king.zxing.ICameraControl
import com.melmezo.lanma.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.component.imageEngine.impl.GlideEngine2
import com.welvozo.common.util.PermissionHelper
import com.welvozo.common.util.PermissionUtil
import com.welvozo.common.util.QRCodeUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.databinding.ActivityScanBinding

class ScanActivity : BaseVBActivity<ActivityScanBinding>() , CameraScan.OnScanResultCallback {
    // 相机扫描对象
    private var mCameraScan: CameraScan? = null



    /**
     * The scan callback is registered before startCamera, so the first decoded frame already
     * reaches onScanResultCallback.
     */
    override fun initView() {


        mViewBinding?.apply {
            this.scanTopBar.setTitle("扫一扫")?.setLeftIcon(R.drawable.back_black_icon)
        }





        // Uses request code 3, and only a grant reaches openAlbumForQRCode through
        // AlbumPermissionCallback.
        mViewBinding?.ivImage?.setOnClickListener {
            // 获取相册权限后打开相册识别二维码
            PermissionHelper.requestPermission(
                this,
                "访问你的照片媒体文件，用于扫码识别添加好友",
                "为方便您扫码添加好友，请允许我们访问你的照片媒体文件，用于识别图片添加好友",
                3, AlbumPermissionCallback(this)
            )
        }

        // The torch state lives in mCameraScan, so tapping before initView has created it does
        // nothing.
        mViewBinding?.ivFlashlight?.setOnClickListener {
            toggleTorchState()
        }


        // 初始化相机扫描
        mCameraScan = DefaultCameraScan(this@ScanActivity, mViewBinding!!.preView)
        mCameraScan?.setPlayBeep(true)
        // 设置扫码回调
        mCameraScan?.setOnScanResultCallback(this)

        startCamera()

    }




    /**
     * 打开相册处理二维码图片
     */
    internal fun openAlbumForQRCode() {
        // Limits the picker to one image and hides the camera tile, so the result list holds at
        // most one entry.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine2.createGlideEngine())
            .setMaxSelectNum(1)
            .isDisplayCamera(false)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // An empty list, meaning nothing was picked, is ignored and the scanner stays
                    // open.
                    if (result.isNotEmpty()) {
                        val qrCode = parseSelectedImageQRCode(result[0])
                        // A null or empty decode shows a toast and keeps the activity open so the
                        // user can retry.
                        if (qrCode != null && qrCode.isNotEmpty()) {
                            // Uses the same extra key as the camera path, so the caller reads both
                            // sources alike.
                            setResult(RESULT_OK, Intent().apply {
                                putExtra(CameraScan.SCAN_RESULT, qrCode)
                            })
                            finish()
                        } else {
                            ToastUtil.toastShortMessage("无法识别二维码")
                        }
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * 从相册选中的图片中解析二维码，依次尝试真实路径、路径和可用路径。
     */
    private fun parseSelectedImageQRCode(media: LocalMedia?): String? {
        if (media == null) return null

        // Tries the paths in the order realPath, path, availablePath. Nulls and empties are
        // dropped, and duplicates are removed so one file is never decoded twice. For example,
        // realPath "/a.jpg", path null and availablePath "/a.jpg" give a single attempt.
        val candidates = listOf(media.realPath, media.path, media.availablePath)
            .filterNotNull()
            .filter { it.isNotEmpty() }
            .distinct()

        // The first non-empty decode wins, and null is returned only if every candidate fails.
        for (path in candidates) {
            val result = QRCodeUtil.parseQRCodeFromImageUri(this, path)
            if (!result.isNullOrEmpty()) {
                return result
            }
        }

        return null
    }


    /**
     * Asks in two stages. First PermissionHelper shows a rationale under code 2, then onGranted
     * rechecks CAMERA. If CAMERA is still missing, it is requested with code 100, and the answer
     * comes back through onRequestPermissionsResult.
     */
    private fun startCamera() {
        PermissionHelper.requestPermission(this,
            "APP需要获取您的拍摄权限来使用扫一扫功能",
            2, object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    if (permissionUtil.checkPermissions(
                            this@ScanActivity,
                            Manifest.permission.CAMERA
                        )
                    ) {
                        mCameraScan?.startCamera()
                    } else {
                        permissionUtil.requestPermissions(
                            this@ScanActivity,
                            100,
                            null,
                            Manifest.permission.CAMERA
                        )

                    }
                }

                override fun onDenied() {

                }
            })
    }

    /**
     * As a property initializer, this runs when the activity is constructed, before initView calls
     * startCamera. Only code 100 starts the camera, and failures are ignored.
     */
    private val permissionUtil = PermissionUtil(object : PermissionUtil.OnPermissionListener {
        override fun onSuccess(requestCode: Int, extras: Any?) {
            if (requestCode == 100) {
                mCameraScan?.startCamera()
            }
        }

        override fun onFail(
            requestCode: Int,
            failPermissions: List<String>,
            extras: Any?
        ) {}
    })

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding here is the only way the listener's onSuccess fires for code 100.
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * 扫码结果回调
     */
    override fun onScanResultCallback(result: Result?): Boolean {
        // Scanning is switched off with setAnalyzeImage(false) while this result is handled, and switched back
        // on only when there is no usable text, so a finished scan never turns it on again.
        mCameraScan?.setAnalyzeImage(false)
        if (result != null) {
            if (!result.text.isNullOrEmpty()) {
                val scanResult = result.text
                // 可在 Intent 中获取回传的字符串
                val intent = Intent()
                intent.putExtra(CameraScan.SCAN_RESULT, scanResult)
                setResult(RESULT_OK, intent)
                finish()
                return true
            }
        }
        mCameraScan?.setAnalyzeImage(true)
        return false
    }

    /**
     * 切换闪光灯状态（开启/关闭）
     */
    fun toggleTorchState() {
        // The assignment compiles because CameraScan is an ICameraControl. The value stays null
        // until initView runs.
        val torchControl: ICameraControl? = mCameraScan
        if (torchControl != null) {
            val isOn = torchControl.isTorchEnabled()
            // Inverts the current state, and the icon's selected flag mirrors the new state, so
            // off becomes enableTorch(true) with the icon selected.
            torchControl.enableTorch(!isOn)
            if (mViewBinding?.ivFlashlight != null) {
                mViewBinding?.ivFlashlight?.isSelected = !isOn
            }
        }
    }


    /**
     * Supplies the binding whose views initView reaches through mViewBinding.
     */
    override fun getViewBinding(): ActivityScanBinding {
        return ActivityScanBinding.inflate(layoutInflater)
    }


}
