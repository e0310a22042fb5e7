/*
 * On failure, sets openMsgCoinLV to null rather than posting false.
 */
package com.welvozo.lanma.me

class OpenMsgCoinFail(private val viewModel: MeViewModel):(String,Int)->Unit  {

    override operator fun invoke(msg: String, code: Int) {
        viewModel.openMsgCoinLV.value = null
    }
}
