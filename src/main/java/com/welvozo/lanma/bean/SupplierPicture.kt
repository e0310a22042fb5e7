/*
 * Holds a supplier picture's fixed name, plus a path and an optional error message that can be
 * reassigned.
 */
package com.welvozo.lanma.bean

data class SupplierPicture(
    val name: String,
    var picPath: String = "",
    var errorMsg:String? = null
)
