/*
 * Builds the lucky-number feedback request. Nine optional fields go into one parameter map under
 * their own names, and the map is passed to addLuckNumberMsg.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PayInfo
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

/** Sends a lucky-number feedback message; null values are left out. The caller shows its own toast. */
internal class AddSysLuckNumberMsgRequest(
    private val number: String?,
    private val luckId: String?,
    private val operateTime: String?,
    private val targetUserId: String?,
    private val toTargetFlag: String?,
    private val toUserFlag: String?,
    private val type: String?,
    private val userId: String?,
    private val userLuckId: String?,
    private val viewModel: FriendGroupViewModel
) : (RetrofitDSL<BaseResult<PayInfo>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<PayInfo>>) {
        val params = hashMapOf<String, Any>()
        // Only non-null values enter the map. For example, number "8" and type "1" with all else
        // null sends just those two keys. Empty strings are still sent.
        listOf(
            "number" to number, "luckId" to luckId, "operateTime" to operateTime, "targetUserId" to targetUserId,
            "toTargetFlag" to toTargetFlag, "toUserFlag" to toUserFlag, "type" to type, "userId" to userId,
            "userLuckId" to userLuckId
        ).forEach { (key, value) -> if (value != null) params[key] = value }
        // No onSuccess or onFail is set, and viewModel is not read in this method.
        retrofit.api = Net.create(LanmaApiService::class.java).addLuckNumberMsg(params)
    }
}
