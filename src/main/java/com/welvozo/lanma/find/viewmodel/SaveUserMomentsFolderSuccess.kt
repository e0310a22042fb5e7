/*
 * Success callback for saveUserMomentsFolder. It shows a fixed toast and sets
 * saveUserMomentsFolderLV to true; the response body is never read.
 */
package com.welvozo.lanma.find.viewmodel

import com.tencent.qcloud.tuicore.util.ToastUtil
import com.welvozo.common.component.bean.BaseResult

class SaveUserMomentsFolderSuccess(
    private val viewModel: CollectionViewModel,
) : (BaseResult<Any>) -> Unit {
    override fun invoke(markResult: BaseResult<Any>) {
        ToastUtil.toastShortMessage("收藏成功")
        viewModel.saveUserMomentsFolderLV.value = true
    }
}
