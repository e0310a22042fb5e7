/*
 * Every field is nullable and defaults to null, so missing status or type differs from zero.
 */
package com.welvozo.lanma.bean

data class ContactInformationBean(


    val status: Int? = null,
    val type: Int? = null,
    val content: String? = null,
    val workTime: String? = null

)
