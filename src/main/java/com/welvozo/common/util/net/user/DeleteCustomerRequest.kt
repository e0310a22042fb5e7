/*
 * Configures a RetrofitDSL call that deletes customers by id and sends its success or failure to
 * handlers that share the same view model.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.common.util.net.api.UserApi

internal class DeleteCustomerRequest(private val ids: List<String>, private val viewModel: UserViewModel) : (RetrofitDSL<BaseResult<Any>>) -> Unit {

    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // All ids go in one list under the "userFriendId" key.
        retrofit.api = Net.create(UserApi::class.java).deleteCustomer(mapOf("userFriendId" to ids))
        retrofit.onSuccess(DeleteCustomerSuccess(viewModel))
        retrofit.onFail(DeleteCustomerFailure(viewModel))
    }
}
