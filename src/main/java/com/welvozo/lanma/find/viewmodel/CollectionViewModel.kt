/*
 * Holds the file-centre screens' state as LiveData. Most public methods wrap their arguments in a
 * request object and pass it to retrofit, and that object writes the outcome back to these fields.
 * createFolder and addLocalToCollectFolder run their own coroutines and post their results
 * themselves. Forwarding goes through ForwardCollectsCoroutine. For image, video and voice
 * collects, prepareCollectFiles must set the local paths before buildMessageFromCollect can build
 * anything, because the builder reads only those paths.
 */
package com.welvozo.lanma.find.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.qcloud.tuicore.ServiceInitializer
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.MapLocation
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.BobFileUtils
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.common.util.net.api.CoreNetApi
import com.welvozo.common.util.net.retrofit
import com.welvozo.lanma.foldercollection.bean.Collect
import com.welvozo.lanma.foldercollection.bean.FolderBean
import com.welvozo.lanma.foldercollection.bean.ShareFolderBean
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Folders and collections (the file centre). Each request is one of the Config/Request classes
 * beside it, which post their outcome to the LiveData below.
 */
class CollectionViewModel : ViewModel() {

    private companion object {
        /**
         * Both list requests send this as pageSize, so each page holds at most 20 rows.
         */
        const val PAGE_SIZE = 20
    }

    val folderListLV = MutableLiveData<Pair<Boolean, BaseResult<MutableList<FolderBean>>?>>()
    val shareFolderLV = MutableLiveData<MutableList<ShareFolderBean>?>()
    val deleteFolderLV = MutableLiveData<Pair<Boolean, FolderBean>>()
    val starLV = MutableLiveData<Pair<Boolean, FolderBean>>()
    val folderDetailLv = MutableLiveData<Pair<Boolean, FolderBean?>>()

    /** (success, folder id or null for the whole collection, page). */
    val collectListLV = MutableLiveData<Triple<Boolean, Long?, PageDataResult<Collect>?>>()
    val deleteCollectLV = MutableLiveData<Pair<Boolean, List<Collect>>>()
    val setTopLV = MutableLiveData<Pair<Boolean, Boolean>>()
    val updateCollectRemarkLV = MutableLiveData<Boolean>()
    val setCoverLV = MutableLiveData<Boolean>()
    val followLV = MutableLiveData<Boolean>()
    val saveUserMomentsFolderLV = MutableLiveData<Boolean>()

    /** (0, progress text) while uploading; then 1 when the media were added, -1 when not. */
    val addFolderFavoritesLV = MutableLiveData<Pair<Int, String>>()

    /** (success, the folder's id: the edited one, or the one the server made). */
    val createFolderLV = MutableLiveData<Pair<Boolean, Long?>>()

    fun getFolderList(key: String?, pageNum: Int) {
        // A null key is sent as an empty name rather than leaving the parameter out.
        val params = hashMapOf<String, Any>("name" to (key ?: ""), "pageNum" to pageNum, "pageSize" to PAGE_SIZE)
        retrofit(GetFolderListConfig(params, this))
    }

    fun getCollectList(key: String?, pageNum: Int, folderId: Long?, userId: String?, isShareFolder: Boolean = false) {
        // The search text is sent as "content". folderId, userId and isShareFolder go to the
        // config, which picks the endpoint.
        val params = hashMapOf<String, Any>("content" to (key ?: ""), "pageNum" to pageNum, "pageSize" to PAGE_SIZE)
        retrofit(GetCollectListConfig(folderId, isShareFolder, userId, params, this))
    }

    fun getFolderDetail(folderId: Long, userId: String?) = retrofit(GetFolderDetailConfig(userId, folderId, this))

    fun deleteFolder(item: FolderBean) = retrofit(DeleteFolderConfig(item, this))

    fun starFolder(item: FolderBean, isTop: Boolean) = retrofit(StarFolderRequest(item, isTop, this))

    fun shareFolder(folderIds: List<String>) = retrofit(ShareFolderRequest(folderIds, this))

    fun deleteCollect(items: List<Collect>) = retrofit(DeleteCollectRequest(items, this))

    fun setTopCollect(id: String, isTop: Boolean) = retrofit(SetTopCollectRequest(id, isTop, this))

    fun updateCollectRemark(id: String, remark: String) = retrofit(UpdateCollectRemarkBlock(id, remark, this))

    fun setCover(id: String) = retrofit(SetCoverRequest(id, this))

    /**
     * Both values are sent unchanged as fileSource and orderNumber.
     */
    fun saveUserMomentsFolder(fileSource: String, orderNumber: String) =
        retrofit(SaveUserMomentsFolderRequest(hashMapOf("fileSource" to fileSource, "orderNumber" to orderNumber), this))

    /** Creates a folder, or edits it when [parentId] (its id) is given. */
    fun createFolder(desc: String, name: String, position: MapLocation?, parentId: Long?) {
        // This runs on the main dispatcher, so createFolderLV can be set with value after the IO
        // block returns.
        viewModelScope.launch {
            // Passing a non-null parentId edits that folder. The second element of the result is a
            // folder id that may be null.
            val (response, folderId) = withContext(Dispatchers.IO) {
                submitFolder(null, parentId, null, desc, name, position)
            }
            val body = response?.body()
            // Success means the code equals ERROR_CODE_OK. The id is submitFolder's id if it has
            // one, otherwise the body's data parsed as a Long. For example, data "57" gives 57 and
            // non-numeric data gives null. The id is posted even when the call failed.
            createFolderLV.value = (body?.code == NetCode.ERROR_CODE_OK) to (folderId ?: body?.data?.toString()?.toLongOrNull())
        }
    }

    /** Uploads the picked media, then adds them to the folder in one batch. */
    fun addLocalToCollectFolder(localMedias: ArrayList<LocalMedia>, folderId: String) {
        // The whole upload runs on IO. runCatching turns any thrown error into a null response,
        // which is then reported as -1.
        viewModelScope.launch(Dispatchers.IO) {
            val response = runCatching { uploadLocalMediaToCollectFolder(localMedias, folderId) }.getOrNull()
            withContext(Dispatchers.Main) {
                // This method posts only the final 1 or -1, always with empty text.
                addFolderFavoritesLV.value = (if (response?.body()?.code == NetCode.ERROR_CODE_OK) 1 else -1) to ""
            }
        }
    }

    /** Sends every collect to every chosen conversation (id → is a group); the outcome lands in followLV. */
    fun followCollects(datas: List<Collect>, select: HashMap<*, *>) {
        // The cast is not checked at runtime, so the map must really hold String ids and Boolean
        // group flags.
        @Suppress("UNCHECKED_CAST")
        val chats = select as HashMap<String, Boolean>
        // toList copies the list, so later changes to the caller's list do not affect this
        // forwarding. The work is cancelled when the view model is cleared.
        viewModelScope.launch { ForwardCollectsCoroutine(datas.toList(), chats, this@CollectionViewModel).run() }
    }

    /** Fetches a collect's image, video (and its cover) or voice to a local file once, for the message builders. */
    internal suspend fun prepareCollectFiles(collect: Collect) = withContext(Dispatchers.IO) {
        // Voice collects take their URL from soundMessage. Every other type uses content as the
        // URL.
        val url = if (collect.type == 4) collect.soundMessage?.soundUrl else collect.content
        // Only types 2, 3 and 4 have a file. Any other type returns without touching the disk.
        val name = when (collect.type) {
            2 -> "collectImage_${collect.id}.png"
            3 -> "collectVideo_${collect.id}.mp4"
            4 -> "collectSound_${collect.id}"
            else -> return@withContext
        }
        val files = BobFileUtils.getInstance()
        // The file name comes from the collect id, so the same collect reuses one local file
        // across forwards.
        val path = files.getPicturePath(ServiceInitializer.getAppContext(), name)
        // The download runs only when the file is absent and a URL exists. A failed request or a
        // null body is swallowed and nothing is written.
        if (!File(path).exists() && !url.isNullOrEmpty()) {
            runCatching { Net.create(CoreNetApi::class.java).downloadFile(url).execute().body() }
                .getOrNull()?.let { files.saveResponseFile(it, path) }
        }
        // If no file exists after this, no path is set, and buildMessageFromCollect later returns
        // null for types 2 to 4.
        if (!File(path).exists()) return@withContext
        // Voice paths go on soundMessage, because the audio builder reads them from there.
        if (collect.type == 4) collect.soundMessage?.localPath = path else collect.localFilePath = path
        if (collect.type == 3) {
            val cover = files.getPicturePath(ServiceInitializer.getAppContext(), "collectVideoCover_${collect.id}.jpg")
            // The cover is taken from a frame of the downloaded video only once. If extraction
            // yields no bitmap, no cover file is written.
            if (!File(cover).exists()) files.getVideoCoverBit(path)?.let { files.saveBitmapToPath(cover, it) }
            // The cover path is set even if that file was never written.
            collect.localVidelThumPath = cover
        }
    }

    /** A new chat message for the collect, or null when its content is missing. */
    internal fun buildMessageFromCollect(collect: Collect): TUIMessageBean? = when (collect.type) {
        // Text needs no download and is built straight from content.
        1 -> ChatMessageBuilder.buildTextMessage(collect.content)
        2 -> collect.localFilePath?.let { ChatMessageBuilder.buildImageMessage(it) }
        // Width, height and duration are all passed as 0.
        3 -> collect.localFilePath?.let { ChatMessageBuilder.buildVideoMessage(collect.localVidelThumPath, it, 0, 0, 0) }
        4 -> collect.soundMessage?.let { sound ->
            sound.localPath?.let { ChatMessageBuilder.buildAudioMessage(it, sound.duration * 1000) }
        }
        // The whole location is sent as Gson JSON, with its address as the description.
        5 -> collect.location?.let { ChatMessageBuilder.buildCustomMessage(Gson().toJson(it), it.address) }
        // The path is taken from the file element of the stored IM message and parsed into a Uri.
        6 -> collect.file?.let { ChatMessageBuilder.buildFileMessage(Uri.parse(it.v2TIMMessage.fileElem.path)) }
        else -> null
    }
}
