package com.welvozo.lanma.friendgroup

import android.content.Context
import android.content.Intent
import com.welvozo.common.util.MediaDownloadUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves a feed's images and videos to the gallery, and reads the QR code in a feed image.
 */
object ImageUtil {

    /**
     * localPath is the saved file, or null when the download or the copy to the gallery failed;
     * shareIntent shares the media's link, the fallback when saving failed.
     */
    class GalleryResult(val localPath: String?, val shareIntent: Intent)

    /**
     * Decodes the QR code in the image at networkUrl and hands the text to QRCodeUtil.handleQR; an
     * image that fails to load is told like one without a code.
     */
    suspend fun parseQRCode(context: Context, networkUrl: String?) {
        if (networkUrl == null) return
        try {
            ParseQRCodeTask(context, networkUrl).run()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { ParseQRCodeDataHandler(null, context).invoke(this) }
        }
    }

    suspend fun downloadImageToGallery(context: Context, imageUrl: String, fileName: String?): GalleryResult {
        val name = fileName ?: MediaDownloadUtil.generateFixedFileName(imageUrl)
        // The file downloaded first is the one the gallery copy reuses, so the URL is fetched once.
        val path = MediaDownloadUtil.downloadImage(context, imageUrl, name)
        val saved = path != null && MediaDownloadUtil.downloadImageToGallery(context, imageUrl, name) != null
        return GalleryResult(if (saved) path else null, shareIntent(imageUrl))
    }

    suspend fun downloadVideoToGallery(context: Context, videoUrl: String, fileName: String?): GalleryResult {
        val name = fileName ?: MediaDownloadUtil.generateFixedFileName(videoUrl)
        val path = MediaDownloadUtil.downloadVideo(context, videoUrl, name)
        val saved = path != null && MediaDownloadUtil.downloadVideoToGallery(context, videoUrl, name) != null
        return GalleryResult(if (saved) path else null, shareIntent(videoUrl))
    }

    private fun shareIntent(url: String): Intent =
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
}
