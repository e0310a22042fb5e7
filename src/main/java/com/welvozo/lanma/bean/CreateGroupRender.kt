/*
 * Balance and price are non-null Strings without defaults, so construction must supply both.
 */
package com.welvozo.lanma.bean

data class CreateGroupRender(

    val balance: String,
    val price: String

)
