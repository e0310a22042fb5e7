/*
 * Provides file helpers for the app: finding its own picture and download directories, writing
 * bitmaps and HTTP response bodies to disk, taking a cover frame from a video, clearing those
 * directories, and exporting images and videos to the shared gallery. The public save-to-system
 * methods first check write-storage permission through PermissionRequester, then hand off to
 * private workers that each run on a new Thread. Those workers report through FileSaveListener
 * with 0 on success, 1000 on failure, and 999 when permission is denied. For images, the workers
 * use MediaStore with an IS_PENDING flag from Android Q on; below Q they write into the public
 * Pictures directory and broadcast a media-scan intent.
 */
package com.welvozo.common.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.tencent.qcloud.tuicore.ServiceInitializer
import com.tencent.qcloud.tuicore.util.PermissionRequester
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import okhttp3.ResponseBody

class BobFileUtils {

    companion object {
        /**
         * Kotlin lazy uses synchronized initialization by default, so exactly one instance is
         * created on first access, even when several threads reach it at once.
         */
        val instance: BobFileUtils by lazy {
            BobFileUtils()
        }
        /**
         * The property already compiles to a JVM getter named getInstance, so this function is
         * renamed to instanceOf for Java callers to avoid a signature clash.
         */
        @JvmName("instanceOf") fun getInstance() = instance
    }

    /**
     * 获取我们用户的图片目录
     * 当外部目录不可用时，使用内部文件目录
     */
    fun getPictureDir(mContext: Context): String {
        // getExternalFilesDir returns null when shared storage is unavailable, and the code then
        // falls back to internal filesDir; if both are missing the result is "", so
        // getPicturePath(ctx, "a.jpg") would yield "/a.jpg".
        var picDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath
        if (picDir.isNullOrEmpty()) {
            picDir = mContext.filesDir?.absolutePath
        }
        return picDir?:""
    }

    fun getPicturePath(mContext: Context, imageName: String): String{
        // Example: a picture dir of ".../files/Pictures" and imageName "a.jpg" give
        // ".../files/Pictures/a.jpg".
        return getPictureDir(mContext) + File.separator + imageName
    }


    /**
     * 获取截图holder的path临时值
     */
    fun getTempPicturePath(mContext: Context): String{
        // The name is fixed, so every call returns the same path and each new screenshot written
        // there replaces the previous one.
        return getPictureDir(mContext) + File.separator + "temp.png"
    }

    /**
     * 文件下载目录
     */
    fun getDownloadDir(mContext: Context): String{
        // Uses the same fallback as getPictureDir, so when external storage is missing both
        // methods resolve to the same internal filesDir.
        var dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath
        if (dir.isNullOrEmpty()) {
            dir = mContext.filesDir?.absolutePath
        }
        return dir?:""
    }

    fun getVideoCoverBit(videoPath: String): Bitmap? {

        val mmr = MediaMetadataRetriever()
        try {
            // Both setDataSource and the frame grab can throw; either case is printed and turns
            // into a null result, and the finally block releases the retriever on every path.
            mmr.setDataSource(videoPath)
            return mmr.frameAtTime
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mmr.release()
        }
        return null
    }

    /**
     * 保存一张bitmap到文件
     */
    fun saveBitmapToPath(filePath: String, bit: Bitmap): Boolean {
        var saveResult = false
        try {
            val fos = FileOutputStream(filePath)
            // The format is chosen by a case-insensitive suffix test: "cover.PNG" is saved as PNG,
            // while "cover.jpg" or "cover.webp" is saved as JPEG at quality 100. The result is
            // compress's return value, or false if any step throws.
            val isPng = filePath.endsWith("png", true)
            saveResult = bit.compress(if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, fos)
            fos.close()
        }catch (e: Exception) {
            e.printStackTrace()
        }
        return saveResult
    }

    /**
     * 将响应体写入文件，并回调写入进度
     */
    fun saveResponseFile(body: ResponseBody, path: String, fileWriteListener: FileWriteListener? = null){
        var fos: FileOutputStream? = null
        try{
            // contentLength can be -1 when the server does not send a length, and that -1 is then
            // passed to the listener as the total. Example: a 3000-byte body read with the
            // 1024-byte buffer reports 1024, 2048 and 3000, and then a final 3000 of 3000.
            var total: Long = body.contentLength()
            var current: Long = 0L
            fos = FileOutputStream(File(path))

            var ins = body.byteStream()
            var buffer = ByteArray(1024)
            var len: Int = 0
            while (ins.read(buffer).also { len = it } != -1) {
                fos.write(buffer, 0, len)
                current += len
                fileWriteListener?.onChange(current, total)
            }
            // Listeners therefore receive a completion call even when the last chunk already
            // reported current equal to total, so they must tolerate a repeated final value.
            fileWriteListener?.onChange(total, total)
            fos.flush()
            fos.close()
            ins.close()
        }catch (e: Exception) {
            e.printStackTrace()
            // On failure the listener gets onError and no completion call, and any bytes already
            // written stay in the file at path.
            fileWriteListener?.onError(e)
        } finally {
            try {
                fos?.close()
            } catch (e: Exception) {
            }
            // The body is closed on every path, so the caller cannot read it again after this
            // call.
            body.close()
        }
    }

    /**
     * 删除文件，或递归删除文件夹内的文件
     */
    fun deleteFile(mContext: Context, file: File){
        // Plain files are deleted directly. Directories are walked recursively and only the files
        // inside them are removed, so the folder tree itself remains. A directory that is empty,
        // or whose listing returns null, ends the recursion.
        if (file.isFile) {//文件形式
            file.delete()//直接删除文件
            return
        }
        var files = file.listFiles()//如果是目录，取到目录下的文件列表。
        if (files.isNullOrEmpty()) {
            return
        }
        for (f in files) {//循环删除文件
            deleteFile(mContext, f)
        }
    }

    /**
     * 检索升级安装包的路径
     */
    fun getUpgradeApkPath(mContext: Context, version: String = ""): String{
        // Example: version "2.1" gives ".../app_upgrade_2.1.apk"; the default empty version gives
        // ".../app_upgrade.apk".
        val appVersion: String = if (version.length > 0) "app_upgrade_$version.apk" else "app_upgrade.apk"
        return getDownloadDir(mContext) + File.separator + appVersion
    }

    /**
     * 保存一张bitmap到系统相册中
     */
    fun saveBitmapToSystem(mContext: Context, bit: Bitmap, fileSaveListener: FileSaveListener? = null){
        //是否拥有读写权限
        if (!PermissionRequester.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The check looks for WRITE_EXTERNAL_STORAGE but the request asks for the whole
            // STORAGE group. Denial reports code 999 to the listener; a grant runs the same worker
            // as the already-granted branch.
            PermissionRequester.permission(Manifest.permission_group.STORAGE).callback(object: PermissionRequester.SimpleCallback{
                override fun onGranted() {
                    realSaveToSystem(bit, mContext, fileSaveListener)
                }

                override fun onDenied() {
                    fileSaveListener?.onResult(999)
                }
            }).request()
        } else {
            realSaveToSystem(bit, mContext, fileSaveListener)
        }

    }

    /**
     * 从本地 保存一张图片到系统相册中
     */
    fun saveImageFileToSystem(mContext: Context, imagePath: String, fileSaveListener: FileSaveListener? = null){
        //是否拥有读写权限
        if (!PermissionRequester.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionRequester.permission(Manifest.permission_group.STORAGE).callback(object: PermissionRequester.SimpleCallback{
                override fun onGranted() {
                    realSaveImageFileToSystem(mContext, imagePath, fileSaveListener)
                }

                override fun onDenied() {
                    fileSaveListener?.onResult(999)
                }
            }).request()
        } else {
            realSaveImageFileToSystem(mContext, imagePath, fileSaveListener)
        }

    }

    /**
     * 保存一个视频文件到系统
     */
    fun saveVideoToSystem(mContext: Context, videoPath: String, fileSaveListener: FileSaveListener? = null){
        //是否拥有读写权限
        if (!PermissionRequester.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionRequester.permission(Manifest.permission_group.STORAGE).callback(object: PermissionRequester.SimpleCallback{
                override fun onGranted() {
                    realSaveVideoToSystem(mContext, videoPath, fileSaveListener)
                }

                override fun onDenied() {
                    fileSaveListener?.onResult(999)
                }
            }).request()
        } else {
            realSaveVideoToSystem(mContext, videoPath, fileSaveListener)
        }

    }


    @SuppressLint("InlinedApi")
    private fun realSaveImageFileToSystem(context: Context, imagePath: String, listener: FileSaveListener? = null){
        // All listener callbacks fire on this background thread, so UI code must switch back to
        // the main thread itself.
        Thread {
            try {
                val sourceFile = File(imagePath) // 源图片文件

                if (!sourceFile.exists()) {
                    listener?.onResult(1000, "源文件不存在")
                    return@Thread
                }

                val contentResolver = context.contentResolver
                val timestamp = System.currentTimeMillis()

                // 根据文件扩展名多种判断
                val fileExtension = getFileExtension(imagePath)
                // Example: "/x/photo.webp" becomes "IMG_<millis>.webp"; a path with no dot gets
                // the extension "jpg".
                val displayName = "IMG_${timestamp}.${fileExtension}"

                // 检查 Android 版本
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Before Q the copy goes straight into the public Pictures directory,
                    // overwriting any file with the same name.
                    val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    val imageFile = File(imagesDir, displayName)
                    sourceFile.copyTo(imageFile, overwrite = true)

                    val uri = Uri.fromFile(imageFile)
                    // The scan broadcast asks the media scanner to index the new file so that it
                    // shows up in the gallery.
                    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                    listener?.onResult(0)
                    return@Thread
                } else {
                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                        put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(imagePath))
                        // IS_PENDING 1 hides the new row from other apps until the bytes are
                        // written; the update after the copy sets it back to 0 and publishes it.
                        put(MediaStore.MediaColumns.IS_PENDING, 1)
                    }

                    val uri = contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
                    )

                    uri?.let { imageUri ->
                        val outputStream = contentResolver.openOutputStream(imageUri)
                        outputStream?.use { outStream ->
                            val inputStream = FileInputStream(sourceFile)
                            inputStream.use { inStream ->
                                inStream.copyTo(outStream)
                            }
                        }

                        contentValues.clear()
                        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                        contentResolver.update(imageUri, contentValues, null, null)
                    }
                    listener?.onResult(0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                listener?.onResult(1000, e.message)
            }
        }.start()
    }
    /**
     * 保存一张bitmap到系统
     */
    @SuppressLint("InlinedApi")
    private fun realSaveToSystem(bit: Bitmap, context: Context, listener: FileSaveListener? = null){
        Thread {
            try {
                val contentResolver = context.contentResolver
                val timestamp = System.currentTimeMillis()
                // Bitmaps are always exported as PNG at quality 100, whatever their source format
                // was.
                val displayName = "IMG_${timestamp}.png"

                // 检查 Android 版本
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                        put(MediaStore.MediaColumns.IS_PENDING, 1)
                    }

                    val uri = contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
                    )

                    uri?.let { imageUri ->
                        val outputStream = contentResolver.openOutputStream(imageUri)
                        outputStream?.use { stream ->
                            bit.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        }
                        contentValues.clear()
                        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                        contentResolver.update(imageUri, contentValues, null, null)
                    }

                    listener?.onResult(0)
                    return@Thread
                } else {
                    val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    val imageFile = File(imagesDir, displayName)
                    FileOutputStream(imageFile).use { outputStream ->
                        bit.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    }
                    val uri = Uri.fromFile(imageFile)
                    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                    listener?.onResult(0)
                    return@Thread
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Unlike the other workers, this failure path sends no message text, only the
                // code.
                listener?.onResult(1000)
            }
        }.start()
    }

    /**
     * 创建视频封面并直接保存到指定路径
     */
    fun createVideoCoverAndSave(videoPath: String, coverPath: String) {
        // When no frame can be taken nothing is written, and the boolean result of the save is
        // discarded.
        val videoCoverBit = getVideoCoverBit(videoPath)
        if (videoCoverBit != null) {
            saveBitmapToPath(coverPath, videoCoverBit)
        }
    }

    fun clearCache(){
        // Uses the app context from ServiceInitializer, so it can be called without a Context.
        // Both directories lose their files but keep their folders, following deleteFile's rules.
        val mContext =  ServiceInitializer.getAppContext()
        // 删除图片目录、下载目录
        deleteFile(mContext, File(getPictureDir(mContext)))
        deleteFile(mContext, File(getDownloadDir(mContext)))

    }

    /**
     * 从文件路径获取文件扩展名
     */
    private fun getFileExtension(path: String): String {
        // Example: "a/b.jpeg" gives "jpeg", and "noext" gives the default "jpg".
        val index = path.lastIndexOf('.')
        return if (index != -1) path.substring(index + 1) else "jpg"
    }

    /**
     * 获取 MIME 类型
     */
    private fun getMimeType(path: String): String {
        // The extension is lowercased first, so "PNG" matches. Anything not listed, including
        // "jpg", "jpeg" or "bmp", is mapped to image/jpeg.
        return when (getFileExtension(path).lowercase()) {
            "png" -> "image/png"
            "gif" -> "image/gif"
            "webp" -> "image/webp"
            else -> "image/jpeg"
        }
    }

    /**
     * 实际保存视频文件到系统
     */
    private fun realSaveVideoToSystem(
        mContext: Context,
        videoPath: String,
        listener: FileSaveListener?
    ) {
        Thread {
            try {
                val sourceFile = File(videoPath)
                if (!sourceFile.exists()) {
                    listener?.onResult(1000)
                    return@Thread
                }
                // 检查文件是否存在
                if (!sourceFile.exists()) {
                    listener?.onResult(1000, "文件不存在")
                    return@Thread
                }

                // 检查是否是文件（不是目录）
                if (!sourceFile.isFile) {
                    listener?.onResult(1000, "路径指向目录而非文件")
                    return@Thread
                }

                // 检查文件大小
                if (sourceFile.length() == 0L) {
                    listener?.onResult(1000, "文件为空")
                    return@Thread
                }

                val contentValues = ContentValues().apply {
                    // The gallery entry keeps the source file name. DATE_ADDED and DATE_MODIFIED
                    // are stored in seconds since the epoch, as MediaStore expects.
                    put(MediaStore.Video.Media.DISPLAY_NAME, sourceFile.name)
                    put(MediaStore.Video.Media.MIME_TYPE, getVideoMimeType(videoPath))
                    put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                    put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000)

                    // RELATIVE_PATH and IS_PENDING exist only from Q on. Below Q the row is
                    // inserted without them and without a pending phase.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
                        put(MediaStore.Video.Media.IS_PENDING, 1)
                    }
                }

                val uri = mContext.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)

                uri?.let { mediaUri ->
                    copyFile(sourceFile, mContext.contentResolver.openOutputStream(mediaUri))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        contentValues.clear()
                        contentValues.put(MediaStore.Video.Media.IS_PENDING, 0)
                        mContext.contentResolver.update(mediaUri, contentValues, null, null)
                    }
                    listener?.onResult(0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                listener?.onResult(1000, e.message)
                return@Thread
            }
        }.start()
    }

    /**
     * 获取视频 MIME 类型 根据文件扩展名更准确地获取视频 MIME 类型
     */
    private fun getVideoMimeType(videoPath: String): String {
        // File.extension is the text after the last dot in the file name. Example: "clip.MOV"
        // gives "mov", which maps to video/quicktime. Unknown extensions default to video/mp4.
        val extension = File(videoPath).extension.lowercase()
        return when (extension) {
            "mp4" -> "video/mp4"
            "avi" -> "video/x-msvideo"
            "mov" -> "video/quicktime"
            "wmv" -> "video/x-ms-wmv"
            else -> "video/mp4"
        }
    }

    /**
     * 复制文件内容
     */
    private fun copyFile(source: File, outputStream: OutputStream?) {
        // Copies in 1024-byte chunks. If openOutputStream returned null, the source is still read
        // to the end but nothing is written.
        val inputStream = FileInputStream(source)
        val buffer = ByteArray(1024)
        var len: Int
        while (inputStream.read(buffer).also { len = it } != -1) {
            outputStream?.write(buffer, 0, len)
        }
        outputStream?.flush()
        outputStream?.close()
        inputStream.close()
    }
}
