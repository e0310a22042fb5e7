/*
 * Maps forward counts to user feedback. Full success and full failure go through forwardResultLV,
 * while a partial success only shows a toast.
 */
package com.welvozo.lanma.friendgroup

import com.welvozo.common.util.ToastUtil

/**
 * 处理转发结果
 */
internal fun handleForwardResult(
    viewModel: FriendGroupViewModel,
    failCount: Int,
    successCount: Int,
    total: Int
) {
    when {
        // If both counts are zero, this branch and the next are skipped, so the else branch
        // reports false.
        failCount == 0 && successCount > 0 -> {
            // 全部成功
            viewModel.forwardResultLV.value = true
        }
        // This branch is reached only when failCount > 0. For example, 2 of 5 succeeding shows
        // "(2/5)" and leaves forwardResultLV unchanged.
        successCount > 0 -> {
            // 部分成功
            ToastUtil.toastShortMessage("部分转发成功(${successCount}/$total)")
        }
        else -> {
            // 全部失败，不显示 Toast
            viewModel.forwardResultLV.value = false
        }
    }
}
