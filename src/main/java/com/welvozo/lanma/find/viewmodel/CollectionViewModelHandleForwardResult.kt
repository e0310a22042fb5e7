/*
 * Reports the outcome of a batch forward through followLV and a short toast.
 */
package com.welvozo.lanma.find.viewmodel

import com.tencent.qcloud.tuicore.util.ToastUtil

/**
 * 处理转发结果
 */
 fun CollectionViewModel.handleForwardResult(
    successCount: Int,
    failCount: Int,
    total: Int,
) {
    when {
        // Full success needs no failures and at least one success.
        failCount == 0 && successCount > 0 -> {
            followLV.value = true
            ToastUtil.toastShortMessage("转发成功")
        }
        // Partial success: for example, 3 successes out of 5 shows 3/5. Zero successes, even with
        // zero failures, fall to the else branch.
        successCount > 0 -> {
            followLV.value = false
            ToastUtil.toastShortMessage("部分转发成功(${successCount}/${total})")
        }
        else -> {
            followLV.value = false
            ToastUtil.toastShortMessage("转发失败")
        }
    }
}
