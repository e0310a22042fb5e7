package com.welvozo.common.component.bean

/**
 * The backend's envelope. A single object comes in data; a list may come in data or, paged, in
 * rows with total. success and error are the backend's own flags, read beside code.
 */
class BaseResult<T>(
    //请求码
    val code: Int,
    //信息
    val msg: String?,
    //数据
    val data: T,
    //分页数据
    val rows: T,
    //记录总数
    val total: Int,
    val success: Boolean,
    val error: Boolean
)
