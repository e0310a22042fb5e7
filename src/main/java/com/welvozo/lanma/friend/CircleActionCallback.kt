/*
 * Retrofit callback for circle follow actions: it toasts the outcome and, on success, refreshes
 * the circle results of AddFriendActivity for its current keyword.
 */
package com.welvozo.lanma.friend

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.NetCode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CircleActionCallback(
    private val successMessage: String,
    private val activity: AddFriendActivity
) : Callback<BaseResult<Any>> {

    override fun onFailure(call: Call<BaseResult<Any>>, t: Throwable) {
        ToastUtil.toastShortMessage("操作失败")
    }

    /**
     * Success needs an HTTP 2xx and body code ERROR_CODE_OK. Otherwise the server msg is shown, or
     * the generic failure text when body or msg is null.
     */
    override fun onResponse(call: Call<BaseResult<Any>>, response: Response<BaseResult<Any>>) {
        val body = response.body()
        if (response.isSuccessful && body?.code == NetCode.ERROR_CODE_OK) {
            ToastUtil.toastShortMessage(successMessage)
            if (activity.curKey.isNotBlank()) {
                activity.searchCircle(activity.curKey)
            }
        } else {
            ToastUtil.toastShortMessage(body?.msg ?: "操作失败")
        }
    }
}
