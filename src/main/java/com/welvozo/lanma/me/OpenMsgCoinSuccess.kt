/*
 * Posts the response data as a string; null data becomes the text "null", not a null value.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

class OpenMsgCoinSuccess(private val viewModel: MeViewModel):(BaseResult<Any?>)->Unit  {

    override operator fun invoke(it: BaseResult<Any?>) {
        viewModel.openMsgCoinLV.value = it.data.toString()
    }
}
