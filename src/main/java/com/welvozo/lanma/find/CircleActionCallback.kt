/*
 * A Retrofit callback for circle actions that toasts the outcome. On success it reruns the search
 * for the activity's current keyword, so the follow states shown are refreshed.
 */
package com.welvozo.lanma.find

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.NetCode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CircleActionCallback(
    private val successMessage: String,
    private val activity: CircleSearchActivity
) : Callback<BaseResult<Any>> {
    override fun onFailure(call: Call<BaseResult<Any>>, t: Throwable) {
        ToastUtil.toastShortMessage("操作失败")
    }

    override fun onResponse(call: Call<BaseResult<Any>>, response: Response<BaseResult<Any>>) {
        val body = response.body()
        // Success needs an HTTP 2xx, a parsed body and a business code equal to
        // NetCode.ERROR_CODE_OK; anything else goes to the error toast, using the server msg when
        // a body exists.
        if (response.isSuccessful && body != null && body.code == NetCode.ERROR_CODE_OK) {
            ToastUtil.toastShortMessage(successMessage)
            if (activity.currentKeyword.isNotBlank()) {
                activity.searchCircle(activity.currentKeyword)
            }
        } else {
            ToastUtil.toastShortMessage(body?.msg ?: "操作失败")
        }
    }
}
