/*
 * On success, posts true to modifyShopCustomerRemarkLV and then sends a friend-remark-changed
 * event through TUICore carrying the new remark.
 */
package com.welvozo.lanma.store

import com.tencent.qcloud.tuicore.TUICore
import com.welvozo.common.component.bean.BaseResult

internal class ModifyShopCustomerRemarkSuccessHandler(
    private val viewModel: StoreViewModel,
    private val id: String,
    private val remark: String?,
) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        viewModel.modifyShopCustomerRemarkLV.value = true
        val param = HashMap<String, Any?>()
        // friendId is the same id sent as the record id in the request, and a null remark is
        // passed on as null.
        param.put("friendId", id.toString())
        param.put("friendRemark", remark)
        TUICore.notifyEvent(
            "eventFriendInfoChanged",
            "eventFriendRemarkChanged",
            param
        )
    }
}
