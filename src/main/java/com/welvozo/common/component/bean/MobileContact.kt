/*
 * Holds one phone contact's number and display name, both non-null.
 */
package com.welvozo.common.component.bean

data class MobileContact(
    val mobile: String,
    val mobileName: String,
)
