/*
 * Lets the user submit a real name and ID number for certification, or shows an already certified
 * identity in masked, read-only form. onCreate binds the views, registers observers on
 * identityCertificationLV and userExtraLV of the shared MeViewModel, and then requests the user's
 * extra data. A certified profile switches the screen to the masked view. Submitting runs local
 * checks, shows progress and calls identityCertification. A true result refreshes the user info
 * and closes the screen.
 */
package com.welvozo.lanma.me.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.me.MeViewModel

class IdentityCertificationActivity : BaseActivity() {

    private lateinit var etName: EditText
    private lateinit var etIdCard: EditText
    private lateinit var tvSubmit: TextView
    private lateinit var llCertifiedStatus: LinearLayout
    private lateinit var tvCertifiedName: TextView
    private lateinit var tvCertifiedIdCard: TextView

    /**
     * The ViewModel is created lazily, on first access, which happens in onCreate after
     * super.onCreate has run.
     */
    private val viewModel: MeViewModel by lazy {
        createViewModel(MeViewModel::class.java)
    }

    override fun getContentLayoutId(): Int = R.layout.activity_identity_certification

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getTopBar().setTitle("实名认证")

        etName = findViewById(R.id.etName)
        etIdCard = findViewById(R.id.etIdCard)
        tvSubmit = findViewById(R.id.tvSubmit)
        llCertifiedStatus = findViewById(R.id.llCertifiedStatus)
        tvCertifiedName = findViewById(R.id.tvCertifiedName)
        tvCertifiedIdCard = findViewById(R.id.tvCertifiedIdCard)

        tvSubmit.setOnClickListener { submitCertification() }

        // Progress is hidden on every emission, but only true closes the screen, so a false or
        // null result leaves the form open for another try.
        viewModel.identityCertificationLV.observe(this) { success ->
            hideProgress()
            if (success == true) {
                ToastUtil.toastShortMessage("认证成功")
                viewModel.getUserInfo()
                finish()
            }
        }

        // The screen becomes read-only only when isRealName is 1 and both realName and idCard are
        // non-empty; otherwise the form stays editable.
        viewModel.userExtraLV.observe(this) { userExtra ->
            if (userExtra?.isRealName == 1 && !userExtra.realName.isNullOrEmpty() && !userExtra.idCard.isNullOrEmpty()) {
                showCertifiedStatus(userExtra.realName!!, userExtra.idCard!!)
            }
        }

        // This is requested after the observers are registered, so its result reaches the
        // userExtraLV observer above.
        viewModel.getUserExtra()
    }

    private fun showCertifiedStatus(name: String, idCard: String) {
        etName.isEnabled = false
        etIdCard.isEnabled = false
        tvSubmit.visibility = View.GONE
        llCertifiedStatus.visibility = View.VISIBLE

        // The first character is kept and the rest become asterisks, so a three-character name
        // shows as its first character plus "**"; a one-character name is shown as is.
        val maskedName = if (name.length > 1) {
            name.first() + "*".repeat(name.length - 1)
        } else {
            name
        }
        // The first three and last three characters are kept, so an 18-character ID shows 3
        // characters, 12 asterisks and 3 characters; an ID shorter than 6 is shown whole.
        val maskedIdCard = if (idCard.length >= 6) {
            idCard.substring(0, 3) + "*".repeat(idCard.length - 6) + idCard.takeLast(3)
        } else {
            idCard
        }

        tvCertifiedName.text = "姓名：$maskedName"
        tvCertifiedIdCard.text = "身份证号：$maskedIdCard"

        // The masked values also go into the disabled inputs, so the raw values never appear
        // there.
        etName.setText(maskedName)
        etIdCard.setText(maskedIdCard)
    }

    /**
     * The checks run in order and stop at the first failure with a toast; only trimmed values are
     * sent.
     */
    private fun submitCertification() {
        val realName = etName.text.toString().trim()
        val idCard = etIdCard.text.toString().trim()

        if (realName.isEmpty()) {
            ToastUtil.toastShortMessage("请输入姓名")
            return
        }
        if (idCard.isEmpty()) {
            ToastUtil.toastShortMessage("请输入身份证号")
            return
        }
        if (!isValidIdCard(idCard)) {
            ToastUtil.toastShortMessage("请输入正确的身份证号")
            return
        }

        showProgress()
        viewModel.identityCertification(realName, idCard)
    }

    /**
     * This checks format only: exactly 18 characters, the first 17 digits, and a last character
     * that is a digit or X in either case. So 17 digits followed by a lowercase x passes, and any
     * 17-character input fails.
     */
    private fun isValidIdCard(idCard: String): Boolean {
        if (idCard.length != 18) return false
        if (!idCard.substring(0, 17).all { it.isDigit() }) return false
        val last = idCard.last().uppercaseChar()
        return last.isDigit() || last == 'X'
    }
}
