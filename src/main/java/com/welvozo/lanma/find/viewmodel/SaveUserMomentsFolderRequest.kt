/*
 * Sets up a RetrofitDSL for the saveUserMomentsFolder call and passes params through as given. It
 * attaches success and failure callbacks, and both report back through saveUserMomentsFolderLV on
 * the same view model.
 */
package com.welvozo.lanma.find.viewmodel

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

class SaveUserMomentsFolderRequest(
    private val params: HashMap<String, Any>,
    private val viewModel: CollectionViewModel,
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.api =
            Net.create(LanmaApiService::class.java).saveUserMomentsFolder(params)
        // The callbacks hold the view model, so both outcomes reach the same LiveData the caller
        // observes.
        retrofit.onSuccess(SaveUserMomentsFolderSuccess(viewModel))
        retrofit.onFail(SaveUserMomentsFolderFail(viewModel))
    }
}
