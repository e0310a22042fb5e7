/*
 * Retrofit callback that writes a circle search result into AddFriendActivity's circle list and
 * result section. It drops any reply whose keyword is no longer the activity's curKey.
 */
package com.welvozo.lanma.friend

import android.view.View
import android.widget.LinearLayout

import com.welvozo.common.bean.UserCircleSearchVo
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.NetCode
import com.welvozo.lanma.ViewIds

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CircleSearchCallback(
    private val keyword: String,
    private val activity: AddFriendActivity
) : Callback<BaseResult<List<UserCircleSearchVo>>> {

    override fun onFailure(call: Call<BaseResult<List<UserCircleSearchVo>>>, t: Throwable) {
        // Results for an outdated keyword are ignored
        if (keyword != activity.curKey) {
            return
        }
        // A network failure for the live keyword empties the list, hides the section and refreshes
        // the empty view before the toast.
        activity.circleAdapter.setList(emptyList())
        activity.findViewById<LinearLayout>(ViewIds.layoutCircleResult).visibility = View.GONE
        activity.updateEmptyViewVisibility()
        ToastUtil.toastShortMessage("搜索圈子失败")
    }

    override fun onResponse(
        call: Call<BaseResult<List<UserCircleSearchVo>>>,
        response: Response<BaseResult<List<UserCircleSearchVo>>>
    ) {
        // Same check as onFailure: a reply for "ab" that arrives after the user searched "abc" is
        // dropped.
        if (keyword != activity.curKey) {
            return
        }
        val body = response.body()
        if (response.isSuccessful && body?.code == NetCode.ERROR_CODE_OK) {
            // Null data counts as no circles; the section is shown only when at least one circle
            // came back.
            val data = body.data.orEmpty()
            activity.circleAdapter.setList(data)
            activity.findViewById<LinearLayout>(ViewIds.layoutCircleResult).visibility =
                if (data.isNotEmpty()) View.VISIBLE else View.GONE
            activity.updateEmptyViewVisibility()
        } else {
            // An error code is handled like an empty result, plus a toast with the server message
            // when one is present.
            activity.circleAdapter.setList(emptyList())
            activity.findViewById<LinearLayout>(ViewIds.layoutCircleResult).visibility = View.GONE
            activity.updateEmptyViewVisibility()
            ToastUtil.toastShortMessage(body?.msg ?: "搜索圈子失败")
        }
    }
}
