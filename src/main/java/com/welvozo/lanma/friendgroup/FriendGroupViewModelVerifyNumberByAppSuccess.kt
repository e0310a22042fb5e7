/*
 * When verification succeeds, this publishes the server's message and data together as a pair in
 * luckNumberSearchLV.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.LuckSearchNumberBean

class FriendGroupViewModelVerifyNumberByAppSuccess(private val viewModel: FriendGroupViewModel):(BaseResult<LuckSearchNumberBean>)->Unit{
    override fun invoke(result: BaseResult<LuckSearchNumberBean>) {
        // A null msg becomes an empty string, so the pair's first value is never null, while data
        // is passed on as it is.
        viewModel.luckNumberSearchLV.value = Pair(result.msg?:"",result.data)
    }
}
