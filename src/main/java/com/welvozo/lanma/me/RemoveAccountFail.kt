/*
 * Sets deleteAccountLV to false when the cancellation request fails.
 */
package com.welvozo.lanma.me

class RemoveAccountFail(private val viewModel: MeViewModel):(String,Int)->Unit  {

    override operator fun invoke(msg: String, code: Int) {
        viewModel.deleteAccountLV.value = false
    }
}
