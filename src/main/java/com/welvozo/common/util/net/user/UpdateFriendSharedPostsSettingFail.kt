/*
 * Failure handler that shows the server message as a short toast. It then posts false to
 * friendSharedPostsSettingLV, paired with the params that were sent.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.util.ToastUtil

/**
 * 更新好友动态分享设置失败回调
 */
internal class UpdateFriendSharedPostsSettingFail(
    private val viewModel: UserViewModel,
    private val params: HashMap<String, Any>
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        ToastUtil.toastShortMessage(msg)
        viewModel.friendSharedPostsSettingLV.value = Pair(false, params)
    }
}
