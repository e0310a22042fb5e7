/*
 * On failure, posts (false, null) to mySecurityAllDataBenLV and ignores the message and code.
 */
package com.welvozo.lanma.me

internal class MySecurityProblemFail(private val model: MeViewModel) :
    (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        model.mySecurityAllDataBenLV.value = Pair(false, null)
    }

}
