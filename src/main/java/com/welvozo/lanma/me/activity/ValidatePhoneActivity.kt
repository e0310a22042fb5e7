/*
 * Verifies the user's phone by SMS code for three flows chosen by the passwordType extra: 0 resets
 * the login password, 1 resets the pay password, 2 deletes the account. In flows 0 and 1 a code is
 * requested through the LoginCaptchaHelper dialog and loginViewModel.getForgetPwdSmsCode.
 * Confirming then calls reValidate, and a true reValidateLV opens the matching password screen for
 * a result. In flow 2 the code comes from getDeleteAccountSmsCode, and confirming calls
 * removeAccount, which leads to logout. currentSmsCaptchaSession links the captcha dialog to the
 * SMS result observer so that the observer can refresh or close it.
 */
package com.welvozo.lanma.me.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.UserBean
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.UserManager
import com.welvozo.common.util.isPhoneNum
import com.welvozo.common.util.showCountDown
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.login.LoginCaptchaController
import com.welvozo.lanma.login.LoginCaptchaHelper
import com.welvozo.lanma.login.LoginViewModel
import com.welvozo.lanma.me.MeViewModel
import com.welvozo.lanma.wallet.SetPayPwdActivity

class ValidatePhoneActivity : BaseActivity() {

    private val loginViewModel: LoginViewModel by lazy { createViewModel(LoginViewModel::class.java) }
    private val viewModel: MeViewModel by lazy { createViewModel(MeViewModel::class.java) }

    /** 当前正在展示图形验证码的会话 */
    private var currentSmsCaptchaSession: LoginCaptchaController? = null

    /**
     * Compared with loginViewModel.lastForgetPwdSmsErrorCode; on a match the captcha dialog stays
     * open with a new image instead of being closed.
     */
    private val captchaErrorCode = 552

    override fun getContentLayoutId() = R.layout.activity_validate_phone

    /**
     * Values other than 0, 1 or 2 get the plain confirm bar, whose click does nothing after the
     * empty-code check.
     */
    private var curType = 0 // 0是重置密码 1是重置支付密码 2注销账号
    private var curTitle = ""

    override fun shouldShowFloatReminderIcons(): Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 108 and 122 are the request codes of the two password screens; when either returns
        // RESULT_OK, this page passes RESULT_OK on and finishes, and a cancel keeps it open.
        if (resultCode == Activity.RESULT_OK && (requestCode == 108 || requestCode == 122)) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps 0 when the extra is absent.
        curType = intent.getIntExtra("passwordType", curType)
        if (curType == 2) {
            // 账号注销
            topBar.setTitle("手机验证码")
                .configRightText("确定注销")
                .setRightOnclickListener {
                    val phoneStr = findViewById<EditText>(ViewIds.editPhone).text.toString()
                    val editCodeStr = findViewById<EditText>(ViewIds.editCode).text.toString()
                    // 验证验证码
                    if (editCodeStr.isEmpty()) {
                        ToastUtil.toastShortMessage("请输入验证码")
                        return@setRightOnclickListener
                    }
                    showProgress()
                    // 正在注销
                    UserManager.isAccountCancelling = true
                    // Type 1 sends the SMS code and phone; the password variant uses type 2.
                    viewModel.removeAccount(1, editCodeStr, phoneStr)
                }
        } else {
            topBar.setTitle("手机验证码")
                .configRightText("确定")
                .setRightOnclickListener {
                    val phoneStr = findViewById<EditText>(ViewIds.editPhone).text.toString()
                    val editCodeStr = findViewById<EditText>(ViewIds.editCode).text.toString()
                    // 验证验证码
                    if (editCodeStr.isEmpty()) {
                        ToastUtil.toastShortMessage("请输入验证码")
                        return@setRightOnclickListener
                    }

                    // 重置密码页面
                    when (curType) {
                        // Both reset flows use the same check, and the next screen is chosen later
                        // in the reValidateLV observer.
                        0, 1 -> {
                            showProgress()
                            viewModel.reValidate(editCodeStr, phoneStr)
                        }
                        else -> {}
                    }
                }
        }

        // 设置默认电话号码
        if (curType == 2 || curType == 1 || curType == 0) {
            // If the local user has a mobile number, the field is filled and locked so codes go to
            // that number; otherwise the user types one.
            val userData: UserBean? = UserManager.getLocalUser()
            val phoneNum = userData?.mobile
            if (phoneNum != null) {
                findViewById<EditText>(ViewIds.editPhone).isEnabled = false
                findViewById<EditText>(ViewIds.editPhone).setText(phoneNum)
            }
        }

        loginViewModel.forgetPwdSmsCodeLV.observe(this) { result ->
            hideProgress()
            // The result pairs a sent flag with an optional error message.
            val sent = result.first
            val errorMsg = result.second
            val session = currentSmsCaptchaSession
            if (sent) {
                session?.dismissIfShowing()
                currentSmsCaptchaSession = null
                // Closes any captcha dialog and counts down 60 seconds on tvGetCode, ticking every
                // second.
                findViewById<TextView>(ViewIds.tvGetCode).showCountDown(60 * 1000L, 1000L)
                return@observe
            }

            // Only a failure from a captcha-verified request with error code 552 keeps the dialog
            // open, loads a new image and shows the message.
            if (session != null && loginViewModel.lastForgetPwdSmsErrorCode == captchaErrorCode) {
                session.refreshCaptchaImage()
                ToastUtil.toastShortMessage(errorMsg ?: "验证码错误")
                return@observe
            }

            // Any other failure closes the dialog, clears the session and shows the message if
            // there is one.
            session?.dismissIfShowing()
            currentSmsCaptchaSession = null
            if (!errorMsg.isNullOrEmpty()) {
                ToastUtil.toastShortMessage(errorMsg)
            }
        }

        viewModel.getDeleteAccountSmsCodeLv.observe(this) {
            // Only true starts the countdown; a failure shows nothing here.
            if (it == true) {
                findViewById<TextView>(ViewIds.tvGetCode).showCountDown(60 * 1000L, 1000L)
            }
        }

        viewModel.deleteAccountLV.observe(this) {
            hideProgress()
            if (it == true) {
                UserManager.logout()
            }
        }

        viewModel.reValidateLV.observe(this) {
            hideProgress()
            // The fields are read when the result arrives, so the next screen gets the phone and
            // code shown at that moment.
            val editPhoneStr = findViewById<EditText>(ViewIds.editPhone).text.toString()
            val editCodeStr = findViewById<EditText>(ViewIds.editCode).text.toString()

            if (it == true) {
                // Flow 2 never calls reValidate, so only types 0 and 1 are handled here.
                when (curType) {
                    0 -> {
                        val intent = Intent(this, ModifyPasswordActivity::class.java)
                        intent.putExtra("showOldPwd", false)
                        intent.putExtra("smsCode", editCodeStr)
                        intent.putExtra("mobile", editPhoneStr)
                        startActivityForResult(intent, 108)
                    }
                    1 -> {
                        // 设置支付密码
                        val intent = Intent(this, SetPayPwdActivity::class.java)
                        intent.putExtra("passwordType", 1)
                        intent.putExtra("smsCode", editCodeStr)
                        intent.putExtra("mobile", editPhoneStr)
                        startActivityForResult(intent,122)
                    }
                }
            }
        }

        findViewById<TextView>(ViewIds.tvGetCode).setOnClickListener {
            val mobile = findViewById<EditText>(ViewIds.editPhone).text.toString()
            // The phone format is checked first for every flow; account deletion then skips the
            // captcha.
            if (!mobile.isPhoneNum()) {
                ToastUtil.toastShortMessage("请输入手机号码")
                return@setOnClickListener
            }
            if (curType == 2) {
                viewModel.getDeleteAccountSmsCode()
                return@setOnClickListener
            }
            // Both callbacks request the code: with the captcha uuid and code after verification,
            // or with nulls if the dialog closes unverified. Only the verified path stores the
            // session, so the 552 retry branch applies only to it.
            LoginCaptchaHelper.show(
                activity = this,
                viewModel = loginViewModel,
                onVerifySuccess = { session, uuid, code ->
                    currentSmsCaptchaSession = session
                    showProgress()
                    loginViewModel.getForgetPwdSmsCode(mobile, uuid, code)
                },
                onDismissWithoutVerify = {
                    showProgress()
                    loginViewModel.getForgetPwdSmsCode(mobile, null, null)
                }
            )
        }
        // The layout's tvSure button is hidden because the top-bar action confirms instead.
        findViewById<TextView>(ViewIds.tvSure).visibility = View.GONE
    }
}
