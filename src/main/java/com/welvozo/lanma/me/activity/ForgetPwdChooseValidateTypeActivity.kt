/*
 * Lets the user pick a way to verify identity for one of four flows, chosen by the passwordType
 * extra, then sends each choice to a verification screen and chains the results onward. onCreate
 * fixes curType and fills the option list at once for types 0, 2 and 3. For type 1 it asks the
 * view model for security-question data and fills the list when that data arrives. Options are
 * (icon, label, description) triples, and the label string is the key that both the filter and the
 * click handler match on.
 */
package com.welvozo.lanma.me.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.UserManager
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.me.MeViewModel
import com.welvozo.lanma.wallet.SetPayPwdActivity

/**
 * 选择验证方式
 * passwordType 0忘记登录密码,1忘记支付密码，2注销账号，3修改手机号
 */
class ForgetPwdChooseValidateTypeActivity : BaseActivity() {
    private val adapter : ValidateTypeAdapter by lazy { ValidateTypeAdapter() }
    /**
     * Flow type taken from the passwordType extra in onCreate; list building, click routing and
     * result handling all read it, so it must stay fixed after onCreate.
     */
    private var curType = 0
    private val viewModel:MeViewModel by lazy { createViewModel(MeViewModel::class.java) }
    /** 为 true 后忽略密保数据回调，列表不再被重新设置 */
    private var listFinalized = false

    /**当前用户是否绑定手机号，用于限制忘记支付密码只能回答密保问题*/
    private val hasBoundMobile: Boolean by lazy {
        // True only when a local user exists and its mobile is non-blank; a null user or null
        // mobile gives false. Being lazy, it is read once, so later changes to the user are not
        // seen.
        UserManager.getLocalUser()?.mobile?.isNullOrBlank()?.not() ?: false
    }

    override fun getContentLayoutId(): Int {
       return  R.layout.activity_forget_pwd
    }

    /**
     * Only RESULT_OK results are acted on, so a cancelled child screen leaves this one open.
     * Requests 106 and 107 also need non-null data, whose extras are forwarded to the next screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == RESULT_OK){
            when(requestCode){
                106 ->{//验证通过，进入修改登录密码页
                    data?.let {
                        startActivityForResult(
                            Intent(this, ModifyPasswordActivity::class.java).apply {
                                putExtras(data)
                                putExtra("showOldPwd", false)
                            },
                            108
                        )
                    }
                }
                107 ->{//回答密保问题通过
                    data?.let {
                        // What follows a passed security-question check depends on the flow: type
                        // 0 changes the login password, type 1 sets a new pay password, and type 2
                        // deletes the account, with the outcome arriving through deleteAccountLV.
                        when(curType){
                            0 ->{
                                // 密保已验证，直接进入修改密码页
                                startActivityForResult(Intent(this, ModifyPasswordActivity::class.java).apply {
                                    putExtras(data)
                                    putExtra("showOldPwd", false)  // 不展示旧密码
                                }, 108)
                            }
                            1 ->{
                                // 支付密保已验证通过，再跳转到设置支付密码页
                                startActivityForResult(Intent(this, SetPayPwdActivity::class.java).apply {
                                    putExtras(data)
                                    putExtra("passwordType", 1)
                                }, 122)
                            }
                            2 ->{//注销验证成功
                                showProgress()
                                viewModel.deleteAccount()
                            }
                        }

                    }
                }

                108->{//修改密码成功 退出当前界面
                    finish()
                }

                122 -> {
                    // 支付密码重置成功，退出忘记支付密码页面
                    finish()
                }
            }
        }
    }

    /**
     * @param options 每项为 (图标资源ID, 验证方式, 验证说明)
     */
    private fun setValidationOptions(options: MutableList<Triple<Int, String, String>>) {
        // For a forgotten pay password with no bound mobile, only the security-question entry is
        // kept, matched by its label text; a list holding just the phone option filters down to
        // empty.
        val filtered = if (curType == 1 && !hasBoundMobile) {
            options.filterTo(ArrayList()) { it.second == "回答密保问题" }
        } else {
            options
        }
        adapter.setNewInstance(filtered)
        // An empty list means no verification method is usable, so the user is told and the screen
        // closes.
        if (curType == 1 && !hasBoundMobile && filtered.isEmpty()) {
            ToastUtil.toastShortMessage("当前账号未绑定手机号，且未设置密保问题")
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra keeps the default 0, the forgotten login password flow. An unknown value
        // falls to the else branches below and gets the generic title and the two-option list.
        curType = intent.getIntExtra("passwordType", curType)
        topBar.setTitle(
            when (curType) {
                1 -> "忘记支付密码"
                2 -> "注销方式"
                3 -> "修改手机号"
                else -> "忘记密码"
            }
        )
        findViewById<CardView>(ViewIds.cvCancellationNotice).visibility =
            if (curType == 2) View.VISIBLE else View.GONE

        findViewById<RecyclerView>(ViewIds.rvList).apply {
            layoutManager = LinearLayoutManager(this@ForgetPwdChooseValidateTypeActivity, RecyclerView.VERTICAL, false)
            adapter = this@ForgetPwdChooseValidateTypeActivity.adapter
            setHasFixedSize(true)
            // With no item animator, replacing the list through setNewInstance redraws the rows
            // without change animations.
            itemAnimator = null
        }
        // 忘记支付密码(1)：等密保数据回调后再确定可选的验证方式
        when (curType) {
            1 -> {}
            0 -> {
                setValidationOptions(
                    mutableListOf<Triple<Int, String, String>>().apply {
                        add(Triple(R.drawable.icon_forget_phone, "手机验证码", "通过验证手机号修改密码"))
                    }
                )
                // Marks the list as final, so no security-data result later delivered to the
                // observer below can replace it.
                listFinalized = true
            }

            else -> {
                // Types 2 and 3, and any unknown type, get the login-password and phone options;
                // only the descriptions differ for account deletion.
                val descLogin = if (curType == 2) "验证登录密码注销账号" else "无需验证手机号即可修改密码"
                val descPhone = if (curType == 2) "通过验证手机号注销账号" else "通过验证手机号修改密码"
                setValidationOptions(
                    mutableListOf<Triple<Int, String, String>>().apply {
                        add(Triple(R.drawable.icon_forget_pwd, "验证登录密码", descLogin))
                        add(Triple(R.drawable.icon_forget_phone, "手机验证码", descPhone))
                    }
                )
                listFinalized = true
            }
        }
        viewModel.deleteAccountLV.observe(this){ success->
            // Progress is hidden on every result; the user is logged out only when deletion reports success.
            hideProgress()
            if(success){
                UserManager.logout()
            }
        }
        // In effect this acts only for type 1, because every other type sets listFinalized in
        // onCreate. The first delivered result fixes the list, and later ones are ignored.
        viewModel.mySecurityAllDataBenLV.observe(this){(success, data) ->
            if (listFinalized) return@observe
            if (success) {
                // Three options are offered when data exists and question one is non-empty, or
                // when question two or three differs from it; if all three questions are null,
                // only the phone option is shown.
                if (data != null && (!data.securityQuestionOne.isNullOrEmpty()
                    || data.securityQuestionThree != data.securityQuestionOne
                    || data.securityQuestionTwo != data.securityQuestionOne)) {
                    setValidationOptions(
                        mutableListOf<Triple<Int, String, String>>().apply {
                            add(Triple(R.drawable.icon_forget_pwd, "验证登录密码", if (curType == 2) "验证登录密码注销账号" else "无需验证手机号即可修改密码"))
                            add(Triple(R.drawable.icon_forget_phone, "手机验证码", if (curType == 2) "通过验证手机号注销账号" else "通过验证手机号修改密码"))
                            val descSecurity =
                                when (curType) {
                                    1 -> "回答密保问题修改支付密码"
                                    2 -> "回答密保问题注销账号"
                                    else -> "回答密保问题修改密码"
                                }
                            add(Triple(R.drawable.icon_forget_pwd, "回答密保问题", descSecurity))
                        }
                    )
                } else {
                    setValidationOptions(
                        mutableListOf<Triple<Int, String, String>>().apply {
                            add(Triple(R.drawable.icon_forget_phone, "手机验证码", "通过验证手机号修改密码"))
                        }
                    )
                }
                listFinalized = true
            } else {
                // A failed request falls back to the phone option alone; with no bound mobile,
                // setValidationOptions filters it out and closes the screen.
                setValidationOptions(
                    mutableListOf<Triple<Int, String, String>>().apply {
                        add(Triple(R.drawable.icon_forget_phone, "手机验证码", if (curType == 2) "通过验证手机号注销账号" else "通过验证手机号修改密码"))
                    }
                )
                listFinalized = true
            }
        }

        // 忘记支付密码时请求密保数据，判断是否可回答密保问题
        if (curType == 1) {
            viewModel.getMySecurityProblem()
        }

        // Routing goes by the row's label text, so these strings must match the labels built above
        // exactly; a label that matches none of them does nothing.
        adapter.setOnItemClickListener { _, _, position ->
            when(adapter.getItem(position).second){
                "验证登录密码" ->{
                    // For the login-password choice, type 2 opens password validation without
                    // waiting for a result, and type 3 goes through the security-question page as
                    // request 107. Other types, including 1, go to the phone validation page.
                    when(curType){
                        2 -> {//验证登录密码注销账号流程
                            startActivity(Intent(this@ForgetPwdChooseValidateTypeActivity, ValidateLoginPwdActivity::class.java))
                        }
                        3 -> {//修改手机号流程
                            startActivityForResult(Intent(this@ForgetPwdChooseValidateTypeActivity, ValidateSecurityproblemActivity::class.java),107)
                        }
                        else -> {
                            val intent = Intent(this@ForgetPwdChooseValidateTypeActivity, ValidatePhoneActivity::class.java)
                            intent.putExtra("passwordType", curType) //0密码登陆 1支付密码 2注销 3修改手机号
                            startActivityForResult(intent, 108)
                        }
                    }
                }
                "手机验证码" ->{//去手机验证码
                    val intent = Intent(this@ForgetPwdChooseValidateTypeActivity, ValidatePhoneActivity::class.java).apply {
                        putExtra("passwordType", curType) //0密码登陆 1支付密码 2注销 3修改手机号
                    }
                    startActivityForResult(intent,108)
                }

                "回答密保问题" ->{//回答密保问题
                    startActivityForResult(Intent(this@ForgetPwdChooseValidateTypeActivity, ValidateSecurityproblemActivity::class.java),107)
                }
            }
        }

    }

    override fun shouldShowFloatReminderIcons(): Boolean {
        return false
    }
}
