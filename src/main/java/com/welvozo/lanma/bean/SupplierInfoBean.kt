/*
 * Collects supplier entry data in mutable string fields, each starting as an empty string instead
 * of null.
 */
package com.welvozo.lanma.bean

/**
 * 供应商入驻信息。
 */
class SupplierInfoBean {
    var owner: String = ""

    var phone: String = ""
    var idcard: String = ""
    var storeName: String = ""
    var storeDetailAddress: String = ""
    var scope: String = ""
    var idcardFrontUrl: String = ""
    var idcardBackUrl: String = ""
    var licenseUrl: String = ""
}
