/*
 * Failure callback for setCollectCover. It sets setCoverLV to false and drops the message and
 * code.
 */
package com.welvozo.lanma.find.viewmodel

class SetCoverFail(
    private val viewModel: CollectionViewModel,
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.setCoverLV.value = false
    }
}
