/*
 * Success callback that copies the response's data list into shareFolderLV, replacing any earlier
 * value. The failure path sets the same LiveData to null.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.foldercollection.bean.ShareFolderBean

class ShareFolderSuccess(private val viewModel: FriendGroupViewModel) : (BaseResult<MutableList<ShareFolderBean>>) -> Unit {
    override fun invoke(it: BaseResult<MutableList<ShareFolderBean>>) {

        viewModel.shareFolderLV.value = it.data
    }
}
