/*
 * Confirms account deletion with the login password. The top-bar action checks that the field is
 * not empty, shows progress, sets UserManager.isAccountCancelling and calls removeAccount.
 * deleteAccountLV then hides progress and logs out on success. The layout's own tvSure button is
 * hidden because the top bar holds the action.
 */
package com.welvozo.lanma.me.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.UserManager
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.me.MeViewModel

/**
 * 登录密码注销账号
 */
class ValidateLoginPwdActivity : BaseActivity() {

    private val viewModel: MeViewModel by lazy { createViewModel(MeViewModel::class.java) }

    override fun getContentLayoutId() = R.layout.activity_validate_login_pwd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("验证密码")
            .configRightText("确认注销")
            .setRightOnclickListener {
                val editPwdStr = findViewById<EditText>(ViewIds.editPassword).text.toString()
                if (editPwdStr.isEmpty()) {
                    ToastUtil.toastShortMessage("请输入登录密码")
                    return@setRightOnclickListener
                }
                showProgress()
                // 正在注销
                UserManager.isAccountCancelling = true
                // Type 2 with a null code and phone is the password variant; ValidatePhoneActivity
                // sends type 1 with an SMS code and phone.
                viewModel.removeAccount(2, null, null, editPwdStr)
            }

        viewModel.deleteAccountLV.observe(this) { deleted ->
            hideProgress()
            // Only true logs out; false or null only hides the progress and leaves this page open.
            if (deleted == true) {
                hideProgress()
                UserManager.logout()
            }
        }

        findViewById<TextView>(ViewIds.tvSure).visibility = View.GONE
    }
}
