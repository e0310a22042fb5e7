package com.welvozo.lanma.find

import com.welvozo.common.util.ToastUtil

/** Saving a moment's media without storage permission: the user is told why nothing was saved. */
internal object StoragePermissionDenied : () -> Unit {
    override fun invoke() {
        ToastUtil.toastShortMessage("需要存储权限才能保存")
    }
}
