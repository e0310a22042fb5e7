/*
 * Sets up a RetrofitDSL call that passes params to updateSession and reports the outcome through
 * updateSessionLV: true via UpdateSessionSuccess, false via UpdateSessionFail.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class UpdateSessionRequest(private val params: Map<String, Any>, private val viewModel: MeViewModel) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(t: RetrofitDSL<BaseResult<Any>>) {
        t.setApi(Net.create(LanmaApiService::class.java).updateSession(params))
        t.onSuccess(UpdateSessionSuccess(viewModel))
        t.onFail(UpdateSessionFail(viewModel))
    }
}
