/*
 * On a successful WeChat info submission, clears the pending invite code and posts success without
 * passing on the response data.
 */
package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.ClipboardCardRouter
import com.welvozo.lanma.bean.LoginData

internal class FinishWxAppUserInfoSuccess(private val viewModel: LoginViewModel) : (BaseResult<LoginData>) -> Unit {
    override fun invoke(it: BaseResult<LoginData>) {
        ClipboardCardRouter.consumePendingInviteCode() // sent with this request, so bound now
        viewModel.wxFinishInfoLV.value = Pair(true, null)
    }
}
