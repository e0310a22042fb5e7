/*
 * Shows a phone number from the "phone" extra with its first three and last four digits visible,
 * and asks the user to type the middle four digits into four one-box fields. The first three
 * fields each pass focus to the next box once they hold text. Pressing the confirm view checks
 * that every box is filled, joins them in order and compares the result with the hidden digits. A
 * match opens ValidateSecurityproblemActivity with "onlySee" set to true; anything else shows an
 * error toast.
 */
package com.welvozo.lanma.me.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.ToastUtil

class ValidateSecurityPhoneActivity : BaseActivity() {
    override fun getContentLayoutId(): Int = R.layout.activity_validate_security_phone

    private var userPhone = ""

    private val tvPhoneHartNumber by lazy {
        findViewById<TextView>(R.id.tv_phone_hart_number)
    }
    private val tvPhoneFootNumber by lazy {
        findViewById<TextView>(R.id.tv_phone_foot_number)
    }
    private val tvSure by lazy {
        findViewById<TextView>(R.id.tvSure)
    }

    private val edit4 by lazy {
        findViewById<EditText>(R.id.edit_4)
    }

    private val edit3 by lazy {
        findViewById<EditText>(R.id.edit_3)
    }

    private val edit2 by lazy {
        findViewById<EditText>(R.id.edit_2)
    }

    private val edit1 by lazy {
        findViewById<EditText>(R.id.edit_1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTopBar().setTitle("密保问题")

        // If the extra is missing, toString on the null value gives the text "null", so the digit
        // views show "nul" and "null".
        userPhone = intent.getStringExtra("phone").toString()
        // take and takeLast return the whole string when it is shorter, so short numbers never
        // throw here.
        tvPhoneHartNumber.text = userPhone.take(3)
        tvPhoneFootNumber.text = userPhone.takeLast(4)

        // Middle four digits of the phone number, which the user has to enter
        val s = if (userPhone.length >= 7) {
            // For "12345678901" this yields "4567", the digits between the shown prefix and
            // suffix.
            userPhone.substring(3, 7)
        } else ""

        // The boxes are checked in order and the first empty one stops the click with the same
        // prompt.
        tvSure.setOnClickListener {
            if (edit1.text.toString().isEmpty()) {
                ToastUtil.toastShortMessage("请输入验证号码")
                return@setOnClickListener
            }
            if (edit2.text.toString().isEmpty()) {
                ToastUtil.toastShortMessage("请输入验证号码")
                return@setOnClickListener
            }
            if (edit3.text.toString().isEmpty()) {
                ToastUtil.toastShortMessage("请输入验证号码")
                return@setOnClickListener
            }
            if (edit4.text.toString().isEmpty()) {
                ToastUtil.toastShortMessage("请输入验证号码")
                return@setOnClickListener
            }
            // A box holding more than one character makes the joined text longer than four, so it
            // cannot match.
            val tempNum = "" + edit1.text + edit2.text + edit3.text + edit4.text

            // When the number is shorter than seven characters, s is empty and never matches four
            // filled boxes.
            if (tempNum == s) {
                ToastUtil.toastShortMessage("验证成功")
                startActivity(Intent(this, ValidateSecurityproblemActivity::class.java).apply {
                    putExtra("onlySee", true)
                })
            } else {
                ToastUtil.toastShortMessage("验证错误")
            }
        }
        edit1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Focus only moves forward; clearing a box does not send focus back.
                if (s?.length!! >= 1) {
                    edit2.requestFocus()
                }
            }

        })

        edit2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s?.length!! >= 1) {
                    edit3.requestFocus()
                }
            }

        })

        // edit4 gets no watcher because it is the last box.
        edit3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s?.length!! >= 1) {
                    edit4.requestFocus()
                }
            }

        })
    }
}
