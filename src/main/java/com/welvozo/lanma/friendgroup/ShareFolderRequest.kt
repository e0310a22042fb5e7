/*
 * Sets up a RetrofitDSL call that shares the given folder ids. The returned ShareFolderBean list
 * goes to shareFolderLV, and a failure sets it to null.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.foldercollection.bean.ShareFolderBean
import com.welvozo.lanma.utils.LanmaApiService

class ShareFolderRequest(
        private val folderIds: MutableList<String>,
        private val viewModel: FriendGroupViewModel) : (RetrofitDSL<BaseResult<MutableList<ShareFolderBean>>>) -> Unit {
    override fun invoke(it: RetrofitDSL<BaseResult<MutableList<ShareFolderBean>>>) {
        it.api = Net.create(LanmaApiService::class.java).shareFolder(folderIds)
        it.onSuccess(ShareFolderSuccess(viewModel))
        // Success and failure both write shareFolderLV, so observers see null when the call fails.
        it.onFail(ShareFolderFailure(viewModel))
    }
}
