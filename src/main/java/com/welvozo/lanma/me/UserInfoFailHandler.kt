package com.welvozo.lanma.me

/** Handler for get user info failure. */
internal class UserInfoFailHandler(private val viewModel: MeViewModel) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        // Posts null but leaves the info saved in UserManager untouched.
        viewModel.userInfoLV.value = null
    }
}
