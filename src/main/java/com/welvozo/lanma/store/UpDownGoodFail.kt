/*
 * Failure callback that publishes Pair(false, item) on upDownGoodLV, so observers know which
 * good's shelf change failed.
 */
package com.welvozo.lanma.store

import com.welvozo.lanma.bean.ShopGood

class UpDownGoodFail(private val viewModel: StoreViewModel, private val item: ShopGood) : (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.upDownGoodLV.value = Pair(false, item)
    }
}
