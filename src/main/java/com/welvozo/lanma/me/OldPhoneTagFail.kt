/*
 * On failure, posts (false, null) to oldPhoneTagLV and drops the message and code.
 */
package com.welvozo.lanma.me

internal class OldPhoneTagFail(private val model: MeViewModel) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        model.oldPhoneTagLV.value = Pair(false, null)
    }
}
