package com.welvozo.common.util.net

object NetCode {

    const val ERROR_CODE_CONNECTION = -1 //链接异常
    const val ERROR_CODE_NO_BODY = -2 //后台返回数据不完整
    const val ERROR_CODE_REQUEST = -3 //请求异常
    const val ERROR_CODE_SERVER = -4 //服务器异常
    const val ERROR_CODE_OK = 200 //返回正常
    const val ERROR_CODE_RECHARGE = 505 //余额不足
    const val ERROR_CODE_NO_PAY_PASSWORD = 600 //未设置支付密码
    /**
     * An array, checked with contains in NetError, so more expired-login codes can be listed.
     */
    val ERROR_CODE_LOGIN_ERROR = arrayOf(401) //登录过期
    const val ERROR_CODE_BANNED_APPEAL = 551 // 账号被封禁
}
