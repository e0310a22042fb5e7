/*
 * Sets up a RetrofitDSL call to updateCircleAdmin that sets or clears the admin flag on the record
 * with the given id. isAdmin goes into the map as a Boolean, not a string. The outcome goes to
 * UpdateIsAdminSuccess or UpdateIsAdminFailure, which share one view model.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class UpdateIsAdminRequest(private val id: String, private val isAdmin: Boolean, private val viewModel: BusinessGroupViewModel): Function1<RetrofitDSL<BaseResult<Any>>, Unit> {
    override fun invoke(receiver: RetrofitDSL<BaseResult<Any>>) {
        receiver.run {
            api = Net.create(LanmaApiService::class.java)
                .updateCircleAdmin(
                    mapOf(
                        "id" to id,
                        "isAdmin" to isAdmin
                    )
                )
            onSuccess(UpdateIsAdminSuccess(viewModel))
            onFail(UpdateIsAdminFailure(viewModel))
        }
    }
}
