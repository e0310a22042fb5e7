/*
 * Publishes the FriendRemarkInfo data of a successful remark request to remarkInfoLV, the same
 * LiveData the fail handler sets to null.
 */
package com.welvozo.common.util.net.user

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.FriendRemarkInfo

internal class FriendRemarkInfoSuccessHandler(
    private val viewModel: UserViewModel
) : (BaseResult<FriendRemarkInfo>) -> Unit {
    override fun invoke(it: BaseResult<FriendRemarkInfo>) {
        viewModel.remarkInfoLV.value = it.data
    }
}
