package com.melmezo.lanma.wxapi

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.qcloud.tuicore.TUICore

/**
 * WeChat's callback entry. An auth response is posted as the "wechatAuth" event that the login
 * screen listens for, with the authorization code as "bobData" when the user agreed.
 */
class WXEntryActivity : WXCallbackActivity() {

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp) {
            // A refused or cancelled auth posts no code; the listener still unregisters on it.
            val param = if (resp.errCode == BaseResp.ErrCode.ERR_OK && !resp.code.isNullOrEmpty()) {
                mapOf("bobData" to resp.code)
            } else {
                emptyMap()
            }
            TUICore.notifyEvent("wechatAuth", "wechatAuthSuccess", param)
        }
        finish()
    }
}
