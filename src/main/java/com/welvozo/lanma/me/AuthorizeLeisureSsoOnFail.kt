/*
 * Failure callback for leisure SSO authorization; posts Pair(false, null) to
 * leisureAuthorizeResultLV.
 */
package com.welvozo.lanma.me

//休闲SSO授权失败
class AuthorizeLeisureSsoOnFail(private val viewModel: MeViewModel)
    : (String, Int) -> Unit {

    override fun invoke(msg: String, code: Int) {
        viewModel.leisureAuthorizeResultLV.value = Pair(false, null)
    }
}
