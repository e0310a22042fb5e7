/*
 * On failure, sets sessionLV to null and ignores the message and code.
 */
package com.welvozo.lanma.me

internal class SessionFail(private val model: MeViewModel) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        model.sessionLV.value = null
    }
}
