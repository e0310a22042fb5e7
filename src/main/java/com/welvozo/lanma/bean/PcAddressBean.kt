/*
 * Holds address and switch settings; every field is nullable and defaults to null.
 */
package com.welvozo.lanma.bean

data class PcAddressBean (
    val pcAddress: String? = null, //外网地址
    val websiteAddress:String? = null, //内网地址
    val wxLoginSwitch: Int? = null,//是否开启扫码登录
    val shopSwitch: Boolean? = null//是否开启商城
)
