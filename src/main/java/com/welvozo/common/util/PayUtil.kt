/*
 * Starts payment for an order either by handing a QR link to Alipay or by sending a WeChat Pay
 * request. payOrder picks the route: a non-empty qr_code goes to openAlipay, and anything else
 * goes to resolveWechatPayInfo. That method merges the flat PayInfo fields with an optional nested
 * JSON payload into a WechatPayInfo, which must pass isValid before a PayReq is built and sent
 * through an IWXAPI created for that call. Every failure shows a short toast and stops, and
 * nothing is returned to the caller.
 */
package com.welvozo.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welvozo.common.component.bean.PayInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PayUtil {

    /**
     * Filled either by Gson from the nested JSON, where the "package" key lands in pack, or by
     * resolveWechatPayInfo, which leaves pack and paySign null.
     */
    data class WechatPayInfo(
        val appId: String?,
        val partnerId: String?,
        val prepayId: String?,
        @SerializedName("package")
        val pack: String?,
        val packageValue: String?,
        val nonceStr: String?,
        val timeStamp: String?,
        val sign: String?,
        val paySign: String?,
        val signType: String?
    ) {
        /**
         * Checks seven fields; pack, paySign and signType are ignored, so a payload that carries
         * only paySign passes only after resolveWechatPayInfo has copied it into sign.
         */
        fun isValid(): Boolean {
            return !appId.isNullOrEmpty() &&
                !partnerId.isNullOrEmpty() &&
                !prepayId.isNullOrEmpty() &&
                !packageValue.isNullOrEmpty() &&
                !nonceStr.isNullOrEmpty() &&
                !timeStamp.isNullOrEmpty() &&
                !sign.isNullOrEmpty()
        }
    }

    /**
     * 是否已安装支付宝
     */
    fun isAlipayInstalled(context: Context): Boolean {
        // getPackageInfo throws when the package is absent, so any caught exception is read as not
        // installed.
        return try {
            context.packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 唤起支付宝收款码页面
     * @param context 上下文
     * @param qrUrl 支付宝收款码二维码链接
     * @return 是否成功唤起支付宝
     */
    fun openAlipay(context: Context, qrUrl: String): Boolean {
        // 检查是否安装支付宝，没有安装则提示
        if (!isAlipayInstalled(context)){
            ToastUtil.toastShortMessage("请前往应用商店下载支付宝")
            return false
        }

        return try {
            // 使用alipayqr协议唤起支付宝扫码页
            val appId = "10000007"
            // Uri.encode escapes the QR link so that its own ? and & characters stay inside the
            // qrcode parameter.
            val uri = "alipayqr://platformapi/startapp?saId=$appId&qrcode=${Uri.encode(qrUrl)}"
            // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context; if no app
            // handles the scheme, startActivity throws and the catch returns false.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.toastShortMessage("请前往应用商店下载支付宝")
            false
        }
    }


    fun payLianghaoOrder(payInfo: PayInfo, activity: Activity, orderNo: String?) {
        payOrder(payInfo, activity, orderNo)
    }

    /**
     * 支付订单
     * @param payInfo 支付信息
     * @param activity 页面
     * @param orderNo 订单号
     */
    fun payOrder(payInfo: PayInfo, activity: Activity, orderNo: String?) {
        // The QR route wins whenever qr_code is non-empty, even if WeChat fields are present, and
        // it needs no order number.
        if (!payInfo.qr_code.isNullOrEmpty()) {
            // 有收款码时在主线程协程中唤起支付宝
            GlobalScope.launch(Dispatchers.Main) {
                openAlipay(context = activity, qrUrl = payInfo.qr_code)
            }
        } else {
            if (orderNo.isNullOrEmpty()) {
                ToastUtil.toastShortMessage("订单号为空")
                return
            }
            val wechatPayInfo = resolveWechatPayInfo(payInfo)
            if (!wechatPayInfo.isValid()) {
                ToastUtil.toastShortMessage("微信支付参数不完整")
                return
            }

            // 微信支付
            val request = PayReq().apply {
                appId = wechatPayInfo.appId
                partnerId = wechatPayInfo.partnerId
                prepayId = wechatPayInfo.prepayId
                packageValue = wechatPayInfo.packageValue
                nonceStr = wechatPayInfo.nonceStr
                timeStamp = wechatPayInfo.timeStamp
                sign = wechatPayInfo.sign
                // 附带订单号
                extData = orderNo
            }

            // The API object is built per call with the appId resolved from the payload, not a
            // fixed one.
            val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(activity, wechatPayInfo.appId, true)
            iwxapi.registerApp(wechatPayInfo.appId)

            if (!iwxapi.isWXAppInstalled) {
                ToastUtil.toastShortMessage("请先安装微信客户端")
                return
            }

            // 执行失败时提示支付参数问题，执行成功后跳转微信支付
            if (!request.checkArgs()) {
                ToastUtil.toastShortMessage("微信支付参数不完整")
                return
            }
            iwxapi.sendReq(request) //拉起微信支付

        }
    }

    /**
     * Example: null, "" and "prepay_id=abc" all become "Sign=WXPay", while any other value passes
     * unchanged.
     */
    private fun normalizePackageValue(packageValue: String?): String {
        return when {
            packageValue.isNullOrEmpty() -> "Sign=WXPay"
            packageValue.startsWith("prepay_id=") -> "Sign=WXPay"
            else -> packageValue
        }
    }

    /**
     * Example: "prepay_id=abc" yields "abc"; "prepay_id=" yields null because the remainder is
     * empty; "Sign=WXPay" yields null.
     */
    private fun extractPrepayId(packageValue: String?): String? {
        if (packageValue.isNullOrEmpty()) return null
        if (!packageValue.startsWith("prepay_id=")) return null
        return packageValue.substringAfter(delimiter = "prepay_id=", missingDelimiterValue = "").takeIf { it.isNotEmpty() }
    }

    /**
     * Each field takes the first non-null value from the flat fields, then from the nested JSON,
     * so an empty top-level string still beats a nested value. Blank or unparseable JSON counts as
     * absent instead of throwing.
     */
    private fun resolveWechatPayInfo(payInfo: PayInfo): WechatPayInfo {
        val nestedPayInfo = payInfo.pay_info
            ?.takeIf { it.isNotBlank() }
            ?.let { json ->
                runCatching { Gson().fromJson(json, WechatPayInfo::class.java) }.getOrNull()
            }
        // The raw package string is kept so extractPrepayId can read prepay_id from it before
        // normalizing replaces it with "Sign=WXPay".
        val packageValue = payInfo.packageValue
            ?: payInfo.pack
            ?: nestedPayInfo?.packageValue
            ?: nestedPayInfo?.pack
        return WechatPayInfo(
            appId = payInfo.appId ?: nestedPayInfo?.appId,
            partnerId = payInfo.partnerId ?: nestedPayInfo?.partnerId,
            prepayId = payInfo.prepayId ?: nestedPayInfo?.prepayId ?: extractPrepayId(packageValue),
            pack = null,
            packageValue = normalizePackageValue(packageValue),
            nonceStr = payInfo.nonceStr ?: nestedPayInfo?.nonceStr,
            timeStamp = payInfo.timeStamp ?: nestedPayInfo?.timeStamp,
            sign = payInfo.sign ?: payInfo.paySign ?: nestedPayInfo?.sign ?: nestedPayInfo?.paySign,
            paySign = null,
            signType = payInfo.signType ?: nestedPayInfo?.signType
        )
    }

}
