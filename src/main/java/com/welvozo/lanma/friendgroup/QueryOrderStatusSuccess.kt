/*
 * Success callback that copies the response's data into queryOrderStatusLV. The failure callback
 * sets the same LiveData to null.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PayInfo

class QueryOrderStatusSuccess(private val viewModel: FriendGroupViewModel) : (BaseResult<PayInfo>) -> Unit {
    override fun invoke(it: BaseResult<PayInfo>) {
        viewModel.queryOrderStatusLV.value = it.data
    }
}
