package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.common.util.net.api.IMNetApi

/** Marks the moments notifications read; nothing waits for the answer. */
class ClearUnreadMessageRequest : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(it: RetrofitDSL<BaseResult<Any>>) {
        it.api = Net.create(IMNetApi::class.java).clearUnreadMessage()
    }
}
