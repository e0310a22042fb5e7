/*
 * Failure callback for the joined-groups page request, bound to the view model and the requested
 * page number.
 */
package com.welvozo.lanma.buinessgroup

/**
 * 获取我加入的事业部列表 请求失败
 */
internal class MyBuinessGroupFail(
    private val viewModel: BusinessGroupViewModel,
    private val pageNum:Int
) : Function2<String, Int, Unit> {

    override fun invoke(msg: String, code: Int) {
    }
}
