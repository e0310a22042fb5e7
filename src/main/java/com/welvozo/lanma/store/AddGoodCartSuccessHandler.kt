/*
 * Posts true and the server's message to addGoodCartLV once the add-to-cart call succeeds.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult

internal class AddGoodCartSuccessHandler(private val viewModel: StoreViewModel) :
    (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        viewModel.addGoodCartLV.value = Pair(true, it.msg)
    }
}
