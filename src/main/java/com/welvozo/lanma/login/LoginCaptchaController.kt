/*
 * Tracks the captcha shown in a login captcha dialog: showCaptcha stores the new data, clears the
 * typed code and loads its image, while refreshCaptchaImage hands this controller and the view
 * model to LoginCaptchaHelper.refreshInto.
 */
package com.welvozo.lanma.login

import android.app.Dialog

import com.welvozo.lanma.bean.CaptchaData
import com.welvozo.lanma.databinding.DialogLoginCaptchaBinding

class LoginCaptchaController(
    private val dialog: Dialog,
    private val binding: DialogLoginCaptchaBinding,
    private val viewModel: LoginViewModel,
    initialCaptcha: CaptchaData
) {
    /**
     * Starts with the captcha passed in and is replaced on each showCaptcha.
     */
    private var captcha: CaptchaData? = initialCaptcha

    fun showCaptcha(captcha: CaptchaData) {
        this.captcha = captcha
        binding.etCaptchaCode.setText("")
        LoginCaptchaHelper.loadImage(binding, captcha.img)
    }

    fun dismissIfShowing() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    fun getCaptcha(): CaptchaData? = captcha

    fun refreshCaptchaImage() {
        LoginCaptchaHelper.refreshInto(this, viewModel)
    }
}
