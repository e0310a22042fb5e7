/*
 * Singleton success callback for the member-list request; it holds no state, so one instance
 * serves every request.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.bean.BaseResult

/**
 * 获取事业部成员列表 请求成功
 */
internal object CircleMemberListSuccess : Function1<BaseResult<List<PostCoin>>, Unit> {

    override fun invoke(result: BaseResult<List<PostCoin>>) {
    }
}
