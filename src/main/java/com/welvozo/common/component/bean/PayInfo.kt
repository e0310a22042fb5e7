/*
 * Holds the values a server reply may carry for starting and tracking a payment, filled from JSON
 * by Gson. The SerializedName alternates let one property accept camelCase, lowercase or
 * snake_case spellings of the same key. The other properties match only their exact names.
 */
package com.welvozo.common.component.bean

import com.google.gson.annotations.SerializedName

/**
 * The "package" key is read into pack because package is a Kotlin keyword. Gson sets fields
 * reflectively and skips Kotlin's null checks. A key missing from the JSON therefore leaves a
 * non-null String property null and payStatus 0.
 */
data class PayInfo(
    @SerializedName(value = "appId", alternate = ["appid"]) val appId: String? ,
    @SerializedName(value = "nonceStr", alternate = ["noncestr", "nonce_str"]) val nonceStr: String?,
    @SerializedName(value = "package") val pack: String?,
    @SerializedName(value = "partnerId", alternate = ["partnerid", "partner_id"]) val partnerId: String?,
    @SerializedName(value = "prepayId", alternate = ["prepayid", "prepay_id"]) val prepayId: String?,
    val sign: String?,
    @SerializedName(value = "paySign", alternate = ["pay_sign"]) val paySign: String?,
    @SerializedName(value = "signType", alternate = ["sign_type"]) val signType: String?,
    @SerializedName(value = "packageValue", alternate = ["package_value"]) val packageValue: String?,
    val pay_info: String?,
    @SerializedName(value = "timeStamp", alternate = ["timestamp", "time_stamp"]) val timeStamp: String?,
    val orderStr: String?,
    val atu_sub_mer_id: String,
    val bank_code: String,
    val bank_message: String,
    val hf_seq_id: String,
    val huifu_id: String,
    val is_clean_split: String,
    val party_order_id: String,
    val qr_code: String,
    val remark: String,
    val req_date: String,
    val req_seq_id: String,
    val resp_code: String,
    val resp_desc: String,
    val trade_type: String,
    val trans_amt: String,
    val trans_stat: String,
    val unconfirm_amt: String,
    val payStatus: Int,
    val friendFlag:String,
    val mobile:String,
    val mobileName:String,
    val myInviteFlag:String,
    val nickName:String
)
