/*
 * After a successful merge, posts true and the returned login data to mergeWxAppMobileLV. Unlike
 * the login callbacks, it leaves the stored error fields untouched.
 */
package com.welvozo.lanma.login

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.LoginData

/**
 * 微信账号合并手机号请求成功回调。
 *
 * @param viewModel 登录业务 ViewModel。
 */
internal class MergeWxAppMobileSuccess(
    private val viewModel: LoginViewModel
) : (BaseResult<LoginData>) -> Unit {

    /**
     * @param result 合并账号成功后的业务结果。
     */
    override fun invoke(result: BaseResult<LoginData>) {
        viewModel.mergeWxAppMobileLV.value = Pair(true, result.data)
    }
}
