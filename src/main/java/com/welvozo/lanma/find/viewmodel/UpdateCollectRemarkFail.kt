/*
 * Failure callback for the collect remark update. It sets updateCollectRemarkLV to false and
 * ignores the message and code.
 */
package com.welvozo.lanma.find.viewmodel

class UpdateCollectRemarkFail(
    private val viewModel: CollectionViewModel,
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.updateCollectRemarkLV.value = false
    }
}
