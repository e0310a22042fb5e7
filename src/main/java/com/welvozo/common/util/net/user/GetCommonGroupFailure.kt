/*
 * On failure, publishes null so observers see no group list.
 */
package com.welvozo.common.util.net.user

internal class GetCommonGroupFailure(private val viewModel: UserViewModel) : (String, Int) -> Unit {

    override fun invoke(msg: String, i: Int) {
        viewModel.commonGroupsLV.value = null
    }
}
