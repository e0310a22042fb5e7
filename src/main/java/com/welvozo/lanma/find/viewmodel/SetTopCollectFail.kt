/*
 * Failure callback for updateUserCollectsById. It posts Pair(false, isTop) so observers still see
 * which isTop value was requested.
 */
package com.welvozo.lanma.find.viewmodel

class SetTopCollectFail(
    private val viewModel: CollectionViewModel,
    private val isTop: Boolean,
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.setTopLV.value = Pair(false, isTop)
    }
}
