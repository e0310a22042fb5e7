/*
 * Posts Triple(true, pageNum, result) to integralHistoryLV. It keeps the whole PageDataResult
 * rather than only its data, so observers get the paging information along with the requested page
 * number.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.bean.IntegralRecord

internal class IntegralHistorySuccess(
    private val viewModel: MeViewModel,
    private val pageNum: Int
) : (PageDataResult<IntegralRecord>) -> Unit {
    override fun invoke(it: PageDataResult<IntegralRecord>) {
        viewModel.integralHistoryLV.value = Triple(
            true,
            pageNum,
            it
        )
    }
}
