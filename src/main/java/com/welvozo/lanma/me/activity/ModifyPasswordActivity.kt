/*
 * One form handles both changing and resetting the login password. Intent extras choose the mode:
 * KEY_SHOW_OLD_PWD toggles the old-password group and the title. The answer extras, or smsCode
 * with mobile, choose which view model call is sent. On confirm, the input is checked in order:
 * the old password when shown, then a non-empty new password, its length, and a non-empty matching
 * confirmation. Success arrives through modifyLoginPwdLV, which sets RESULT_OK and finishes.
 */
package com.welvozo.lanma.me.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.me.MeViewModel

class ModifyPasswordActivity : BaseActivity() {

    companion object ModifyPasswordCompanion {
        private const val LOGIN_PASSWORD_MAX_LENGTH = 16

        private const val LOGIN_PASSWORD_MIN_LENGTH = 8

        /** 是否显示旧密码 **/
        const val KEY_SHOW_OLD_PWD = "showOldPwd"
    }

    private val viewModel by lazy { createViewModel(MeViewModel::class.java) }

    /**
     * Defaults to true, so a launch without the extra gives change mode with the old field
     * visible.
     */
    private var isShowOldPwd = true

    override fun getContentLayoutId() = R.layout.activity_modify_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isShowOldPwd = intent.getBooleanExtra(KEY_SHOW_OLD_PWD, isShowOldPwd)
        topBar.setTitle(if (isShowOldPwd) "修改密码" else "忘记密码")
        visibilty(findViewById<Group>(ViewIds.groupOld), isShowOldPwd)
        // Missing extras become empty strings, so the emptiness checks in the click handler pick
        // the path.
        val answer1 = intent.getStringExtra("answer1") ?: ""
        val answer2 = intent.getStringExtra("answer2") ?: ""
        val answer3 = intent.getStringExtra("answer3") ?: ""
        val smsCode = intent.getStringExtra("smsCode") ?: ""
        val mobile = intent.getStringExtra("mobile") ?: ""
        // Every result hides the progress. A false result leaves the form open for another try.
        viewModel.modifyLoginPwdLV.observe(this) {
            hideProgress()
            if (it) {
                ToastUtil.toastShortMessage("密码修改成功")
                setResult(RESULT_OK)
                finish()
            }
        }
        findViewById<TextView>(ViewIds.tvSure).setOnClickListener {
            val oldPwd = findViewById<EditText>(ViewIds.editOldPassword).text.toString()
            if (isShowOldPwd && oldPwd.isEmpty()) {
                ToastUtil.toastShortMessage("请输入旧密码")
                return@setOnClickListener
            }
            val newPwd = findViewById<EditText>(ViewIds.editNewPassword).text.toString()
            if (newPwd.isEmpty()) {
                ToastUtil.toastShortMessage("请输入新密码")
                return@setOnClickListener
            }
            // Both bounds are inclusive: lengths of 8 and 16 pass, while 7 and 17 are rejected.
            if (newPwd.length !in LOGIN_PASSWORD_MIN_LENGTH..LOGIN_PASSWORD_MAX_LENGTH) {
                ToastUtil.toastShortMessage("密码需${LOGIN_PASSWORD_MIN_LENGTH}-${LOGIN_PASSWORD_MAX_LENGTH}位")
                return@setOnClickListener
            }
            val confirmPwd = findViewById<EditText>(ViewIds.editConfirmNewPassword).text.toString()
            if (confirmPwd.isEmpty()) {
                ToastUtil.toastShortMessage("请再次输入新密码")
                return@setOnClickListener
            }
            if (newPwd != confirmPwd) {
                ToastUtil.toastShortMessage("两次密码不一致")
                return@setOnClickListener
            }
            // The paths are tried in priority order. All three answers win over an SMS code, and
            // SMS wins over the old password. When no condition holds and the old field is hidden,
            // nothing is sent.
            if (answer1.isNotEmpty() && answer2.isNotEmpty() && answer3.isNotEmpty()) {
                viewModel.modifyLoginPwdBySecurityProblem(
                    newPwd, confirmPwd, answer1, answer3, answer2, mobile
                )
            } else if (smsCode.isNotEmpty() && mobile.isNotEmpty()) {
                viewModel.modifyLoginPwdBySmsCode(newPwd, confirmPwd, smsCode, mobile)
            } else if (isShowOldPwd) {
                showProgress()
                viewModel.modifyPasswordByOldPassword(oldPwd, newPwd)
            }
        }
    }

}
