/*
 * A modal form for appealing a banned account, which collects an account, a reason and, when it is
 * enabled, a captcha answer. The host passes in the data with updateCaptcha, and it may do so
 * before or after onCreate builds the views. For that reason the data is stored, and each view
 * access is checked with isInitialized. When Confirm is tapped, the inputs are validated and
 * onSubmit is called once. Further submits are blocked until the host reports the outcome through
 * finishSubmit, and only a successful outcome closes the dialog.
 */
package com.welvozo.lanma.login

import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.melmezo.lanma.R
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.bean.CaptchaData

/**
 * Tapping the captcha image calls onRefreshCaptcha, and the host is expected to answer by calling
 * updateCaptcha with new data.
 */
class BannedAppealDialog(
    context: Context,
    private val prefilledAccount: String?,
    private val onSubmit: (account: String, reason: String, uuid: String?, captchaCode: String) -> Unit,
    private val onRefreshCaptcha: () -> Unit,
) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {

    private lateinit var accountEdit: EditText
    private lateinit var reasonEdit: EditText
    private lateinit var reasonPlaceholder: TextView
    private lateinit var reasonCount: TextView
    private lateinit var captchaEdit: EditText
    private lateinit var captchaImage: ImageView
    private lateinit var cancelButton: TextView
    private lateinit var confirmButton: TextView

    /**
     * This is kept so that captcha data that arrives before onCreate can be drawn once the views
     * exist.
     */
    private var captchaData: CaptchaData? = null
    /**
     * This is true from a validated submit until finishSubmit, and while it is true further
     * Confirm taps do nothing.
     */
    private var submitting = false
    /**
     * When this is true, the captcha answer is neither required nor sent.
     */
    private var captchaDisabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_banned_appeal)
        // Back presses and outside touches are both ignored, so the Cancel button and a successful
        // submit are the only ways the dialog closes.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // 自定义窗口样式
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val attrs = attributes
            attrs.dimAmount = 0.55f
            attributes = attrs
            // 设置窗口宽度 (82% of screen)
            val metrics = context.resources.displayMetrics
            // For example, a 1080 px wide screen gives a dialog 885 px wide, and the height
            // follows the content.
            setLayout((metrics.widthPixels * 0.82f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        accountEdit = findViewById(R.id.etAppealAccount)
        reasonEdit = findViewById(R.id.etAppealReason)
        reasonPlaceholder = findViewById(R.id.tvAppealReasonPlaceholder)
        reasonCount = findViewById(R.id.tvAppealReasonCount)
        captchaEdit = findViewById(R.id.etAppealCaptchaCode)
        captchaImage = findViewById(R.id.ivAppealCaptcha)
        cancelButton = findViewById(R.id.btnAppealCancel)
        confirmButton = findViewById(R.id.btnAppealConfirm)

        // 预填账号, 限制输入为字母+数字 (兼容手机号/账号)
        accountEdit.setText(sanitizeAccount(prefilledAccount ?: ""))
        // This puts the caret after the prefilled text.
        accountEdit.setSelection(accountEdit.text?.length ?: 0)
        accountEdit.addTextChangedListener(object : android.text.TextWatcher {
            // Calling setText inside afterTextChanged fires the watcher again, and this flag stops
            // that nested call from filtering a second time.
            private var isChanging = false
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                if (isChanging) return
                val raw = s?.toString() ?: ""
                val filtered = sanitizeAccount(raw)
                if (filtered != raw) {
                    isChanging = true
                    accountEdit.setText(filtered)
                    // For example, typing "ab-c" is replaced by "abc", and the caret moves to
                    // position 3.
                    accountEdit.setSelection(filtered.length)
                    isChanging = false
                }
            }
        })
        // placeholder & counter
        updateReasonCount()
        reasonEdit.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) { updateReasonCount() }
        })

        captchaImage.setOnClickListener { onRefreshCaptcha() }

        cancelButton.setOnClickListener { closeDialog() }
        confirmButton.setOnClickListener { submitAppeal() }

        // This draws captcha data that updateCaptcha received before the views existed.
        captchaData?.let { showCaptcha(it) }

        accountEdit.requestFocus()
    }

    fun updateCaptcha(data: CaptchaData?) {
        captchaData = data
        // A null value clears the stored data but leaves the current image and visibility as they
        // are.
        data ?: return
        if (!data.captchaEnabled) {
            captchaDisabled = true
            // If the views are not built yet, only the flag takes effect.
            if (::captchaEdit.isInitialized) captchaEdit.visibility = View.GONE
            if (::captchaImage.isInitialized) captchaImage.visibility = View.GONE
        } else {
            captchaDisabled = false
            // If the image view is not built yet, onCreate draws the stored data later.
            if (::captchaImage.isInitialized) showCaptcha(data)
        }
    }

    private fun showCaptcha(data: CaptchaData) {
        // Each new captcha clears the previous answer.
        if (::captchaEdit.isInitialized) captchaEdit.setText("")
        val imgValue = data.img.orEmpty()
        if (imgValue.isEmpty()) return
        // URLs are loaded through Glide, and any other non-empty value is treated as Base64.
        if (imgValue.startsWith("http://") || imgValue.startsWith("https://")) {
            Glide.with(captchaImage).load(imgValue).into(captchaImage)
            return
        }
        try {
            // This removes a prefix up to the first comma, as in "data:image/png;base64,...". A
            // value with no comma is decoded whole.
            val base64 = imgValue.substringAfter(",", imgValue)
            val bytes = Base64.decode(base64, Base64.DEFAULT)
            val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            captchaImage.setImageBitmap(bmp)
        } catch (_: Exception) { }
    }

    private fun submitAppeal() {
        // This ignores taps while an earlier submit is still waiting for finishSubmit.
        if (submitting) return
        val account = accountEdit.text?.toString()?.trim() ?: ""
        val reason = reasonEdit.text?.toString()?.trim() ?: ""
        val captchaCode = captchaEdit.text?.toString()?.trim() ?: ""

        if (account.isEmpty()) {
            ToastUtil.toastShortMessage("请输入手机号/账号")
            return
        }
        if (reason.isEmpty()) {
            ToastUtil.toastShortMessage("请输入申诉理由")
            return
        }
        // The captcha answer is required only while the captcha is enabled.
        if (!captchaDisabled && captchaCode.isEmpty()) {
            ToastUtil.toastShortMessage("请输入计算结果")
            return
        }

        // This stays true until the host calls finishSubmit. Without that call, Confirm stays
        // inert.
        submitting = true
        if (captchaDisabled) {
            // When the captcha is disabled, no uuid and an empty code are sent, even if text was
            // typed.
            onSubmit(account, reason, null, "")
        } else {
            onSubmit(account, reason, captchaData?.uuid, captchaCode)
        }
    }

    fun finishSubmit(success: Boolean) {
        submitting = false
        // On failure the dialog stays open so the user can retry.
        if (success) closeDialog()
    }

    private fun closeDialog() {
        hideKeyboard(accountEdit)
        hideKeyboard(reasonEdit)
        // Any exception thrown by dismiss is swallowed.
        try {
            dismiss()
        } catch (_: Throwable) { }
    }

    private fun hideKeyboard(view: View?) {
        if (view == null) return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun updateReasonCount() {
        val len = reasonEdit.text?.toString()?.length ?: 0
        reasonPlaceholder.visibility = if (len == 0) View.VISIBLE else View.GONE
        // This shows the length against 300 but does not itself cap the input.
        reasonCount.text = "${len}/300"
    }

    private fun sanitizeAccount(text: String): String {
        val sb = StringBuilder(text.length)
        for (ch in text) {
            // The code < 128 test keeps only ASCII letters and digits. For example, "张三a1" becomes
            // "a1", and full-width digits are dropped.
            if (ch.isLetterOrDigit() && ch.code < 128) {
                sb.append(ch)
            }
        }
        return sb.toString()
    }
}
