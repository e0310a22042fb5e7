/*
 * Holds captcha fields; an empty instance has code 200, captchaEnabled false, null strings.
 */
package com.welvozo.lanma.bean

data class CaptchaData(
    val code: Int = 200,
    val msg: String? = null,
    val captchaEnabled: Boolean = false,
    val uuid: String? = null,
    val img: String? = null



)
