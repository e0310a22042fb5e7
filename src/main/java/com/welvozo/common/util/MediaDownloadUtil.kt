package com.welvozo.common.util

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.CoreNetApi
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Downloads images and videos through CoreNetApi.downloadFile into the app's picture and download
 * folders, and copies them into the system gallery.
 */
object MediaDownloadUtil {

    /**
     * The same URL always gives the same name (MD5 of the URL plus its extension), so a file
     * downloaded once is reused.
     */
    fun generateFixedFileName(url: String): String {
        val md5 = MessageDigest.getInstance("MD5").digest(url.toByteArray())
            .joinToString("") { "%02x".format(it) }
        val extension = extensionOf(url)
        return if (extension.isEmpty()) md5 else "$md5.$extension"
    }

    /**
     * Local path of the image, or null when the download failed.
     */
    suspend fun downloadImage(context: Context, url: String, fileName: String): String? =
        download(url, File(BobFileUtils.instance.getPictureDir(context), fileName))

    suspend fun downloadVideo(context: Context, url: String, fileName: String): String? =
        download(url, File(BobFileUtils.instance.getDownloadDir(context), fileName))

    /**
     * The gallery entry, or null when the download or the copy failed.
     */
    suspend fun downloadImageToGallery(context: Context, url: String, fileName: String): Uri? {
        val path = downloadImage(context, url, fileName) ?: return null
        return saveToGallery(context, File(path), mimeTypeOf(path, "image/jpeg"), false)
    }

    suspend fun downloadVideoToGallery(context: Context, url: String, fileName: String): Uri? {
        val path = downloadVideo(context, url, fileName) ?: return null
        return saveToGallery(context, File(path), mimeTypeOf(path, "video/mp4"), true)
    }

    /**
     * Saves one file to the gallery without a caller waiting for it; a toast tells the result.
     */
    fun downloadInBackground(context: Context, url: String, mimeType: String, fileName: String) {
        val appContext = context.applicationContext
        GlobalScope.launch(Dispatchers.Main) {
            val uri = if (mimeType.startsWith("video")) {
                downloadVideoToGallery(appContext, url, fileName)
            } else {
                downloadImageToGallery(appContext, url, fileName)
            }
            ToastUtil.toastShortMessage(if (uri != null) "已保存到系统相册" else "保存失败")
        }
    }

    /**
     * From Android 10 the gallery takes new files without a storage permission.
     */
    fun hasPermissions(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * Asks for the storage permission before mediaUrl is saved; granted then starts the save.
     */
    fun requestStoragePermissionAndDownload(
        fragment: Fragment,
        mediaUrl: String,
        granted: () -> Unit,
        denied: () -> Unit
    ) {
        val context = fragment.requireContext()
        if (hasPermissions(context)) {
            granted()
            return
        }
        val what = if (mimeTypeOf(mediaUrl, "").startsWith("video")) "视频" else "图片"
        PermissionHelper.requestPermission(context, "APP需要获取您的存储权限来保存$what", 3,
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() = granted()
                override fun onDenied() = denied()
            })
    }

    private suspend fun download(url: String, target: File): String? = withContext(Dispatchers.IO) {
        if (target.isFile && target.length() > 0) {
            return@withContext target.absolutePath
        }
        try {
            val response = Net.create(CoreNetApi::class.java).downloadFile(url).execute()
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                return@withContext null
            }
            target.parentFile?.mkdirs()
            // Written beside the target first, so an interrupted download is never taken as done.
            val part = File(target.path + ".part")
            body.byteStream().use { input -> part.outputStream().use { input.copyTo(it) } }
            if (part.renameTo(target)) target.absolutePath else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private suspend fun saveToGallery(context: Context, file: File, mimeType: String, isVideo: Boolean): Uri? =
        withContext(Dispatchers.IO) {
            val directory = if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val collection = if (isVideo) {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    val resolver = context.contentResolver
                    val values = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
                        put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                        put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
                        put(MediaStore.MediaColumns.IS_PENDING, 1)
                    }
                    val uri = resolver.insert(collection, values) ?: return@withContext null
                    val output = resolver.openOutputStream(uri)
                    if (output == null) {
                        resolver.delete(uri, null, null)
                        return@withContext null
                    }
                    output.use { out -> file.inputStream().use { it.copyTo(out) } }
                    values.clear()
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    resolver.update(uri, values, null, null)
                    uri
                } else {
                    val dir = Environment.getExternalStoragePublicDirectory(directory)
                    dir.mkdirs()
                    val copy = file.copyTo(File(dir, file.name), true)
                    val uri = Uri.fromFile(copy)
                    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                    uri
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    private fun extensionOf(url: String): String {
        val name = url.substringBefore('?').substringBefore('#').substringAfterLast('/')
        return name.substringAfterLast('.', "").lowercase()
    }

    private fun mimeTypeOf(path: String, default: String): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionOf(path)) ?: default
}
