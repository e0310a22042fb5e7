package com.melmezo.lanma.wxapi

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.qcloud.tuicore.TUICore
import com.welvozo.common.util.ToastUtil

/**
 * WeChat Pay's result entry. A payment WeChat reports as done (errCode 0) is posted as the
 * "orderPay"/"orderPaySuccess" event with the order number PayUtil put in extData, so the paying
 * screen asks the server for the order's state; any other result is not paid and posts nothing.
 */
class WXPayEntryActivity : WXCallbackActivity() {

    override fun onResp(resp: BaseResp?) {
        if (resp != null && resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            val orderNo = (resp as? PayResp)?.extData
            when {
                resp.errCode != BaseResp.ErrCode.ERR_OK ->
                    ToastUtil.toastShortMessage(if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) "支付已取消" else "支付失败")
                !orderNo.isNullOrEmpty() ->
                    TUICore.notifyEvent("orderPay", "orderPaySuccess", mapOf("orderNo" to orderNo, "errCode" to resp.errCode))
            }
        }
        finish()
    }
}
