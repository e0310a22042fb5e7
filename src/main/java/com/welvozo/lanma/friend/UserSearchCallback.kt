/*
 * Retrofit callback that fills AddFriendActivity's user list with the search result and then
 * refreshes the empty view. Stale replies are ignored.
 */
package com.welvozo.lanma.friend

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.UserDetailBean
import com.welvozo.common.util.net.NetCode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserSearchCallback(
    private val keyword: String,
    private val activity: AddFriendActivity
) : Callback<BaseResult<List<UserDetailBean>>> {

    override fun onFailure(call: Call<BaseResult<List<UserDetailBean>>>, t: Throwable) {
        // Cancelled calls and results for an outdated keyword are ignored
        if (call.isCanceled || keyword != activity.curKey || keyword != activity.userSearchKey) {
            return
        }
        // A failure for the live search just empties the user list; no toast is shown.
        activity.adapter.setList(emptyList())
        activity.updateEmptyViewVisibility()
    }

    override fun onResponse(
        call: Call<BaseResult<List<UserDetailBean>>>,
        response: Response<BaseResult<List<UserDetailBean>>>
    ) {
        // Same guard as onFailure.
        if (call.isCanceled || keyword != activity.curKey || keyword != activity.userSearchKey) {
            return
        }
        val body = response.body()
        // A non-OK response and null data both give an empty list; neither path shows a toast.
        if (response.isSuccessful && body?.code == NetCode.ERROR_CODE_OK) {
            activity.adapter.setList(body.data ?: emptyList())
        } else {
            activity.adapter.setList(emptyList())
        }
        activity.updateEmptyViewVisibility()
    }
}
