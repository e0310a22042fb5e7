/*
 * Activity that runs a six-digit pay-password screen in one of three modes, read from the
 * "passwordType" extra: 0 checks the current password before a change, 1 sets a new password that
 * must be typed twice, and 2 only checks the password and returns. Each full six-character entry
 * either calls validatePayPassword or moves the two-step set flow forward. The two LiveData
 * observers then turn mode 0 into mode 1, or finish with RESULT_OK. The fields curType, curStep,
 * password and oldPassword hold that state, and resetUi runs after each change so the prompts
 * match.
 */
package com.welvozo.lanma.wallet

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.PasswordEditText2
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.me.MeViewModel

class SetPayPwdActivity : BaseActivity() {

    override fun getContentLayoutId(): Int = R.layout.activity_set_pay_pwd

    private val meViewModel: MeViewModel by lazy { createViewModel(MeViewModel::class.java) }

    /**
     * Mode 0 changes to 1 once validation succeeds, so the same screen then collects the new
     * password.
     */
    private var curType: Int = 0
    private var curStep: Int = 0 // set: 0 first,1 confirm
    private var password: String = ""
    /**
     * Filled only by a successful validation. When non-empty, it blocks reusing the old password
     * and sends the request through setPayPasswordByOld.
     */
    private var oldPassword: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        curType = intent.getIntExtra("passwordType", curType)
        // Missing extras become empty strings, so the isNotEmpty checks below decide which set API
        // is used.
        val answer1 = intent.getStringExtra("answer1") ?: ""
        val answer2 = intent.getStringExtra("answer2") ?: ""
        val answer3 = intent.getStringExtra("answer3") ?: ""
        val smsCode = intent.getStringExtra("smsCode") ?: ""
        val mobile = intent.getStringExtra("mobile") ?: ""

        meViewModel.validatePayPasswordLV.observe(this) {
            val isSuccess = it.first ?: false
            val pwd = it.second ?: ""
            // A failed validation changes no state and leaves the typed digits in the field.
            if (!isSuccess) return@observe
            if (curType == 2) {
                setResult(RESULT_OK)
                finish()
            } else {
                curType = 1
                curStep = 0
                oldPassword = pwd
                // Clearing the field fires the watcher with empty text, which the length check
                // ignores.
                findViewById<PasswordEditText2>(ViewIds.editPwd).setText("")
                resetUi()
            }
        }

        meViewModel.setPayPasswordLV.observe(this) {
            val success = it == true
            if (success) {
                ToastUtil.toastShortMessage("设置成功")
                setResult(RESULT_OK)
                finish()
            }
        }

        findViewById<PasswordEditText2>(ViewIds.editPwd).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val txt = s?.toString()
                // Only an entry of exactly six characters acts, so shorter input while typing does
                // nothing.
                if (txt == null || txt.length != 6) return
                when (curType) {
                    0, 2 -> {
                        meViewModel.validatePayPassword(txt)
                    }
                    1 -> {
                        // 两次输入一致性校验
                        if (curStep == 0) {
                            // The first entry is kept in password until the second entry arrives
                            // to confirm it.
                            password = txt
                            curStep = 1
                            findViewById<PasswordEditText2>(ViewIds.editPwd).setText("")
                            resetUi()
                        } else {
                            // On a mismatch, both entries are dropped and the flow restarts at
                            // step 0.
                            if (txt != password) {
                                ToastUtil.toastShortMessage("两次密码不一致，请重新输入")
                                curStep = 0
                                password = ""
                                findViewById<PasswordEditText2>(ViewIds.editPwd).setText("")
                                resetUi()
                                return
                            }
                            // Compares the new password with the one just validated, if any.
                            if (oldPassword.isNotEmpty() && password == oldPassword) {
                                ToastUtil.toastShortMessage("新密码与原密码不能一致")
                                curStep = 0
                                password = ""
                                findViewById<PasswordEditText2>(ViewIds.editPwd).setText("")
                                resetUi()
                                return
                            }
                            // 依次按短信验证码、安全问题答案、无旧密码、旧密码选择接口
                            if (mobile.isNotEmpty() && smsCode.isNotEmpty()) {
                                meViewModel.setPayPwdBySmsCode(password, txt, smsCode)
                                return
                            }
                            if (answer1.isNotEmpty() && answer2.isNotEmpty() && answer3.isNotEmpty()) {
                                meViewModel.setPayPwdBySecurity(password, txt, answer1, answer2, answer3)
                                return
                            }
                            if (oldPassword.isEmpty()) {
                                meViewModel.setPayPassword(password, txt)
                                return
                            }
                            meViewModel.setPayPasswordByOld(oldPassword, password, txt)
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Sets the initial title and prompt from the mode passed in.
        resetUi()
    }

    private fun resetUi() {
        when (curType) {
            0 -> {
                findViewById<TextView>(ViewIds.tvTitle).text = "修改支付密码"
                findViewById<TextView>(ViewIds.tvDesc).text = "请输入原支付密码，以验证身份"
            }
            1 -> {
                findViewById<TextView>(ViewIds.tvTitle).text = "设置支付密码"
                findViewById<TextView>(ViewIds.tvDesc).text = if (curStep == 0) "请设置支付密码，用于支付验证" else "请再次填写已确认"
            }
            2 -> {
                findViewById<TextView>(ViewIds.tvTitle).text = "验证支付密码"
                findViewById<TextView>(ViewIds.tvDesc).text = "请输入支付密码以验证身份"
            }
        }
    }
}
