/*
 * Carries two nullable integer session values, either of which may be absent.
 */
package com.welvozo.lanma.bean

data class SessionBean(
    val wxSession:Int?,
    val h5Session:Int?
)
