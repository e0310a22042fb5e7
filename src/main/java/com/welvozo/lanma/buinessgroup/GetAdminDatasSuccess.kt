/*
 * Success callback for the admin request: posts only the page result's rows to groupAdminsLV,
 * replacing the previous value.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.bean.BuinessGroupMember

internal class GetAdminDatasSuccess(val viewModel: BusinessGroupViewModel) : (PageDataResult<BuinessGroupMember>) ->Unit {
    override fun invoke(it: PageDataResult<BuinessGroupMember>) {
        viewModel.groupAdminsLV.value = it.rows
    }
}
