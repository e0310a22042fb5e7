/*
 * On failure, sets protrilConfigLV to null and ignores the message and code.
 */
package com.welvozo.lanma.me

internal class ProtrolConfigFail(private val model: MeViewModel) :
    (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        model.protrilConfigLV.value = null
    }

}
