/*
 * Applies circle search results to CircleSearchActivity's adapter and empty view, but only while
 * its keyword still equals the activity's currentKeyword. For example, typing "ab" sends searches
 * for "a" and "ab", and a late "a" response is ignored. On success the rows replace the list, and
 * the empty view shows only when none came back. A business error or network failure clears the
 * list, shows the empty view and shows a toast.
 */
package com.welvozo.lanma.find

import android.view.View
import android.widget.TextView
import com.welvozo.common.bean.UserCircleSearchVo
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.NetCode
import com.welvozo.lanma.ViewIds
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchCallback(
    private val keyword: String,
    private val activity: CircleSearchActivity
) :
    Callback<BaseResult<List<UserCircleSearchVo>>> {
    override fun onResponse(
        call: Call<BaseResult<List<UserCircleSearchVo>>>,
        response: Response<BaseResult<List<UserCircleSearchVo>>>
    ) {
        // Stale results for a keyword that is no longer current are ignored
        if (keyword != activity.currentKeyword) return
        val body = response.body()
        if (response.isSuccessful && body != null && body.code == NetCode.ERROR_CODE_OK) {
            // A null data payload is treated as an empty result.
            val rows = body.data.orEmpty()
            activity.circleAdapter.setList(rows)
            activity.findViewById<TextView>(ViewIds.tvEmpty).visibility =
                if (rows.isNotEmpty()) View.GONE else View.VISIBLE
        } else {
            activity.circleAdapter.setList(emptyList())
            activity.findViewById<TextView>(ViewIds.tvEmpty).visibility = View.VISIBLE
            ToastUtil.toastShortMessage(body?.msg ?: "搜索失败")
        }
    }

    override fun onFailure(call: Call<BaseResult<List<UserCircleSearchVo>>>, t: Throwable) {
        if (keyword != activity.currentKeyword) return
        activity.circleAdapter.setList(emptyList())
        activity.findViewById<TextView>(ViewIds.tvEmpty).visibility = View.VISIBLE
        ToastUtil.toastShortMessage("搜索失败")
    }
}
