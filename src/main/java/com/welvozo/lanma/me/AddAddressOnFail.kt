/*
 * Failure callback for the add-address call; sets modifyAddressLV to false.
 */
package com.welvozo.lanma.me

//添加地址失败
class AddAddressOnFail(private val viewModel: MeViewModel): (String, Int) -> Unit {

    override fun invoke(msg: String, code: Int) {
        viewModel.modifyAddressLV.value = false
    }
}
