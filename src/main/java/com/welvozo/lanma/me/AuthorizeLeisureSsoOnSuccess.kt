/*
 * Success callback for leisure SSO authorization. It posts true paired with the response's
 * launchUrl, which is null when data is absent.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.LeisureSsoAuthorizeBean

//休闲SSO授权成功
class AuthorizeLeisureSsoOnSuccess(private val viewModel: MeViewModel)
    : (BaseResult<LeisureSsoAuthorizeBean>) -> Unit {

    override fun invoke(it: BaseResult<LeisureSsoAuthorizeBean>) {
        viewModel.leisureAuthorizeResultLV.value = Pair(true, it.data?.launchUrl)
    }
}
