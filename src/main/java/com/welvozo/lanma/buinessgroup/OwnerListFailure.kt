/*
 * Failure callback for the owner list; it sets circleMemberStateLV to null, as BlackListFailure
 * does.
 */
package com.welvozo.lanma.buinessgroup

internal class OwnerListFailure(
    private val model: BusinessGroupViewModel
) : Function2<String, Int, Unit> {

    override fun invoke(msg: String, code: Int) {
        model.circleMemberStateLV.value = null
    }
}
