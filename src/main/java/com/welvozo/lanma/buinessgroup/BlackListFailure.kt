/*
 * Failure callback for the blacklist listing; it sets circleMemberStateLV to null.
 */
package com.welvozo.lanma.buinessgroup

internal class BlackListFailure(
    private val model: BusinessGroupViewModel
) : Function2<String, Int, Unit> {

    override fun invoke(msg: String, code: Int) {
        model.circleMemberStateLV.value = null
    }
}
