package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.FriendGroupInfo
import com.welvozo.lanma.utils.LanmaApiService
import com.tencent.imsdk.v2.V2TIMManager

/**
 * There is no generation check here, so every response is published, and a late reply for an older
 * page still reaches friendGroupLV.
 */
internal class FriendGroupListRequest(
    private val pageNum: Int,
    private val userId: String?,
    private val viewModel: FriendGroupViewModel,
) : (RetrofitDSL<PageDataResult<FriendGroupInfo>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<PageDataResult<FriendGroupInfo>>) {
        val api = Net.create(LanmaApiService::class.java)
        // The page size is fixed at 20, and pageNum is sent as given.
        val params = hashMapOf<String, Any>("pageNum" to pageNum, "pageSize" to 20)

        // 仅当 userId 指定为非自己的用户时，传参 friendId=<userId> 来筛选该用户朋友圈
        // 不传 userId 或传自己的 ID，表示查看自己朋友圈，不传递 friendId
        if (!userId.isNullOrEmpty() && userId != V2TIMManager.getInstance().loginUser) {
            params["friendId"] = userId
        }

        // This follows the same three-way split as friendId. An empty userId lists
        // friends' moments, the login user's ID lists own moments, and any other ID adds friendId.
        retrofit.api = if (userId.isNullOrEmpty()) {
            // 自己朋友圈列表
            api.listFriendMomentsList(params)
        } else if (userId == V2TIMManager.getInstance().loginUser) {
            // 自己动态列表
            api.listMyMoments(params)
        } else {
            // 指定用户朋友圈列表
            api.listFriendUserMoments(params)
        }

        retrofit.onSuccess(FriendGroupListSuccessHandler(viewModel))
        retrofit.onFail(FriendGroupListFailHandler(viewModel))
    }
}
