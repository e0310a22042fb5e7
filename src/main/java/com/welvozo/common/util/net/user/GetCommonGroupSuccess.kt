/*
 * Publishes the response data unchanged, so null data looks the same to observers as a failure.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.BobGroup

internal class GetCommonGroupSuccess(private val viewModel: UserViewModel) : (BaseResult<List<BobGroup>?>) -> Unit {

    override fun invoke(it: BaseResult<List<BobGroup>?>) {
        viewModel.commonGroupsLV.value = it.data
    }

}
