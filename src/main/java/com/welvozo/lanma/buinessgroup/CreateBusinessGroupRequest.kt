/*
 * Builds the createGroup request body from the name, the description and the visibility flag. It
 * registers handlers that report success, or the failure message, on createLV.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class CreateBusinessGroupRequest(
    private val name: String,
    private val content: String,
    private val isOpen: Boolean,
    private val viewModel: BusinessGroupViewModel
): (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        val data = hashMapOf<String, Any>()
        data["name"] = name
        // The content argument is sent under the key introduce and isOpen under isPublic, so these
        // argument names differ from the API keys.
        data["introduce"] = content
        data["isPublic"] = isOpen
        retrofit.api = Net.create(LanmaApiService::class.java).createGroup(data)
        retrofit.onSuccess(CreateBusinessGroupSuccess(viewModel))
        retrofit.onFail(CreateBusinessGroupFailure(viewModel))
    }
}
