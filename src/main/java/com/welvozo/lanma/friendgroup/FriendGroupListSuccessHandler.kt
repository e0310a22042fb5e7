package com.welvozo.lanma.friendgroup

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.bean.FriendGroupInfo

internal class FriendGroupListSuccessHandler(
    private val viewModel: FriendGroupViewModel,
) : (PageDataResult<FriendGroupInfo>) -> Unit {
    override fun invoke(result: PageDataResult<FriendGroupInfo>) {
        // debug text, built but not written to any log
        result.rows?.forEachIndexed { index, item ->
            "getFriendGroupList: [$index] id=${item.id} userId=${item.userId} imagesCount=${item.imageList?.size ?: 0} images=${item.imageList} textContent=${item.textContent?.take(20)}"
        }
        // The whole page result is published, including total. rows may be null.
        viewModel.friendGroupLV.value = result
    }

}
