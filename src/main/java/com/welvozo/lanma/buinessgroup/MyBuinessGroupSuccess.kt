/*
 * Success callback for the joined-groups page request; each instance is bound to the view model
 * and the page number it was created for.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.bean.BusinessGroupBean

/**
 * 获取我加入的事业部列表 请求成功
 */
internal class MyBuinessGroupSuccess(
    private val viewModel: BusinessGroupViewModel,
    private val pageNum: Int
) : Function1<PageDataResult<BusinessGroupBean>, Unit> {

    override fun invoke(result: PageDataResult<BusinessGroupBean>) {
    }
}
