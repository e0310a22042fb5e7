/*
 * Shows an "about us" screen as a four-row list whose taps either open WebActivity with a page
 * Type or ask SpashViewModel to check for an upgrade. The upgrade result arrives through upgralLV:
 * null produces a toast, and otherwise showUpgradeDialog builds the dialog. That dialog's confirm
 * button installs a cached APK or starts a download. Download progress then comes back through
 * downloadLV and drives the button text, and a finished download triggers installApk. apkPath,
 * downloadApkComplete and upgralDialog are shared between the dialog, the observers and
 * installApk, so these fields must be set by showUpgradeDialog before the observers act on them.
 */
package com.welvozo.lanma.me.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.CustomDialog
import com.welvozo.common.util.BobFileUtils
import com.welvozo.common.util.InstallUtil
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.UpgralInfo
import com.welvozo.lanma.spash.SpashViewModel
import com.welvozo.lanma.web.WebActivity
import richtext.RichTextHelper
import java.io.File

/**
 * 关于我们页面
 */
class AboutUsActivity : BaseActivity() {

    private val splashViewModel by lazy {
        createViewModel(SpashViewModel::class.java)
    }
    /**
     * The adapter keeps this activity so the version-check row can call getVersionName.
     */
    private val adapter by lazy { AboutUsAdapter(this@AboutUsActivity) }
    /**
     * This is the only reference the download observer and installApk use to reach the confirm
     * button, so their updates do nothing until a dialog has been shown.
     */
    private var upgralDialog: CustomDialog? = null
    /**
     * This one path is both the download target passed to downloadApk and the file that installApk
     * installs.
     */
    private var apkPath: String? = null

    /**
     * This flag decides what a confirm tap does: install when true, download when false. It
     * becomes true when a cached APK is found or when a download reaches its total.
     */
    private var downloadApkComplete = false
    /**
     * Reads this app's own package info and returns its versionName, or "" when the name is null
     * or the lookup throws.
     */
    fun getVersionName(): String {
        return try {
            val packageManager = packageManager
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            packageInfo.versionName ?: ""
        } catch (e: Exception) {
            "";
        }

    }

    override fun getContentLayoutId(): Int = R.layout.activity_about_us
    /**
     * Installs only when apkPath is set and the file exists. If the file is gone, the confirm
     * button is re-enabled and relabelled for another download.
     */
    private fun installApk() {
        if (apkPath.isNullOrEmpty()) {
            ToastUtil.toastShortMessage("安装失败")
            return
        }
        val apkFile = File(apkPath!!)
        if (apkFile.exists()) {
            logApkArchiveInfo("AboutUs beforeInstall", apkPath)
            val installUtil = InstallUtil(this@AboutUsActivity, apkPath!!)
            installUtil.install()
        } else {
            upgralDialog?.contentView?.findViewById<TextView>(ViewIds.tvSure)?.isEnabled =
                true
            upgralDialog?.contentView?.findViewById<TextView>(ViewIds.tvSure)?.text =
                "重新下载"
        }
    }

    /**
     * Returns quietly when the path is null or empty, the file is missing, or the archive cannot
     * be parsed. Any exception during parsing is swallowed.
     */
    private fun logApkArchiveInfo(stage: String, path: String?) {
        if (path.isNullOrEmpty()) {
            return
        }
        val apkFile = File(path)
        if (!apkFile.exists()) {
            return
        }
        try {
            val packageInfo = packageManager.getPackageArchiveInfo(path, 0)
            if (packageInfo == null) {
                return
            }
            // longVersionCode exists from API 28 (P) on, and older releases only expose the int
            // versionCode, which is widened here.
            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
        } catch (e: Exception) {
        }
    }

    private fun showUpgradeDialog(upgradeInfo: UpgralInfo) {
        val dialog = CustomDialog.Builder(this@AboutUsActivity)
            .setContentView(R.layout.dialog_app_upgral)
            .setCanceledOnTouchOutside(false)
            .setWidth(ScreenUtil.getScreenWidth(this@AboutUsActivity) - ScreenUtil.dip2px(70.0f))
            .build()
        RichTextHelper.setRichText(
            dialog.contentView.findViewById<TextView>(ViewIds.tvContent),
            upgradeInfo.content
        )
        dialog.contentView.findViewById<TextView>(ViewIds.tvVersion).text =
            "V${upgradeInfo.version}"
        val cancel = dialog.contentView.findViewById<TextView>(ViewIds.tvCancel)
        // The cancel button is visible only when forcedUpgrade is 0, and any other value hides it.
        cancel.visibilty(upgradeInfo.forcedUpgrade == 0)
        dialog.contentView.findViewById<TextView>(ViewIds.tvCancel)
            .setOnClickListener(View.OnClickListener {
                upgralDialog?.dismiss()
            })
        //下载地址
        apkPath = BobFileUtils.getInstance()
            .getUpgradeApkPath(this@AboutUsActivity, upgradeInfo.version)
        // A file already present for this version is treated as a finished download, so the first
        // tap installs instead of downloading.
        val cachedApkFile = apkPath?.let { File(it) }
        if (cachedApkFile != null && cachedApkFile.exists()) {
            logApkArchiveInfo("AboutUs cachedApk", apkPath)
            downloadApkComplete = true
            dialog.contentView.findViewById<TextView>(ViewIds.tvSure).text = "立即安装"
        }
        dialog.contentView.findViewById<TextView>(ViewIds.tvSure)
            .setOnClickListener(View.OnClickListener {
                if (downloadApkComplete) {
                    installApk()
                } else {
                    val tvSure = dialog.contentView.findViewById<TextView>(ViewIds.tvSure)
                    // Disabling the button stops repeated taps from starting parallel downloads.
                    // Only the failure branch, completion, or a missing file re-enables it.
                    tvSure.isEnabled = false
                    tvSure.text = "下载中"
                    splashViewModel.downloadApk(upgradeInfo.downloadAddress, apkPath)
                }
            })
        // The dialog is stored only after its listeners are attached, and the observers in
        // onCreate work through this field.
        upgralDialog = dialog
        dialog.setOnCancelListener(DialogInterface.OnCancelListener {
            upgralDialog?.dismiss()
        })
        upgralDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("关于我们")
        //初始化ui
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter
        adapter.setNewInstance(mutableListOf("用户协议", "隐私协议", "检查新版本", "功能介绍"))
        //监听检查更新
        splashViewModel.upgralLV.observe(this@AboutUsActivity) {
            it?.let {
                showUpgradeDialog(it)
            } ?: kotlin.run {
                ToastUtil.toastShortMessage("已是最新版本")
            }
        }
        // Each emission is a Triple of success, bytes downloaded so far, and total bytes.
        splashViewModel.downloadLV.observe(this@AboutUsActivity) {
            val success: Boolean? = it.first
            val current: Long? = it.second
            val total: Long? = it.third
            if (success!!) {
                // This uses Long integer division, so the percentage truncates: 512 of 2048 bytes
                // gives 51200 / 2048 = 25, shown as "下载中25%".
                val progress = (100) * current!! / total!!
                upgralDialog?.contentView?.findViewById<TextView>(ViewIds.tvSure)?.text =
                    "下载中${progress.toInt()}%"
                // Completion is detected when current equals total. The button is then switched to
                // install and installation starts without another tap.
                if (current!! == total!!) {
                    logApkArchiveInfo("AboutUs downloadComplete", apkPath)
                    downloadApkComplete = true
                    upgralDialog?.contentView?.findViewById<TextView>(ViewIds.tvSure)?.text =
                        "立即安装"
                    upgralDialog?.contentView?.findViewById<TextView>(ViewIds.tvSure)?.isEnabled =
                        true
                    installApk()
                }
            } else {
                upgralDialog?.contentView?.findViewById<TextView>(ViewIds.tvSure)?.isEnabled =
                    true
                upgralDialog?.contentView?.findViewById<TextView>(ViewIds.tvSure)?.text =
                    "重新下载"
            }
        }
        //监听点击
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> {
                    //跳转用户协议
                    val intent = Intent(this@AboutUsActivity, WebActivity::class.java)
                    // WebActivity reads this Type value to choose which page to load.
                    intent.putExtra(
                        "Type",
                        13
                    )
                    startActivity(intent)
                }

                1 -> {
                    //跳转隐私协议
                    val intent = Intent(this@AboutUsActivity, WebActivity::class.java)
                    intent.putExtra(
                        "Type",
                        14
                    )
                    startActivity(intent)
                }

                2 -> {
                    //检查新版本
                    splashViewModel.checkUpgral()
                }

                3 -> {
                    //功能介绍
                    val intent = Intent(this@AboutUsActivity, WebActivity::class.java)
                    intent.putExtra(
                        "Type",
                        4
                    )
                    startActivity(intent)
                }
            }

        }
    }


}
