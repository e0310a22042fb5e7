/*
 * Callbacks a file writer uses to report failure or progress.
 */
package com.welvozo.common.util

interface FileWriteListener {

    ///写文件失败
    fun onError(e: Exception)

    ///写文件进度回调
    fun onChange(curLength: Long, totalLength: Long)

}
