/*
 * Handles a failed member-list request by setting circleMemberStateLV to null, ignoring the
 * message and code.
 */
package com.welvozo.lanma.buinessgroup

internal class CircleMemberAdminListFailure(private val viewModel: BusinessGroupViewModel): Function2<String, Int, Unit> {
    override fun invoke(msg: String, code:Int) {
        viewModel.circleMemberStateLV.value = null
    }
}
