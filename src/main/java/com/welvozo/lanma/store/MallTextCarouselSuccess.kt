/*
 * When the carousel fetch succeeds, posts true with the response's data to mallTextCarouselLV.
 * This mirrors the failure handler's pair shape, so observers read the flag before the data.
 */
package com.welvozo.lanma.store

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.MallTextCarouselData

internal class MallTextCarouselSuccess(
    private val viewModel: StoreViewModel
) : Function1<BaseResult<MallTextCarouselData>, Unit> {

    override fun invoke(it: BaseResult<MallTextCarouselData>) {
        viewModel.mallTextCarouselLV.value = true to it.data
    }
}
