/*
 * Stores the result data in inviteTextLV as its toString() text, whatever its type.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult

internal class InviteTextSuccessHandler(
    private val viewModel: UserViewModel
) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        viewModel.inviteTextLV.value = it.data.toString()
    }
}
