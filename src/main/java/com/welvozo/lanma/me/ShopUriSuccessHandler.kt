/*
 * Publishes the returned shop URI string to shopUriLV, passing null data through as null.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

/** Handler for get shop uri result. */
internal class ShopUriSuccessHandler(private val viewModel: MeViewModel) : (BaseResult<String>) -> Unit {
    override fun invoke(result: BaseResult<String>) {
        viewModel.shopUriLV.value = result.data
    }
}
