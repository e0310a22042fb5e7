/*
 * Lets the user change their account ID. On start it asks how long until the next change is
 * allowed. A positive day count shows a label and widens the input's right padding to 100dp so
 * typed text does not run under it. The top bar's right action sends a non-empty ID through
 * modifyUserInfo, and on success the screen returns RESULT_OK so the caller can refresh.
 */
package com.welvozo.lanma.me.activity

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.me.MeViewModel

class ModifyUserAccountActivity : BaseActivity() {
    private val viewModel by lazy { createViewModel(MeViewModel::class.java) }

    override fun getContentLayoutId(): Int {
        return com.melmezo.lanma.R.layout.activity_account
    }

    /**
     * 显示被使用提示Dialog
     */
    private fun showHint() {
        TUIKitDialog(this)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle(getString(R.string.notify))
            .setDialogWidth(0.75f)
            .setContent("此ID已被使用")
            .setPositiveButton("去关注") { }
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("账号ID").setRightOnclickListener {
            val content = findViewById<EditText>(ViewIds.editContent).text.toString()
            // Only emptiness is checked here; whether the ID is accepted is left to the result of
            // modifyUserInfo.
            if (content.isNullOrEmpty()) {
                ToastUtil.toastShortMessage("请输入新ID")
                return@setRightOnclickListener
            }

            showProgress()
            viewModel.modifyUserInfo(content)
        }

        // Progress is hidden on every result, but the screen only closes on success, so a failed
        // change leaves the input in place for another try.
        viewModel.modifyUserInfoLV.observe(this) {
            hideProgress()
            if (it) {
                ToastUtil.toastShortMessage("修改成功")
                //返回值，通知前一个界面刷新
                setResult(Activity.RESULT_OK)
                finish()
            }
        }


        viewModel.modifyAccountTimeLV.observe(this) {
            // A false flag or a null or zero day count leaves the label hidden; for example,
            // (true, 3) shows it with 3 days.
            if (it.first && (it.second ?: 0) > 0) {
                val tvDay = findViewById<TextView>(ViewIds.tvDay)
                tvDay.visibilty(true)
                tvDay.text = "${it.second}天后可修改"
                findViewById<EditText>(ViewIds.editContent).setPadding(
                    ScreenUtil.dip2px(10f),
                    ScreenUtil.dip2px(12f),
                    ScreenUtil.dip2px(100f), ScreenUtil.dip2px(12f)
                )
            }
        }
        viewModel.getModifyAccountTime()
    }
}
