/*
 * Failure callback for the saveUserMomentsFolder request. It shows the server message as a toast,
 * ignores the code and sets saveUserMomentsFolderLV to false.
 */
package com.welvozo.lanma.find.viewmodel

import com.tencent.qcloud.tuicore.util.ToastUtil

class SaveUserMomentsFolderFail(
    private val viewModel: CollectionViewModel,
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        ToastUtil.toastShortMessage(msg)
        viewModel.saveUserMomentsFolderLV.value = false
    }
}
