/*
 * Collects an account, an appeal reason and, when enabled, a captcha answer in a dialog that
 * cannot be dismissed by back press or outside taps, then passes them to the onSubmit callback.
 * Captcha data arrives through bindCaptcha, which may run before onCreate; it is stored and
 * applied once the views exist. The submitting flag blocks repeated submits until the caller
 * reports back through onSubmitFinished, and only a successful result closes the dialog. Tapping
 * the captcha image calls onRefreshCaptcha, and a new captcha is shown by calling bindCaptcha
 * again.
 */
package com.welvozo.lanma.login

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.melmezo.lanma.R
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.bean.CaptchaData

@SuppressLint("SetTextI18n")
class CaptchaAppealDialog(
    context: Context,
    private val prefilledAccount: String?,
    private val onSubmit: (account: String, reason: String, uuid: String?, code: String?) -> Unit,
    private val onRefreshCaptcha: () -> Unit
) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
    private lateinit var accountInput: EditText
    private lateinit var reasonInput: EditText
    private lateinit var reasonPlaceholder: TextView
    private lateinit var reasonCount: TextView
    private lateinit var captchaPrompt: TextView
    private lateinit var captchaContainer: View
    private lateinit var captchaCodeInput: EditText
    private lateinit var captchaImage: ImageView
    private lateinit var cancelButton: TextView
    private lateinit var confirmButton: TextView

    /**
     * Set in submit and cleared only by onSubmitFinished, so until the caller reports back, taps
     * on confirm do nothing.
     */
    private var submitting = false
    /**
     * Kept so that data bound before onCreate can still be applied there.
     */
    private var captcha: CaptchaData? = null
    /**
     * Stays false until a captcha with captchaEnabled false is bound, so with no captcha bound an
     * answer is still required and the uuid sent is null.
     */
    private var captchaDisabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_banned_appeal)
        // Combined with setCancelable(false), the dialog closes only through the cancel button or
        // a successful submit.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            attributes = attributes.apply { dimAmount = 0.55f }
            // The dialog is 82% of the screen width, e.g. 1080 px gives 885 px after truncation.
            val width = (this@CaptchaAppealDialog.context.resources.displayMetrics.widthPixels * 0.82f).toInt()
            setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        accountInput = findViewById(R.id.etAppealAccount)
        reasonInput = findViewById(R.id.etAppealReason)
        reasonPlaceholder = findViewById(R.id.tvAppealReasonPlaceholder)
        reasonCount = findViewById(R.id.tvAppealReasonCount)
        captchaPrompt = findViewById(R.id.tvAppealCaptchaPrompt)
        captchaContainer = findViewById(R.id.llAppealCaptcha)
        captchaCodeInput = findViewById(R.id.etAppealCaptchaCode)
        captchaImage = findViewById(R.id.ivAppealCaptcha)
        cancelButton = findViewById(R.id.btnAppealCancel)
        confirmButton = findViewById(R.id.btnAppealConfirm)

        accountInput.setText(sanitizeInput(prefilledAccount.orEmpty()))
        // Puts the cursor after the prefilled text.
        accountInput.setSelection(accountInput.text?.length ?: 0)
        accountInput.addTextChangedListener(object : TextWatcher {
            // setText inside afterTextChanged fires this watcher again, so the flag stops that
            // nested call from re-filtering.
            private var updatingText = false

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                if (updatingText) return
                val raw = s?.toString().orEmpty()
                val sanitized = sanitizeInput(raw)
                // Rewrites only when characters were dropped, e.g. "ab c1" becomes "abc1" with the
                // cursor at the end.
                if (sanitized != raw) {
                    updatingText = true
                    accountInput.setText(sanitized)
                    accountInput.setSelection(sanitized.length)
                    updatingText = false
                }
            }
        })

        reasonInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                updateReasonHint()
            }
        })

        captchaImage.setOnClickListener {
            onRefreshCaptcha()
        }

        cancelButton.setOnClickListener {
            closeDialog()
        }

        confirmButton.setOnClickListener {
            submit()
        }

        // Applies a captcha that was bound before the views existed.
        captcha?.let { bindCaptcha(it) }
        updateReasonHint()
        accountInput.requestFocus()
    }

    /**
     * On failure the dialog stays open with the entered text kept, and confirm works again.
     */
    fun onSubmitFinished(success: Boolean) {
        submitting = false
        if (success) {
            closeDialog()
        }
    }

    private fun closeDialog() {
        hideKeyboard(accountInput)
        hideKeyboard(reasonInput)
        // Any exception thrown by dismiss is discarded.
        runCatching { dismiss() }
    }

    fun bindCaptcha(captcha: CaptchaData?) {
        this.captcha = captcha
        if (captcha == null) {
            return
        }
        captchaDisabled = !captcha.captchaEnabled
        val visibility = if (captchaDisabled) View.GONE else View.VISIBLE
        // Views may not exist yet when called before onCreate
        if (::captchaPrompt.isInitialized) {
            captchaPrompt.visibility = visibility
        }
        if (::captchaContainer.isInitialized) {
            captchaContainer.visibility = visibility
        }
        // When disabled, no image is loaded and the previous image is left in place.
        if (captchaDisabled) {
            return
        }
        if (::captchaImage.isInitialized) {
            showCaptchaImage(captcha)
        }
    }

    private fun submit() {
        // Ignores taps while a previous submission is still pending.
        if (submitting) return

        val account = accountInput.text?.toString()?.trim().orEmpty()
        val reason = reasonInput.text?.toString()?.trim().orEmpty()
        val code = captchaCodeInput.text?.toString()?.trim().orEmpty()

        if (account.isEmpty()) {
            ToastUtil.toastShortMessage("请输入手机号/账号")
            return
        }
        if (reason.isEmpty()) {
            ToastUtil.toastShortMessage("请输入申诉理由")
            return
        }
        // The answer is checked only when the captcha is enabled.
        if (!captchaDisabled && code.isEmpty()) {
            ToastUtil.toastShortMessage("请输入计算结果")
            return
        }

        submitting = true
        if (captchaDisabled) {
            // With the captcha off, the uuid is null and the code is an empty string rather than
            // null.
            onSubmit(account, reason, null, "")
        } else {
            onSubmit(account, reason, captcha?.uuid, code)
        }
    }

    private fun showCaptchaImage(captcha: CaptchaData) {
        if (::captchaCodeInput.isInitialized) {
            // Clears any earlier answer each time a new captcha is shown.
            captchaCodeInput.setText("")
        }
        val imgRaw = captcha.img ?: return
        if (imgRaw.isEmpty()) return
        
        if (imgRaw.startsWith("http://") || imgRaw.startsWith("https://")) {
            Glide.with(captchaImage).load(imgRaw).into(captchaImage)
        } else {
            // Base64 image, optionally prefixed with a data URI header
            try {
                // Strips a header up to the first comma, e.g. "data:image/png;base64,XYZ" gives
                // "XYZ"; a string with no comma passes unchanged.
                val payload = imgRaw.substringAfter(",", imgRaw)
                val bytes = Base64.decode(payload, Base64.DEFAULT)
                // decodeByteArray returns null for bytes that are not an image, which clears the
                // view, while invalid Base64 throws and leaves the old image.
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                captchaImage.setImageBitmap(bitmap)
            } catch (e: Exception) {
            }
        }
    }

    private fun updateReasonHint() {
        val text = reasonInput.text?.toString().orEmpty()
        // The placeholder shows only while the field is empty; 12 typed characters show "12/300".
        reasonPlaceholder.visibility = if (text.isEmpty()) View.VISIBLE else View.GONE
        reasonCount.text = "${text.length}/300"
    }

    // Keeps only ASCII letters and digits
    private fun sanitizeInput(raw: String): String {
        // isLetterOrDigit also accepts non-ASCII letters, so the code check drops them, e.g.
        // "aé1_" becomes "a1".
        return raw.filter { it.isLetterOrDigit() && it.code < 128 }
    }

    private fun hideKeyboard(target: View?) {
        val view = target ?: return
        // If the service is unavailable, the cast yields null and the keyboard is left as is.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
