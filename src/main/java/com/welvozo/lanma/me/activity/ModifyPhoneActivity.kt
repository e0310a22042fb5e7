/*
 * Runs a two-step phone number change: the current number is proven first, then a new one is
 * bound. In the first step validateNewPhone is false, the phone field is locked and filled from
 * getUserInfo, and confirming calls getOldPhoneTag. Its proof, or an OK result from the security
 * question screen, flips the flag. In the second step the field takes a new number, which receives
 * the code, and confirming calls modifyPhone with the stored proof. resetUI must run after every
 * flag change so the views match the step.
 */
package com.welvozo.lanma.me.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.cancelCountDown
import com.welvozo.common.util.isPhoneNum
import com.welvozo.common.util.showCountDown
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.me.MeViewModel

class ModifyPhoneActivity : BaseActivity() {
    /**
     * Token from a successful old-phone check, passed on to modifyPhone; it stays null when the
     * second step is reached through the security question instead.
     */
    private var proof: String? = null
    override fun getContentLayoutId(): Int {
        return com.melmezo.lanma.R.layout.activity_modify_phone
    }

    /**
     * 是否验证新手机号
     */
    private var validateNewPhone: Boolean = false

    private val viewModel by lazy { createViewModel(MeViewModel::class.java) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 107 matches the request code used when opening ValidateSecurityproblemActivity, so only
        // an OK result from that screen skips the old-phone code check.
        if (resultCode == Activity.RESULT_OK && 107 == requestCode) {
            validateNewPhone = true
            resetUI()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // In the second step, back returns to the first step instead of closing, and re-fetches
        // user info because resetUI does not restore the old number.
        topBar.setLeftOnclickListener {
            if (validateNewPhone) {
                validateNewPhone = false
                resetUI()
                showProgress()
                viewModel.getUserInfo()
            } else {
                finish()
            }
        }.setTitle("更换手机号")
        // A caller may start directly in the second step; the flag has to be read before the
        // getUserInfo check and the first resetUI below.
        validateNewPhone = intent.getBooleanExtra("isValidate",validateNewPhone)

        // Progress is hidden on every result, but the 60-second countdown only starts when sending
        // succeeded.
        viewModel.sendModifyPhoneSmsCodeLV.observe(this) {
            hideProgress()
            if (it) {
                ToastUtil.toastShortMessage("发送验证码成功")
                val tvGetCode = findViewById<TextView>(ViewIds.tvGetCode)
                tvGetCode.showCountDown(60000L)
            }
        }

        viewModel.oldPhoneTagLV.observe(this) {
            hideProgress()
            // Only a success flag with a non-empty proof advances to the second step; otherwise
            // the user stays on the old-phone step.
            if (it.first && !it.second.isNullOrEmpty()) {
                proof = it.second
                validateNewPhone = true
                resetUI()
            }
        }

        viewModel.modifyPhoneLV.observe(this) {
            hideProgress()
            if (it) {
                ToastUtil.toastShortMessage("修改成功")
                finish()
            }
        }

        viewModel.userInfoLV.observe(this) {
            hideProgress()
            if (it?.let { isPhoneNum(it.mobile) } == true) {
                val editPhone = findViewById<EditText>(ViewIds.editPhone)
                editPhone.setText(it.mobile)
            }
        }


        if (!validateNewPhone) {
            showProgress()
            viewModel.getUserInfo()
        }

        resetUI()
        findViewById<TextView>(ViewIds.tvGetCode).setOnClickListener {
            // The same button sends to the typed number in the second step, and with a null number
            // in the first step, where the field is locked.
            if (validateNewPhone) {
                //验证新手机号
                val phoneNum = findViewById<EditText>(ViewIds.editPhone).text.toString()
                if (isPhoneNum(phoneNum)) {
                    showProgress()
                    viewModel.sendModifyPhoneSmsCode(phoneNum)
                } else {
                    ToastUtil.toastShortMessage("请输入正确手机号")
                }
            } else {
                //验证旧手机号
                showProgress()
                viewModel.sendModifyPhoneSmsCode(null)
            }
        }

        findViewById<TextView>(ViewIds.tvSecurityproblem).setOnClickListener {
            startActivityForResult(Intent(this, ValidateSecurityproblemActivity::class.java), 107)
        }

        findViewById<TextView>(ViewIds.tvSure).setOnClickListener {
            val codeNum = findViewById<EditText>(ViewIds.editCode).text.toString()
            val phoneNum = findViewById<EditText>(ViewIds.editPhone).text.toString()
            // The number is checked in both steps, so in the first step confirming fails unless
            // user info filled in a valid number.
            if (!isPhoneNum(phoneNum)) {
                ToastUtil.toastShortMessage("请输入正确手机号")
                return@setOnClickListener
            }

            if (codeNum.isNullOrEmpty()) {
                ToastUtil.toastShortMessage("请输入验证码")
                return@setOnClickListener
            }

            if (validateNewPhone) {
                //验证新手机号
                showProgress()
                viewModel.modifyPhone(phoneNum, codeNum, proof)
            } else {
                //验证旧手机号
                showProgress()
                viewModel.getOldPhoneTag(codeNum)
            }
        }

        adjustSoftBoard()

    }

    /**
     * Switching to the second step clears both fields and hides the security question link;
     * switching back leaves the text for getUserInfo to refill. Either way any running countdown
     * is cancelled and the send-code button is re-enabled, so a timer from one step does not carry
     * into the other.
     */
    private fun resetUI() {
        if (validateNewPhone) {
            val editPhone = findViewById<EditText>(ViewIds.editPhone)
            editPhone.isEnabled = true
            editPhone.hint = "新手机号"
            findViewById<TextView>(ViewIds.tvSure).text = "确认更换"
            editPhone.setText("")
            findViewById<EditText>(ViewIds.editCode).setText("")
            editPhone.requestFocus()
            val tvSecurityproblem = findViewById<TextView>(ViewIds.tvSecurityproblem)
            tvSecurityproblem.visibilty(false)
        } else {
            val tvSecurityproblem = findViewById<TextView>(ViewIds.tvSecurityproblem)
            tvSecurityproblem.visibilty(true)
            val editPhone = findViewById<EditText>(ViewIds.editPhone)
            editPhone.isEnabled = false
            editPhone.hint = "旧手机号"
            findViewById<TextView>(ViewIds.tvSure).text = "下一步"
        }
        findViewById<TextView>(ViewIds.tvGetCode).run {
            cancelCountDown()
            isEnabled = true
            text = "发送验证码"
            setTextColor(ContextCompat.getColor(this@ModifyPhoneActivity, R.color.color_00c8ff))
        }
    }


    /**
     * 调整自适应软键盘弹起
     */
    private fun adjustSoftBoard() {
        val rootView = findViewById<ConstraintLayout>(R.id.rootView)
        val tvSure = findViewById<TextView>(R.id.tvSure)
        // The keyboard counts as open when the visible frame's bottom sits more than 15% of the
        // root height above the root's bottom. For example, height 2000 with visible bottom 1200
        // gives 800 > 300, so it is open. When open, tvSure's bottom constraints are released;
        // when closed, it is pinned to the parent bottom with a raw 16-pixel margin.
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            var screenHeight = rootView.height //根布局高度
            var keyHeight = screenHeight - r.bottom // 软键盘高度

            val params = tvSure.layoutParams as ConstraintLayout.LayoutParams
            val before = Triple(params.bottomToBottom, params.topToBottom, params.bottomMargin)
            if (keyHeight > screenHeight * 0.15) {
                // 软键盘已经弹起
                params.bottomToBottom =ConstraintLayout.LayoutParams.UNSET
                params.topToBottom = ConstraintLayout.LayoutParams.UNSET
            } else {
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                params.bottomMargin = 16
            }
            // Setting the same params again asks for another layout, whose listener calls this again.
            if (before == Triple(params.bottomToBottom, params.topToBottom, params.bottomMargin)) return@addOnGlobalLayoutListener
            tvSure.layoutParams = params
            tvSure.requestLayout()
        }


    }

}
