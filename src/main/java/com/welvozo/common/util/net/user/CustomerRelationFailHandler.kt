/*
 * When the customer-relation request fails, sets customerLV to false and ignores both arguments.
 */
package com.welvozo.common.util.net.user

internal class CustomerRelationFailHandler(
    private val viewModel: UserViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, i: Int) {
        viewModel.customerLV.value = false
    }
}
