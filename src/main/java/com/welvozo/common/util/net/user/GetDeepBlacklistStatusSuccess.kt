/*
 * Publishes the fetched Boolean status. When the data is null the previous value stays, whereas a
 * failure sets the value to null.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult

internal class GetDeepBlacklistStatusSuccess(private val viewModel: UserViewModel) : (BaseResult<Boolean?>) -> Unit {

    override fun invoke(it: BaseResult<Boolean?>) {
        // Null data is not posted to observers.
        it.data?.let { status -> viewModel.deepBlacklistStatusLV.value = status }
    }
}
