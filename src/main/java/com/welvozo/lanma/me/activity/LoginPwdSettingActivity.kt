/*
 * A password menu with two rows. Modify opens ModifyPasswordActivity with no extras, so that
 * screen keeps its default of showing the old-password field. Forget opens
 * ForgetPwdChooseValidateTypeActivity to choose a validation method.
 */
package com.welvozo.lanma.me.activity

import android.content.Intent
import android.os.Bundle
import com.melmezo.lanma.R
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.lanma.ViewIds

class LoginPwdSettingActivity : BaseActivity() {

    override fun getContentLayoutId() = R.layout.activity_login_pwd_setting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("修改密码")
        findViewById<TagLayout>(ViewIds.tagModifyPwd).setOnClickListener {
            startActivity(
                Intent(this@LoginPwdSettingActivity, ModifyPasswordActivity::class.java)
            )
        }
        findViewById<TagLayout>(ViewIds.tagForgetPwd).setOnClickListener {
            startActivity(
                Intent(this@LoginPwdSettingActivity, ForgetPwdChooseValidateTypeActivity::class.java)
            )
        }
    }

}
