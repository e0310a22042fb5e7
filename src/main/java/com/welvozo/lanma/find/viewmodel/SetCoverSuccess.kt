/*
 * Success callback for setCollectCover. It sets setCoverLV to true and ignores the response.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.common.component.bean.BaseResult

class SetCoverSuccess(
    private val viewModel: CollectionViewModel,
) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        viewModel.setCoverLV.value = true
    }
}
