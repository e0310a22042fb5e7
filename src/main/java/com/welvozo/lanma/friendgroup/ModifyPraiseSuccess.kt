/*
 * Applies a confirmed like or unlike to the local post object in place, then posts true with it to
 * praiseLV, keeping the user's entry in commentClickLikeList in step with isLike.
 */
package com.welvozo.lanma.friendgroup

import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.TUIConfig
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.UserManager
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.bean.FriendGroupInfo
import com.welvozo.lanma.bean.FriendGroupPraise

internal class ModifyPraiseSuccess(
    private val info: FriendGroupInfo,
    private val isLike: Boolean,
    private val retrofit: RetrofitDSL<BaseResult<Any>>,
    private val viewModel: FriendGroupViewModel
) : (BaseResult<Any>) -> Unit {
    
    override fun invoke(it: BaseResult<Any>) {
        info.isLike = isLike
        // Makes sure the list exists, so the add below is not skipped on a post with no likes yet.
        if (info.commentClickLikeList == null) info.commentClickLikeList = arrayListOf()
        if (isLike) {
            // Scans the whole list for the logged-in user, so a repeated like adds no duplicate
            // entry.
            var have = false
            info.commentClickLikeList?.forEach { p ->
                if (p.userId == V2TIMManager.getInstance().loginUser) have = true
            }
            
            if (!have) {
                val praise = FriendGroupPraise(
                    System.currentTimeMillis(),
                    UserManager.getLocalUser()?.nickName ?: "",
                    TUIConfig.getSelfNickName(),
                    V2TIMManager.getInstance().loginUser
                )
                info.commentClickLikeList?.add(praise)
            }
        } else {
            // find returns the first match, so if the list holds the user twice, only one entry is
            // removed.
            val praise = info.commentClickLikeList?.find {
                it.userId == V2TIMManager.getInstance().loginUser
            }
            if (praise != null) info.commentClickLikeList?.remove(praise)
        }
        viewModel.praiseLV.value = Pair(true, info)
    }
}
