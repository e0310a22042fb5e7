package com.melmezo.lanma.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.qcloud.tuicore.TUICore
import com.welvozo.common.util.ToastUtil

/**
 * WeChat Pay's result entry. A payment WeChat reports as done (errCode 0) is posted as the
 * "orderPay"/"orderPaySuccess" event with the order number PayUtil put in extData, so the paying
 * screen asks the server for the order's state; any other result is not paid and posts nothing.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, APP_ID, true)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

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

    companion object {
        private const val APP_ID = "WX_APP_ID_PLACEHOLDER"
    }
}
