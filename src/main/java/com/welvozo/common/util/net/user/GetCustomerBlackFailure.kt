/*
 * On failure, publishes false, not null, to customerBlackLV.
 */
package com.welvozo.common.util.net.user

internal class GetCustomerBlackFailure(private val viewModel: UserViewModel) : (String, Int) -> Unit {

    override fun invoke(msg: String, i: Int) {
        viewModel.customerBlackLV.value = false
    }
}
