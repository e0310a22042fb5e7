/*
 * On failure, posts (false, null) to modifyAccountTimeLV and ignores the message and code.
 */
package com.welvozo.lanma.me

internal class ModifyAccountTimeFail(private val model: MeViewModel) :
    (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        model.modifyAccountTimeLV.value = Pair(false, null)
    }

}
