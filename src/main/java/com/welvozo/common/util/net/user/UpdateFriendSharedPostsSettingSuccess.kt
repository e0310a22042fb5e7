/*
 * Success handler that ignores the response body. It posts true to friendSharedPostsSettingLV,
 * paired with the same params that were sent.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult

/**
 * 更新好友动态分享设置成功回调
 */
internal class UpdateFriendSharedPostsSettingSuccess(
    private val viewModel: UserViewModel,
    private val params: HashMap<String, Any>
) : (BaseResult<Any>) -> Unit {
    override fun invoke(it: BaseResult<Any>) {
        viewModel.friendSharedPostsSettingLV.value = Pair(true, params)
    }
}
