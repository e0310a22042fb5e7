/*
 * On failure, sets securityProblemListLV to null and ignores the message and code.
 */
package com.welvozo.lanma.me

internal class SecurityPeoblemListFail(private val model: MeViewModel) :
    (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        model.securityProblemListLV.value = null
    }

}
