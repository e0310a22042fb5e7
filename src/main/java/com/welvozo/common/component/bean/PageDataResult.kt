package com.welvozo.common.component.bean

/**
 * rows is nullable, so a missing list must be handled as well as an empty one.
 */
class PageDataResult<T>(
    //请求码
    val code: Int,
    //信息
    val msg: String?,
    //数据
    val rows: List<T>?,
    //记录总数
    val total: Int)
