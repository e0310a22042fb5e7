/*
 * Carries one goods message as a Serializable value; Gson maps the annotated fields by JSON key,
 * and description is the only field that can change after construction.
 */
package com.welvozo.lanma.friendgroup.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GoodsMessageBean(
    val desc: String = "",
    @SerializedName("goodId")
    val goodId: Long = 0,
    @SerializedName("goodsName")
    val goodsName: String = "",
    @SerializedName("img")
    val img: String = "",
    @SerializedName("money")
    val money: String = "",
    @SerializedName("userId")
    val userId: String = "",
    @SerializedName("businessID")
    val businessID: String = "",
    var description: String = ""
):Serializable
