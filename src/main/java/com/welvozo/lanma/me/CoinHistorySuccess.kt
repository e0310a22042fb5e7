/*
 * Posts Triple(true, pageNum, result) to coinHistoryLV. The whole PageDataResult is passed, not
 * only its data, together with the requested page number.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.bean.CoinRecord

internal class CoinHistorySuccess(
    private val viewModel: MeViewModel,
    private val pageNum: Int
) : (PageDataResult<CoinRecord>) -> Unit {
    override fun invoke(it: PageDataResult<CoinRecord>) {
        viewModel.coinHistoryLV.value = Triple(true, pageNum, it)
    }
}
