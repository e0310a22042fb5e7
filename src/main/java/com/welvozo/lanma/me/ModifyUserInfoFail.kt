/*
 * Ignores the message and code and sets modifyUserInfoLV to false.
 */
package com.welvozo.lanma.me

class ModifyUserInfoFail(private val viewModel: MeViewModel):(String,Int)->Unit  {

    override operator fun invoke(msg: String, code: Int) {
        viewModel.modifyUserInfoLV.value = false
    }
}
