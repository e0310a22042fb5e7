/*
 * Fetches a login captcha through LoginViewModel and, when one is required, shows it in a dialog
 * where the user types the answer. show sends each fetch result to one of three outcomes: cancel
 * on failure or bad data, onCaptchaDisabled when captcha is turned off, or the dialog. The dialog
 * wraps a LoginCaptchaController holding the current captcha. Tapping the image asks it to
 * refresh, and confirm reads the uuid from it. The confirm callback receives that controller so
 * the caller can act on it.
 */
package com.welvozo.lanma.login

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Base64
import android.view.LayoutInflater
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.bean.CaptchaData
import com.welvozo.lanma.databinding.DialogLoginCaptchaBinding

/**
 * 验证码拉取与弹窗。对外提供 [show]。
 */
object LoginCaptchaHelper {

    /**
     * Checks run in order. A null result and an empty uuid both toast and call onCancel, while a
     * disabled captcha calls only onCaptchaDisabled, with no toast.
     */
    fun show(
        context: Context,
        viewModel: LoginViewModel,
        onVerifySuccess: (session: LoginCaptchaController, uuid: String, code: String) -> Unit,
        onCancel: (() -> Unit)? = null,
        onCaptchaDisabled: (() -> Unit)? = null
    ) {
        viewModel.getLoginCaptchaWithCallback { captchaData ->
            if (captchaData == null) {
                ToastUtil.toastShortMessage("获取安全验证失败")
                onCancel?.invoke()
                return@getLoginCaptchaWithCallback
            }
            if (!captchaData.captchaEnabled) {
                onCaptchaDisabled?.invoke()
                return@getLoginCaptchaWithCallback
            }
            if (captchaData.uuid.isNullOrEmpty()) {
                ToastUtil.toastShortMessage("安全验证数据异常")
                onCancel?.invoke()
                return@getLoginCaptchaWithCallback
            }
            showDialog(
                context = context,
                viewModel = viewModel,
                firstCaptcha = captchaData,
                onConfirm = onVerifySuccess,
                onCancel = onCancel
            )
        }
    }

    /**
     * The activity form: a captcha that is disabled, fails to load or is closed unsolved all call
     * onDismissWithoutVerify.
     */
    fun show(
        activity: Activity,
        viewModel: LoginViewModel,
        onVerifySuccess: (session: LoginCaptchaController, uuid: String, code: String) -> Unit,
        onDismissWithoutVerify: (() -> Unit)? = null
    ) = show(activity as Context, viewModel, onVerifySuccess, onDismissWithoutVerify, onDismissWithoutVerify)

    /**
     * Fetches a new captcha and hands it to the existing session; on failure the session is not
     * touched and only a toast is shown.
     */
    fun refreshInto(session: LoginCaptchaController, viewModel: LoginViewModel) {
        viewModel.getLoginCaptchaWithCallback { captchaData ->
            if (captchaData == null) {
                ToastUtil.toastShortMessage("刷新验证码失败")
                return@getLoginCaptchaWithCallback
            }
            session.showCaptcha(captchaData)
        }
    }

    /**
     * A null or empty img leaves the view as it is. http(s) values load through Glide, and
     * anything else is treated as Base64 image data.
     */
    fun loadImage(binding: DialogLoginCaptchaBinding, img: String?) {
        if (img.isNullOrEmpty()) return
        val isUrl = img.startsWith("http://") || img.startsWith("https://")
        if (isUrl) {
            Glide.with(binding.ivCaptcha)
                .load(img)
                .into(binding.ivCaptcha)
        } else {
            try {
                // Strips a data-URI prefix: "data:image/png;base64,AAAA" gives "AAAA", and a
                // string with no comma is decoded whole.
                val raw = img.substringAfter(",", img)
                val bytes = Base64.decode(raw, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                binding.ivCaptcha.setImageBitmap(bitmap)
            } catch (e: Exception) {
                // Undecodable image data leaves the view unchanged.
            }
        }
    }

    private fun showDialog(
        context: Context,
        viewModel: LoginViewModel,
        firstCaptcha: CaptchaData,
        onConfirm: (LoginCaptchaController, String, String) -> Unit,
        onCancel: (() -> Unit)?
    ) {
        val binding = DialogLoginCaptchaBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(context).apply {
            setContentView(binding.root)
            setCanceledOnTouchOutside(true)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val session = LoginCaptchaController(dialog, binding, viewModel, firstCaptcha)

        loadImage(binding, firstCaptcha.img)

        binding.ivCaptcha.setOnClickListener {
            session.refreshCaptchaImage()
        }
        binding.btnCancel.setOnClickListener {
            dialog.cancel()
        }
        binding.btnConfirm.setOnClickListener {
            val code = binding.etCaptchaCode.text?.toString()?.trim().orEmpty()
            if (code.isEmpty()) {
                ToastUtil.toastShortMessage("请输入计算结果")
                return@setOnClickListener
            }
            // Read from the session at click time, not from firstCaptcha, so the answer is paired
            // with whatever captcha the session holds then.
            val uuid = session.getCaptcha()?.uuid.orEmpty()
            if (uuid.isEmpty()) {
                ToastUtil.toastShortMessage("验证码已失效，请刷新")
                return@setOnClickListener
            }
            // The dialog stays open here; closing it or refreshing after a wrong answer is left to
            // the callback, through the session.
            onConfirm(session, uuid, code)
        }
        // onCancel fires on back, outside touch or the Cancel button, which uses cancel().
        if (onCancel != null) {
            // Only the cancel paths reach onCancel; closing the dialog with dismiss() does not
            // call it.
            dialog.setOnCancelListener { onCancel() }
        }
        dialog.show()
        // Sized after show(). The width is 82% of the screen: for example, 1080 px gives 885 px
        // after truncation.
        dialog.window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.82f).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }
}
