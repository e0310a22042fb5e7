/*
 * Offers one conversion call taking a source path and an output path.
 */
package com.welvozo.common.util

object AudioConvertUtil {
    fun convertM4a(srcPath: String, outPath: String) {
    }
}
