/*
 * On failure, publishes null, which is how these handlers clear deepBlacklistStatusLV.
 */
package com.welvozo.common.util.net.user

internal class GetDeepBlacklistStatusFailure(private val viewModel: UserViewModel) : (String, Int) -> Unit {

    override fun invoke(msg: String, i: Int) {
        viewModel.deepBlacklistStatusLV.value = null
    }
}
