/*
 * Pay-password settings. Each resume fetches user info, caches it in UserManager, and calls
 * reset(). That call shows the "forget" entry and picks the "set" or "modify" label from
 * hasPayPassword. The modify entry opens SetPayPwdActivity with request code 122. An OK result for
 * that code runs reset() again from the cached user, and onResume then fetches again.
 */
package com.welvozo.lanma.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.melmezo.lanma.R
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.UserManager
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.me.MeViewModel
import com.welvozo.lanma.me.activity.ForgetPwdChooseValidateTypeActivity

/**
 * 支付设置
 * 修改支付密码、忘记提现密码
 */
class PaySettingActivity : BaseActivity() {
    private val viewModel by lazy { createViewModel(MeViewModel::class.java) }


    override fun getContentLayoutId() = R.layout.activity_pay_setting

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // 122 matches the request code used when opening SetPayPwdActivity below.
            if (requestCode == 122) {
                reset()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("支付设置")

        viewModel.userInfoLV.observe(this) {
            hideProgress()
            if (it != null) {
                // The user is saved before reset() because reset() reads UserManager, not this
                // value.
                UserManager.saveUserInfo(it)
                reset()
            }
        }

        findViewById<TagLayout>(ViewIds.tagModifyPwd).setOnClickListener {
            val userBean = UserManager.getLocalUser()
            val intent = Intent(this, SetPayPwdActivity::class.java)
            // The extra is 0 when the local user has a pay password, and 1 when there is none or
            // no local user.
            intent.putExtra("passwordType", if (userBean != null && userBean.hasPayPassword) 0 else 1)
            startActivityForResult(intent, 122)
        }
        findViewById<TagLayout>(ViewIds.tagForgetPwd).setOnClickListener {
            val intent = Intent(this, ForgetPwdChooseValidateTypeActivity::class.java)
            // This entry always passes 1.
            intent.putExtra("passwordType", 1)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // The userInfoLV observer hides the indicator even when the user info is null.
        showProgress()
        viewModel.getUserInfo()
    }

    //重置
    private fun reset() {
        val userBean = UserManager.getLocalUser()
        val hasPayPassword = userBean != null && userBean.hasPayPassword
        // The "forget" entry is visible only when a pay password exists.
        findViewById<TagLayout>(ViewIds.tagForgetPwd).visibilty(hasPayPassword)
        findViewById<TagLayout>(ViewIds.tagModifyPwd).setLeftText(if (hasPayPassword) "修改支付密码" else "设置支付密码")
    }
}
