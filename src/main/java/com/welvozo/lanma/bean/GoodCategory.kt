package com.welvozo.lanma.bean

import java.io.Serializable

/**
 * Implements Serializable, so any added field must also be serializable.
 */
data class GoodCategory (
    val categoryId: Long, // 分类 ID
    val createTime: String, // 创建时间
    val leaf: Boolean, // 是否叶子分类: true 是, false 否
    val name: String, // 分类名称
    val parentId: Long, // 父级分类 ID
    val sort: Int, // 排序字段
):Serializable{

}
