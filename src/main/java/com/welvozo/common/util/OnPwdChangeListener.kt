package com.welvozo.common.util

/**
 * @Description 输入密码口令实现接口
 */
interface OnPwdChangeListener {

    /**
     * 输入结束
     * @param password   完整的密码口令
     */
    fun onPasswordComplete(password: String, any: Any?) {}

    /**
     * 输入内容实时变化
     * @param value   临时的密码口令
     */
    fun onChange(value: String, any: Any?) {}
}
