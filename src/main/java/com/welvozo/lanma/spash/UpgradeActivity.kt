/*
 * Reads the UpgralInfo extra and finishes at once if it is missing. The handled flag records
 * whether "later" was chosen, and onDestroy passes false to markVersionHandled on every other
 * exit. SpashViewModel runs the download and reports (success, current, total) on downloadLV. That
 * stream drives the button text and starts the install once current equals total.
 */
package com.welvozo.lanma.spash

import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.util.BobFileUtils
import com.welvozo.common.util.InstallUtil
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.bean.UpgralInfo
import com.welvozo.lanma.databinding.DialogAppUpgralBinding
import richtext.RichTextHelper

/**
 * Shows the version UpgradeManager offers (extra_upgrade_info). "Later" (only when the upgrade is
 * not forced) drops that version for this run; the other button downloads the apk and installs it.
 * Left any other way, the offer stays and comes back on the next screen.
 */
class UpgradeActivity : BaseVBActivity<DialogAppUpgralBinding>() {

    private val viewModel by lazy { createViewModel(SpashViewModel::class.java) }
    private var info: UpgralInfo? = null
    private var handled = false

    override fun getViewBinding() = DialogAppUpgralBinding.inflate(layoutInflater)

    override fun initView() {
        // A missing or mistyped extra finishes the screen. info then stays null, so onDestroy
        // reports nothing.
        val info = intent.getSerializableExtra("extra_upgrade_info") as? UpgralInfo ?: return finish()
        this.info = info
        val binding = mViewBinding ?: return
        binding.tvVersion.text = "V${info.version}"
        RichTextHelper.setRichText(binding.tvContent, info.content)
        // "Later" is shown only when forcedUpgrade is 0.
        binding.tvCancel.visibilty(info.forcedUpgrade == 0)
        binding.tvCancel.setOnClickListener {
            handled = true
            UpgradeManager.markVersionHandled(info.version, true)
            finish()
        }
        val apkPath = BobFileUtils.getInstance().getUpgradeApkPath(this, info.version)
        binding.tvSure.setOnClickListener {
            // The button is disabled so a second tap cannot start another download. Failure or
            // completion enables it again.
            binding.tvSure.isEnabled = false
            binding.tvSure.text = "下载中"
            viewModel.downloadApk(info.downloadAddress, apkPath)
        }
        viewModel.downloadLV.observe(this) { (success, current, total) ->
            if (!success) {
                binding.tvSure.isEnabled = true
                binding.tvSure.text = "重新下载"
            } else if (current == total) {
                binding.tvSure.text = "立即安装"
                binding.tvSure.isEnabled = true
                // The button stays as "立即安装", but re-tapping it starts a fresh download rather
                // than installing again.
                InstallUtil(this, apkPath).install()
            } else {
                // Multiplying by 100 before dividing keeps whole percents. For example, 30 of 120
                // shows 25%.
                binding.tvSure.text = "下载中${100 * current / total}%"
            }
        }
    }

    override fun onDestroy() {
        if (!handled) info?.let { UpgradeManager.markVersionHandled(it.version, false) }
        super.onDestroy()
    }
}
