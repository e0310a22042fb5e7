/*
 * On failure, posts null to groupAdminsLV and ignores the message and code.
 */
package com.welvozo.lanma.buinessgroup

internal class GetAdminDatasFail(val viewModel: BusinessGroupViewModel): (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.groupAdminsLV.value = null
    }

}
