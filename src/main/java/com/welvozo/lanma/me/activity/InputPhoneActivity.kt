/*
 * Collects a phone number and, if that account has security questions, opens
 * ValidateSecurityproblemActivity, then passes its OK result back to this screen's own caller. The
 * top bar's right text button starts the lookup through getMySecurityProblem. The
 * mySecurityAllDataBenLV observer decides whether to go on. onActivityResult forwards the returned
 * data with RESULT_OK and finishes.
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
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.me.MeViewModel

class InputPhoneActivity : BaseActivity() {

    override fun getContentLayoutId(): Int = R.layout.activity_input_phone

    private var patPassword = ""
    private val viewModel: MeViewModel by lazy {
        createViewModel(
            MeViewModel::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // toString is called on the nullable extra, so a missing extra becomes the text "null"
        // rather than an empty string.
        patPassword = intent.getStringExtra("patPassword").toString()
        getTopBar().setTitle("输入手机号码").configRightText("确定").setRightOnclickListener {
            val phone = findViewById<EditText>(ViewIds.editPhone).text.toString()
            // Only the length is checked: any 11 characters start a lookup.
            if (phone.length == 11) {
                showProgress()
                viewModel.getMySecurityProblem(phone)
            } else {
                ToastUtil.toastShortMessage("请输入正确手机号码")
            }
        }
        "patPassword===========>" + patPassword
        viewModel.mySecurityAllDataBenLV.observe(this, {
            hideProgress()
            // If the lookup reports false, the progress is hidden and nothing else happens, with
            // no toast.
            if (it.first) {
                val data = it.second
                // The flow goes on when data is non-null and question one is non-empty, or
                // question two or three differs from question one; otherwise the user is told no
                // security questions are set.
                if (data != null && (!data.securityQuestionOne.isNullOrEmpty()
                            || data.securityQuestionThree != data.securityQuestionOne
                            || data.securityQuestionTwo != data.securityQuestionOne)
                ) {
                    val intent = Intent(this, ValidateSecurityproblemActivity::class.java)
                    intent.putExtra(
                        "phone",
                        findViewById<EditText>(ViewIds.editPhone).text.toString()
                    )
                    // Request code 107 is the only one that onActivityResult forwards.
                    startActivityForResult(intent, 107)
                } else {
                    ToastUtil.toastShortMessage("未设置密保")
                }
            }
        })
        // This is hidden because confirming goes through the top bar's right text instead.
        findViewById<TextView>(ViewIds.tvSure).visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request 107 forwards the data and closes the screen; any other
        // result keeps this screen open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 107) {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }
}
