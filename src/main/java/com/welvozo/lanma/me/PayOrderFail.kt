/*
 * Posts (false, orderNo, null) so observers can tell which order failed.
 */
package com.welvozo.lanma.me

class PayOrderFail(private val viewModel: MeViewModel,private val orderNo: String):(String,Int)->Unit  {

    override operator fun invoke(msg: String, code: Int) {
        viewModel.payOrderLV.value = Triple(false, orderNo, null)
    }
}
