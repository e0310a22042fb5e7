package com.welvozo.common.util

import android.graphics.Bitmap
import com.tencent.qcloud.tuicore.ServiceInitializer
import java.io.File
import java.io.FileOutputStream

object FileUtil {

    /**
     * Saves the bitmap as a JPEG in the folder dir under the app's files and returns its path,
     * or "" when it cannot be written.
     */
    @JvmStatic
    fun saveBitmap(dir: String, bitmap: Bitmap): String {
        val app = ServiceInitializer.getAppContext()
        val folder = File(app.getExternalFilesDir(null) ?: app.filesDir, dir)
        val file = File(folder, "picture_${System.currentTimeMillis()}.jpg")
        return try {
            folder.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
