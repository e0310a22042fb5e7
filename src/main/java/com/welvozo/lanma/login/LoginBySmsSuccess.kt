package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.AppSPUtils
import com.welvozo.common.util.ClipboardCardRouter
import com.welvozo.lanma.bean.LoginData

/**
 * 验证码登录请求成功回调。
 *
 * @param phone 当前登录手机号。
 * @param viewModel 登录业务 ViewModel。
 */
internal class LoginBySmsSuccess(
    private val viewModel: LoginViewModel,
    private val phone: String
) : (BaseResult<LoginData>) -> Unit {

    /**
     * @param result 验证码登录成功后的业务结果。
     */
    override fun invoke(result: BaseResult<LoginData>) {
        // Errors are cleared before loginLV changes, so its observers never read a stale error.
        viewModel.lastLoginErrorMsg = null
        viewModel.lastLoginErrorCode = null
        // The phone is saved only on success; a failure leaves the stored loginPhone as it was.
        AppSPUtils.getInstance().put("loginPhone", phone, true)
        ClipboardCardRouter.consumePendingInviteCode() // sent with this login, so bound now
        viewModel.loginLV.value = Pair(true, result.data)
    }
}
