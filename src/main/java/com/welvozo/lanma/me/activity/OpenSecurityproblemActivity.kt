/*
 * Asks the user to type the hidden middle digits of their bound mobile number before showing their
 * security questions read-only. User info is fetched with a progress indicator. When the mobile
 * passes isPhoneNum, its first three and last four characters are displayed and the full number is
 * kept in curMobile. The confirm button compares the input against the characters in between. A
 * match opens ValidateSecurityproblemActivity with "onlySee" set.
 */
package com.welvozo.lanma.me.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.PasswordEditText2
import com.welvozo.common.util.isPhoneNum
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.me.MeViewModel

class OpenSecurityproblemActivity : BaseActivity() {
    private val viewModel by lazy {
        createViewModel(MeViewModel::class.java)
    }
    /**
     * Set only from a mobile value that passed isPhoneNum; it stays null until user info arrives.
     */
    private var curMobile: String? = null
    override fun getContentLayoutId(): Int {
        return R.layout.activity_open_security_problem
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("密保问题")
        findViewById<TextView>(ViewIds.tvSure).setOnClickListener {
            val action = Intent(this, ValidateSecurityproblemActivity::class.java)
            startActivity(action)
        }
        viewModel.userInfoLV.observe(this) {
            hideProgress()
            // Slicing happens only for a value that passed isPhoneNum, and only that value is
            // stored.
            if (it != null && it.mobile.isPhoneNum()) {
                curMobile = it.mobile
                findViewById<TextView>(ViewIds.tvMobilePre).text = it.mobile.subSequence(0, 3)
                findViewById<TextView>(ViewIds.tvMobileEnd).text =
                    it.mobile.subSequence(it.mobile.length - 4, it.mobile.length)
            }
        }
        // Hidden again in the userInfoLV observer when the result arrives.
        showProgress()
        viewModel.getUserInfo()

        findViewById<TextView>(ViewIds.tvSure).setOnClickListener {
            // The check proceeds only when the input has exactly maxNum characters and a mobile
            // number is known. A shorter input or a missing number does nothing.
            if (findViewById<PasswordEditText2>(ViewIds.editPwd).text?.length == findViewById<PasswordEditText2>(
                    ViewIds.editPwd
                ).maxNum && curMobile != null
            ) {
                // The expected text lies between the shown prefix and suffix. For an 11-digit
                // number, that is subSequence(3, 7), the four middle characters. A mismatch leaves
                // the screen as it is.
                if (findViewById<PasswordEditText2>(ViewIds.editPwd).text.toString() == curMobile?.subSequence(
                        3,
                        curMobile!!.length - 4
                    )
                ) {
                    val action = Intent(this, ValidateSecurityproblemActivity::class.java)
                    action.putExtra("onlySee", true)
                    startActivity(action)
                    // Finishing removes this check from the back stack.
                    finish()
                }
            }
        }
    }
}
