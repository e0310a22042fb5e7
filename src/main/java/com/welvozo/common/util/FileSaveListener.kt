package com.welvozo.common.util

interface FileSaveListener {
    ///保存成功 or 失败的回调
    fun onResult(code: Int, errorMsg: String? = null)

    /**
     * These are the values passed as code to onResult; errorMsg defaults to null.
     */
    companion object {
        //保存成功
        const val CODE_SUCCESS = 0

        //没有权限
        const val CODE_PERMISSION = 999

        //保存失败
        const val CODE_FAIL = 1000
    }

}
