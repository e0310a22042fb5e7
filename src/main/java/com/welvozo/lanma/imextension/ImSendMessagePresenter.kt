/*
 * Turns saved collection entries into chat message beans ready to send, first fetching and caching
 * on local storage any media they need. collectToMessages starts a coroutine on the main
 * dispatcher and runs every download, file write and bitmap step on the IO dispatcher. It then
 * passes the built list to the callback back on the main thread. Each entry's numeric type picks
 * one branch, and an entry whose message cannot be built is simply left out. Location entries go
 * through buildMapLocationMessage, which creates a custom IM message and wraps it with
 * parseMapLocationMessage.
 */
package com.welvozo.lanma.imextension

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri

import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuicore.ServiceInitializer
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.MapLocation
import com.tencent.qcloud.tuikit.tuichat.bean.message.MapLocationMessageBean
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.CoreNetApi
import com.welvozo.lanma.foldercollection.bean.Collect

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImSendMessagePresenter {
    /**
     * The whole MapLocation is serialized to JSON as the custom payload, and a readable
     * description is built alongside it. For example, address "A" with subAddress "B" gives "A B",
     * while a null address with an empty subAddress gives "".
     */
    private fun buildMapLocationMessage(mapLocation: MapLocation): MapLocationMessageBean {
        val jsonData = Gson().toJson(mapLocation)
        var address = mapLocation.address ?: ""
        if (!mapLocation.subAddress.isNullOrEmpty()) {
            address = address + " " + mapLocation.subAddress
        }
        // Arguments are the payload bytes, the description text and no extension data.
        val message = V2TIMManager.getMessageManager().createCustomMessage(jsonData.toByteArray(), address, null)
        message.isSupportMessageExtension = true
        return parseMapLocationMessage(message)
    }

    /**
     * Common message fields are copied onto the bean before the bean processes the custom payload
     * of the same V2TIMMessage.
     */
    private fun parseMapLocationMessage(v2TIMMessage: V2TIMMessage): MapLocationMessageBean {
        val uiMessage = MapLocationMessageBean()
        uiMessage.setCommonAttribute(v2TIMMessage)
        uiMessage.onProcessMessage(v2TIMMessage)
        return uiMessage
    }

    /**
     * The list keeps the order of the collects array, and an empty array yields an empty list. The
     * callback runs only when no exception was thrown while building. If a single entry throws, no
     * message at all is delivered.
     */
    fun collectToMessages(collects: Array<Collect>, callback: (List<TUIMessageBean>) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val messages: List<TUIMessageBean>? = withContext(Dispatchers.IO) {
                try {
                    val list: MutableList<TUIMessageBean> = ArrayList()
                    for (collect in collects) {
                        // Stays null when the type is not one of 1 to 6 or its media could not be
                        // prepared, and the entry is then skipped.
                        var message: TUIMessageBean? = null
                        when (collect.type) {
                            1 -> {
                                message = ChatMessageBuilder.buildTextMessage(collect.content)
                            }

                            2 -> {
                                if (!collect.content.isNullOrEmpty()) {
                                    // The cache name is keyed by the collect id, so repeated calls
                                    // for the same entry reuse the same file instead of
                                    // downloading again.
                                    val fileName = "collectImage_" + collect.id + ".png"
                                    var dstPath: String = com.welvozo.common.util.BobFileUtils.getInstance()
                                        .getPicturePath(ServiceInitializer.getAppContext(), fileName)
                                    collect.localFilePath = (dstPath)
                                    // localFilePath was just set to the computed path, so in
                                    // practice this tests whether the cached image already exists.
                                    if (collect.localFilePath.isNullOrEmpty() || (!File(collect.localFilePath).exists())) {
                                        val bitmap = GlideEngine.loadBitmap(collect.content, Int.MIN_VALUE, Int.MIN_VALUE)
                                        // A bitmap with no config is handled as a GIF. dstPath is
                                        // then moved to the file the image engine provides, and no
                                        // PNG is written.
                                        if (bitmap.config == null) {
                                            dstPath = GlideEngine.getGifFile(collect.content).absolutePath
                                        } else {
                                            com.welvozo.common.util.BobFileUtils.getInstance()
                                                .saveBitmapToPath(dstPath, bitmap)
                                        }
                                        // Recycled in both branches once it has either been saved
                                        // or replaced by the GIF file.
                                        bitmap.recycle()
                                    }
                                    // An image message is built only if a file really exists at
                                    // the final dstPath, so a failed save or fetch drops the
                                    // entry.
                                    if (File(dstPath).exists()) {
                                        message = ChatMessageBuilder.buildImageMessage(dstPath)
                                    }
                                }
                            }

                            3 -> {
                                if (collect.content.isNotEmpty()) {
                                    val filePath: String = com.welvozo.common.util.BobFileUtils.getInstance()
                                        .getPicturePath(ServiceInitializer.getAppContext(), "collectVideo_" + collect.id + ".mp4")
                                    collect.localFilePath = filePath
                                    // With the path just assigned, this checks for an already
                                    // cached video before downloading.
                                    if (collect.localFilePath.isNullOrEmpty()
                                        || !File(collect.localFilePath ?: "").exists()
                                    ) {
                                        // A blocking network call is acceptable here only because
                                        // this block runs on the IO dispatcher.
                                        val response =
                                            Net.create(CoreNetApi::class.java).downloadFile(collect.content).execute()
                                        val body = response.body()
                                        body?.let {
                                            com.welvozo.common.util.BobFileUtils.getInstance().saveResponseFile(body, filePath)
                                        }
                                        // On a failed download localFilePath is cleared to "", and
                                        // the check below then skips the whole video branch.
                                        if (File(filePath).exists()) {
                                            collect.localFilePath = filePath
                                        } else {
                                            collect.localFilePath = ""
                                        }
                                    }
                                    if (!collect.localFilePath.isNullOrEmpty()) {
                                        // These stay 0 when a cached cover is reused, so that case
                                        // builds the video message with 0 by 0 dimensions.
                                        var w = 0
                                        var h = 0
                                        val fileName = (
                                                "collectVideoCover_" +
                                                        collect.id +
                                                        ".jpg")
                                        val coverPath =
                                            com.welvozo.common.util.BobFileUtils.getInstance()
                                                .getPicturePath(ServiceInitializer.getAppContext(), fileName)
                                        // The cover is cached under its own id-based name, next to
                                        // the video file.
                                        collect.localVidelThumPath = (coverPath)
                                        if (collect.localVidelThumPath.isNullOrEmpty()
                                            || !File(
                                                collect.localVidelThumPath
                                            ).exists()
                                        ) {
                                            // The non-empty check above makes the non-null
                                            // assertion hold here.
                                            val videoPath: String = collect.localFilePath!!
                                            val frame: Bitmap? = com.welvozo.common.util.BobFileUtils.getInstance()
                                                .getVideoCoverBit(videoPath)
                                            // If no frame can be taken, no cover file is written,
                                            // the thumbnail path below becomes "" and no message
                                            // is built.
                                            if (frame != null) {
                                                w = frame.width
                                                h = frame.height
                                                com.welvozo.common.util.BobFileUtils.getInstance().saveBitmapToPath(
                                                    coverPath,
                                                    frame
                                                )
                                                frame.recycle()
                                            }
                                            if (File(coverPath).exists()) {
                                                collect.localVidelThumPath = (coverPath)
                                            } else {
                                                collect.localVidelThumPath = ""
                                            }
                                        }
                                        // A video message needs both the local video and a cover
                                        // image.
                                        if (!collect.localVidelThumPath.isNullOrEmpty()) {
                                            val retriever = MediaMetadataRetriever()
                                            retriever.setDataSource(collect.localFilePath)
                                            // The duration comes back as a millisecond string. A
                                            // null result falls back to 0, while a non-numeric
                                            // value makes toLong throw and abort the whole batch.
                                            val secondsStr = retriever.extractMetadata(
                                                MediaMetadataRetriever.METADATA_KEY_DURATION
                                            )
                                            val duration = secondsStr?.toLong()
                                            retriever.release()
                                            message = ChatMessageBuilder.buildVideoMessage(
                                                collect.localVidelThumPath,
                                                collect.localFilePath,
                                                w,
                                                h,
                                                duration ?: 0
                                            )
                                        }
                                    }
                                }
                            }

                            4 -> {
                                // Audio entries use the nested sound data, and its localPath
                                // serves as the cache marker, not the collect's own path.
                                val soundMessage = collect.soundMessage
                                if (soundMessage != null) {
                                    var filePath: String = com.welvozo.common.util.BobFileUtils.getInstance()
                                        .getPicturePath(ServiceInitializer.getAppContext(), "collectSound_" + collect.id)
                                    collect.localFilePath = (filePath)
                                    // An existing file at soundMessage.localPath is used as is. In
                                    // that case the id-based path is assigned but no download
                                    // happens.
                                    if (soundMessage.localPath.isNullOrEmpty() || !File(soundMessage.localPath).exists()) {
                                        val response =
                                            Net.create(CoreNetApi::class.java).downloadFile(
                                                soundMessage.soundUrl
                                                    ?: ""
                                            ).execute()
                                        val body = response.body()
                                        body?.let {
                                            com.welvozo.common.util.BobFileUtils.getInstance().saveResponseFile(body, filePath)
                                        }
                                        // localPath is updated only when the download produced a
                                        // file. Otherwise it keeps its earlier value, and if that
                                        // value was empty no audio message is built.
                                        if (File(filePath).exists()) {
                                            soundMessage.localPath = (filePath)
                                        }
                                    }
                                    if (!soundMessage.localPath.isNullOrEmpty()) {
                                        message = ChatMessageBuilder.buildAudioMessage(
                                            soundMessage.localPath, soundMessage.duration * 1000
                                        )
                                    }
                                }
                            }

                            5 -> {
                                // Location entries need no file work and are built straight from
                                // the stored MapLocation.
                                val location = collect.location
                                if (location != null) {
                                    message = buildMapLocationMessage(location)
                                }
                            }

                            6 -> {
                                val file = collect.file
                                if (file != null) {
                                    // The file message reuses the path stored in the saved
                                    // message's file element, parsed as a Uri.
                                    val path = file.v2TIMMessage.fileElem.path
                                    val imageUri = Uri.parse(path)
                                    message = ChatMessageBuilder.buildFileMessage(imageUri)
                                }
                            }
                        }
                        if (message != null) {
                            list.add(message)
                        }
                    }
                    list
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            // The callback is invoked only for a non-null result, on the main dispatcher after the
            // IO block returns.
            messages?.let {
                callback(it)
            }
        }
    }
}
