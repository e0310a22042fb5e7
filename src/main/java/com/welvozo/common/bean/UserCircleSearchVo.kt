/*
 * Holds one circle search result read through Gson; every field is nullable except followPrice,
 * which defaults to zero.
 */
package com.welvozo.common.bean

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The JSON key isFollow fills followState, an integer rather than a boolean.
 */
data class UserCircleSearchVo(
        val id: String? = null,
        val name: String? = null,
        val introduce: String? = null,
        val headImg: String? = null,
        @SerializedName("isFollow")
        val followState: Int? = null,
        val followPrice: BigDecimal = BigDecimal.ZERO
)
