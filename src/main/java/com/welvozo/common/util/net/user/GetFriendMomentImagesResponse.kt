/*
 * Executes the Retrofit call synchronously and returns the raw response, which blocks the calling
 * thread until it finishes.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult
import retrofit2.Call
import retrofit2.Response

internal fun getFriendMomentImagesResponse(call: Call<BaseResult<List<String>?>>): Response<BaseResult<List<String>?>> {
    return call.execute()
}
