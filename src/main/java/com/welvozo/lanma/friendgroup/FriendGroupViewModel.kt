/*
 * Backs the friend-moments screens: each public method builds request parameters and hands a
 * request object to the `retrofit` helper, and results come back through the `MutableLiveData`
 * fields the UI observes. Most request objects receive this view model so their callbacks can
 * write those fields. The ad-reward and feed requests also carry a generation number taken from a
 * counter here, and the invalidate methods advance that counter so a captured number no longer
 * matches the current one. Forwarding a moment downloads its media once, builds a chat message for
 * each target chat and posts a single overall result when every send has finished.
 */
package com.welvozo.lanma.friendgroup

import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.model.ChatProvider
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.component.bean.PayInfo
import com.welvozo.common.util.FileUtil
import com.welvozo.common.util.MediaDownloadUtil
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.common.util.net.retrofit
import com.welvozo.lanma.bean.AdRewardTask
import com.welvozo.lanma.bean.FriendGroupAd
import com.welvozo.lanma.bean.FriendGroupComment
import com.welvozo.lanma.bean.FriendGroupInfo
import com.welvozo.lanma.bean.FriendGroupUnReadMessage
import com.welvozo.lanma.bean.FriendMomentsFeedData
import com.welvozo.lanma.bean.LuckNumberBean
import com.welvozo.lanma.bean.LuckSearchNumberBean
import com.welvozo.lanma.foldercollection.bean.ShareFolderBean
import com.welvozo.lanma.utils.LanmaApiService
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FriendGroupViewModel : ViewModel() {
    companion object {
        private const val FRIEND_GROUP_FEED_DEBUG = "FriendGroupFeedDebug"
    }

    /**
     * UI state for creating an ad reward task; a null value in `adRewardTaskState` means there is
     * nothing pending to show.
     */
    sealed class AdRewardTaskState {
        object Loading : AdRewardTaskState()
        data class Success(val task: AdRewardTask) : AdRewardTaskState()
        data class Error(val message: String) : AdRewardTaskState()
    }

    /**
     * UI state for the remaining ad-reward count; null in `adRewardCountState` means the last
     * result was consumed or the request was invalidated.
     */
    sealed class AdRewardCountState {
        object Loading : AdRewardCountState()
        data class Success(val remainingCount: Int) : AdRewardCountState()
        data class Error(val message: String) : AdRewardCountState()
    }

    /**
     * Each counter is raised by one when its request starts and again on invalidation. A request
     * started at 3 keeps 3 while the field moves to 4. They are `internal`, so code anywhere in
     * the module can read them.
     */
    internal var adRewardTaskRequestGeneration = 0L
    internal var adRewardCountRequestGeneration = 0L
    internal var friendFeedRequestGeneration = 0L

    val friendGroupLV = MutableLiveData<PageDataResult<FriendGroupInfo>>()
    val friendGroupFeedLV = MutableLiveData<FriendMomentsFeedData>()
    val adRewardTaskState = MutableLiveData<AdRewardTaskState?>()
    val adRewardCountState = MutableLiveData<AdRewardCountState?>()
    val momentShareActionLV = MutableLiveData<Pair<Boolean, Boolean>>()
    val myMomentShareSettingLV = MutableLiveData<Boolean>()
    val momentInterestLV = MutableLiveData<Boolean>()
    val momentViewerTagLV = MutableLiveData<Pair<Boolean, FriendGroupInfo>>()
    val momentShareBlockLV = MutableLiveData<Boolean>()
    val deleteLV = MutableLiveData<Pair<Boolean, FriendGroupInfo>>()
    val praiseLV = MutableLiveData<Pair<Boolean, FriendGroupInfo>>()
    val collectLV = MutableLiveData<Boolean>()
    val commentLV = MutableLiveData<Pair<Boolean, Long>>()
    val unReadMessageLV = MutableLiveData<Pair<Boolean, List<FriendGroupUnReadMessage>?>>()
    val momentDetailLV = MutableLiveData<FriendGroupInfo>()
    val friendGroupMessageCountLV = MutableLiveData<Int>() // 朋友圈未读消息数量
    val getFriendGroupReadMessageLV =
        MutableLiveData<Triple<Boolean, Int, PageDataResult<FriendGroupUnReadMessage>?>>() // update, total, PageDataResult
    val deleteFriendGroupNewsLV = MutableLiveData<Boolean>()
    val adDatasLV = MutableLiveData<List<FriendGroupAd>>()
    val luckNumberLV = MutableLiveData<List<LuckNumberBean>>()
    val luckNumberWithTotalLV = MutableLiveData<Pair<Int, List<LuckNumberBean>>>()
    val luckNumberBannerLV = MutableLiveData<List<LuckNumberBean>>()
    val luckNumberSearchLV = MutableLiveData<Pair<String, LuckSearchNumberBean>>()
    val luckNumberOderLV = MutableLiveData<String>()  // 订单号
    val createSBOrderLV = MutableLiveData<PayInfo>()
    val queryOrderStatusLV = MutableLiveData<PayInfo>()
    val luckNumberPaySuccessLV = MutableLiveData<Boolean>()
    val forwardResultLV = MutableLiveData<Boolean>() // true=全部成功, false=有失败
    val shareFolderLV = MutableLiveData<List<ShareFolderBean>>()
    val videoDownloadResultLV = MutableLiveData<Pair<Boolean, String>>() // Pair<isSuccess, filePath>
    val deleteFriendGroupCommentLV = MutableLiveData<Pair<Boolean,FriendGroupInfo>>()
    var updateUserLuckNumberLV = MutableLiveData<Boolean>()

    /**
     * Any exception thrown while the request is being set up is caught and only printed, so the
     * caller gets no signal.
     */
    fun getFriendGroupList(pageNum: Int, userId: String? = null) {
        try {
            retrofit(this, FriendGroupListRequest(pageNum, userId, this@FriendGroupViewModel))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getMyFriendMomentsFeed(
        cursor: String?,
        viewerTag: String? = null,
        tab: String = "all"
    ) {
        // The page size is fixed at 10. A null or empty `cursor` or `viewerTag` leaves its key out
        // of the map, while `tab` is always sent and defaults to "all".
        val param = hashMapOf<String, Any>("pageSize" to 10)
        cursor?.takeIf { it.isNotEmpty() }?.let { param["cursor"] = it }
        viewerTag?.takeIf { it.isNotEmpty() }?.let { param["viewerTag"] = it }
        param["tab"] = tab
        retrofit(this, FriendGroupViewModelGetMyFriendMomentsFeed(param, this@FriendGroupViewModel))
    }

    fun getFriendFeedList(
        cursor: String?,
        viewerTag: String?,
        tab: String,
        cityName: String? = null,
    ) {
        // Takes the next feed generation before building the map, so two quick calls carry 1 and 2
        // and the first call's number stops matching the counter.
        val generation = ++friendFeedRequestGeneration
        val param = hashMapOf<String, Any>("pageSize" to 10)
        cursor?.takeIf { it.isNotEmpty() }?.let { param["cursor"] = it }
        viewerTag?.takeIf { it.isNotEmpty() }?.let { param["viewerTag"] = it }
        // `cityName` follows the same rule as the cursor: null or empty means the key is not sent.
        cityName?.takeIf { it.isNotEmpty() }?.let { param["cityName"] = it }
        param["tab"] = tab
        retrofit(this, FriendFeedRequest(param, generation, this@FriendGroupViewModel))
    }

    fun getFriendList(pageNum: Int, pageSize: Int) {
        val param = HashMap<String, Any>()
        param["pageNum"] = pageNum
        param["pageSize"] = pageSize
        retrofit(this, FriendGroupViewModelGetFriendList(param, this@FriendGroupViewModel))
    }

    fun getMomentDetail(momentId: String) {
        retrofit(this, FriendGroupViewModelGetMomentDetail(momentId, this@FriendGroupViewModel))
    }

    fun modifyPraise(isLike: Boolean, info: FriendGroupInfo) {
        retrofit(this, ModifyPraiseRequest(isLike, info, this@FriendGroupViewModel))
    }


    // 发布评论
    fun commentMoment(id: Long, content: String, type: Int, parentId: String? = null, toUserId: String? = null) {
        retrofit(this, CommentMomentRequest(content, id, type, parentId, toUserId, this@FriendGroupViewModel))

    }

    // 删除评论
    fun deleteFriendGroupComment(item: FriendGroupInfo, comment: FriendGroupComment) {
        retrofit(this, DeleteFriendGroupCommentRequest(comment, item, this@FriendGroupViewModel))
    }


    /**
     * There is no in-flight guard here. A repeated call simply moves to a new generation and sets
     * Loading again.
     */
    fun getAdRewardCount() {
        val generation = ++adRewardCountRequestGeneration
        adRewardCountState.value = AdRewardCountState.Loading
        retrofit(this, AdRewardCountRequest(generation, this@FriendGroupViewModel))
    }

    /**
     * Dropping the current generation and clearing the state lets the screen ignore an outstanding
     * count request, for example when it leaves.
     */
    fun invalidateAdRewardCountRequest() {
        adRewardCountRequestGeneration++
        adRewardCountState.value = null
    }

    fun consumeAdRewardCountState() {
        // A Loading value is kept so that consuming a result cannot hide a request that is still
        // running.
        if (adRewardCountState.value is AdRewardCountState.Loading) return
        adRewardCountState.value = null
    }

    fun createAdRewardTask() {
        // Unlike the count request, a second create call while one is Loading returns at once, so
        // only one task request is in flight at a time.
        if (adRewardTaskState.value is AdRewardTaskState.Loading) return
        val generation = ++adRewardTaskRequestGeneration
        adRewardTaskState.value = AdRewardTaskState.Loading
        retrofit(this, AdRewardTaskRequest(generation, this@FriendGroupViewModel))
    }

    /**
     * Same pattern as the count invalidation: advancing the counter and clearing the state leaves
     * an in-flight task result with an old generation.
     */
    fun invalidateAdRewardTaskRequest() {
        adRewardTaskRequestGeneration++
        adRewardTaskState.value = null
    }

    fun consumeAdRewardTaskState() {
        if (adRewardTaskState.value is AdRewardTaskState.Loading) return
        adRewardTaskState.value = null
    }

    fun updateMomentShareStatus(momentsId: Long, openShare: Boolean) {
        retrofit(this, UpdateMomentShareStatusRequest(openShare, momentsId, this@FriendGroupViewModel))
    }

    fun updateMyMomentShareSetting(momentsId: Long, allowShare: Int) {
        retrofit(this, FriendGroupViewModelUpdateMyMomentShareSetting(momentsId, allowShare, this@FriendGroupViewModel))
    }

    fun setMomentInterest(momentsId: Long, sharerUserId: String) {
        retrofit(this, SetMomentInterestRequest(momentsId, sharerUserId, this@FriendGroupViewModel))
    }

    fun blockMomentShare(momentsId: Long) {
        retrofit(this, BlockMomentShareRequest(momentsId, this@FriendGroupViewModel))
    }

    fun updateMomentViewerTag(
        info: FriendGroupInfo,
        viewerTag: String,
        sharerUserId: String? = null
    ) {
        // The moment id goes to the server as a string, for example id 42 becomes "42". The sharer
        // is added only when non-null and non-empty.
        val map = hashMapOf<String, Any>(
            "momentsId" to info.id.toString(),
            "viewerTag" to viewerTag
        )
        sharerUserId?.takeIf { it.isNotEmpty() }?.let { map["sharerUserId"] = it }
        retrofit(this, UpdateMomentViewerTagRequest(map, this@FriendGroupViewModel, info))
    }

    fun deleteFriendGroup(info: FriendGroupInfo) {
        retrofit(this, DeleteFriendGroupRequest(info, this@FriendGroupViewModel))
    }

    fun collectionCommodity(id: String) {
        retrofit(this, CollectCommodityRequest(id, this@FriendGroupViewModel))
    }

    // 朋友圈未读消息
    fun getFriendGroupUnReadMessage() {
        // The request is built inline instead of through a request object. Its callbacks write
        // `unReadMessageLV` directly.
        retrofit<BaseResult<List<FriendGroupUnReadMessage>>> {
            setApi(Net.create(LanmaApiService::class.java).listUnreadMessages())
            onSuccess { result ->
                if (result.code == NetCode.ERROR_CODE_OK) {
                    unReadMessageLV.value = Pair(true, result.data.orEmpty())
                }
            }
            onFail {
                // On failure observers get `false` with an empty list, so they can treat both
                // outcomes as a list.
                unReadMessageLV.value = Pair(false, arrayListOf())
            }
        }
    }

    fun clearUnreadMessage() {
        retrofit(this, ClearUnreadMessageRequest())
    }

    fun getFriendGroupReadMessage(pageNum: Int, pageSize: Int, userMomentsMessageId: Long?) {
        retrofit(this, FriendGroupReadMessageRequest(pageNum, pageSize, userMomentsMessageId, this@FriendGroupViewModel))
    }

    fun applyConcernedList(pageNum: Int, pageSize: Int, userMomentsMessageId: Long?) {
        retrofit(this, ApplyConcernedListRequest(pageNum, pageSize, userMomentsMessageId, this@FriendGroupViewModel))
    }


    fun deleteFriendGroupNews() {
        // The success and failure handlers receive this view model so they can report the outcome,
        // presumably through `deleteFriendGroupNewsLV`.
        retrofit<BaseResult<Any>> {
            setApi(Net.create(LanmaApiService::class.java).deleteMomentsMessages())
            onSuccess(DeleteFriendGroupNewsSuccess(this@FriendGroupViewModel))
            onFail(DeleteFriendGroupNewsFail(this@FriendGroupViewModel))
        }
    }


    fun getFriendGroupMessageCount() {
        // The unread count comes back as a `BaseResult<Int>`. The handler objects receive this
        // view model to post it.
        retrofit<BaseResult<Int>> {
            setApi(Net.create(LanmaApiService::class.java).getUnreadMessageCount())
            onSuccess(FriendGroupMessageCountSuccessHandler(this@FriendGroupViewModel))
            onFail(FriendGroupMessageCountFailHandler(this@FriendGroupViewModel))
        }

    }

    fun getAdList(place: String) {
        retrofit(this, GetAdListRequest(place, this@FriendGroupViewModel))
    }

    // ===================== 幸运号相关 =======================
    fun listUserLuckNumber(pageNum: String, pageSize: String) {
        retrofit(this, ListUserLuckNumberRequest(pageNum, pageSize, this@FriendGroupViewModel))
    }


    fun updateUserLuckNumberStatus(
        id: String,
        price: String? = null,
        status: String,
        targetUserId: String? = null
    ) {
        // `price` and `targetUserId` are optional and are passed through as null when the caller
        // leaves them out.
        retrofit(this, FriendGroupViewModelUpdateUserLuckNumberStatus(
                id,
                price,
                status,
                targetUserId,
                this@FriendGroupViewModel
            ))
    }

    fun editUserLuckNumber(id: String, luckId: String, luckNumber: String, status: String, useTime: String) {
        retrofit(this, EditUserLuckNumberRequest(id, luckId, luckNumber, status, useTime, this@FriendGroupViewModel))
    }

    fun listSysLuckNumber(luckNumber: String, luckType: String, pageNum: String, pageSize: String) {
        retrofit(this, FriendGroupViewModelListSysLuckNumber(luckNumber, luckType, pageNum, pageSize, this@FriendGroupViewModel))
    }

    fun listSysLuckNumberByApp(luckNumber: String, luckType: String, pageNum: String, pageSize: String) {
        retrofit(this, ListSysLuckNumberRequest(luckNumber, luckType, pageNum, pageSize, this@FriendGroupViewModel))
    }

    fun addSysLuckNumberMsg(
        number: String? = null,
        luckId: String? = null,
        operateTime: String? = null,
        targetUserId: String? = null,
        toTargetFlag: String? = null,
        toUserFlag: String? = null,
        type: String? = null,
        userId: String? = null,
        userLuckId: String? = null

    ) {
        // Every field is optional and forwarded as given, nulls included, to the request object.
        retrofit(this, AddSysLuckNumberMsgRequest(
                number,
                luckId,
                operateTime,
                targetUserId,
                toTargetFlag,
                toUserFlag,
                type,
                userId,
                userLuckId,
                this@FriendGroupViewModel
            ))
    }

    fun addOrderLuckNumber(luckNumber: String, type: String, paymentType: Int?, payPassword: String?) {
        // The payment password and payment type may be null. Both are handed to the request
        // unchanged.
        retrofit(this, AddOrderLuckNumberRequest(payPassword, luckNumber, type, paymentType, this@FriendGroupViewModel))
    }

    fun verifyNumberByApp(luckNumber: String, luckType: String, pageNum: String, pageSize: String) {
        retrofit(this, FriendGroupViewModelVerifyNumberByApp(luckNumber, luckType, pageNum, pageSize, this@FriendGroupViewModel))
    }

    fun luckNumberPayOrder(orderNo: String, paymentType: Int? = null) {
        retrofit(this, LuckNumberPayOrderRequest(orderNo, paymentType, this@FriendGroupViewModel))
    }

    fun queryOrderStatus(orderNo: String) {
        retrofit(this, QueryOrderStatusRequest(orderNo, this@FriendGroupViewModel))
    }

    // 朋友圈转发
    fun forwardFriendGroupMessage(
        context: Context,
        friendGroupInfo: FriendGroupInfo?,
        chatInfos: HashMap<String, Boolean>
    ) {
        // Runs on the IO dispatcher because media download and file work happen before any message
        // is sent.
        viewModelScope.launch(Dispatchers.IO) {
            var totalSuccess = 0
            var totalFailed = 0
            // A single provider sends to all target chats. The two counters are shared by every
            // send callback, so completion is judged from their sum.
            val chatProvider = ChatProvider()

            try {
                // 先下载媒体资源
                val mediaResource = preDownloadMediaResource(friendGroupInfo, context)

                // The map key is the conversation id and the value chooses group or one-to-one.
                // The id also serves as the chat name.
                chatInfos.forEach { (chatId, isGroup) ->
                    val chatInfo = ChatInfo().apply {
                        this.id = chatId
                        this.type = if (isGroup) V2TIMConversation.V2TIM_GROUP else V2TIMConversation.V2TIM_C2C
                        this.chatName = chatId
                    }

                    // A fresh message is built for every chat from the same downloaded resource. A
                    // message bean is not shared across sends.
                    val message = createMessageFromPreDownloaded(mediaResource, friendGroupInfo)
                    if (message != null) {
                        chatProvider.sendMessage(message, chatInfo, false, object : IUIKitCallback<TUIMessageBean>() {
                            override fun onSuccess(data: TUIMessageBean?) {
                                totalSuccess++
                                handleForwardResult(totalSuccess, totalFailed, chatInfos.size)
                            }

                            override fun onError(module: String?, errorCode: Int, errorMsg: String?) {
                                totalFailed++
                                handleForwardResult(totalSuccess, totalFailed, chatInfos.size)
                            }
                        })
                    } else {
                        // No message could be built, so this chat counts as failed without any
                        // send. With one chat the sum reaches one at once and the result is posted
                        // as false.
                        val failed = synchronized(this@FriendGroupViewModel) { ++totalFailed }
                        if (totalSuccess + failed == chatInfos.size) {
                            handleForwardResult(totalSuccess, totalFailed, chatInfos.size)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception escaping download or sending reports the whole forward as failed
                // on the main thread.
                withContext(Dispatchers.Main) {
                    forwardResultLV.value = false
                }
            }
        }
    }

    // 预下载的媒体资源数据类
    sealed class MediaResource {
        data class Text(val content: String) : MediaResource()
        data class Image(val uri: String?) : MediaResource()
        data class Video(val uri: String?) : MediaResource()
        object Empty : MediaResource()
    }

    /**
     * 预下载媒体资源，只下载一次，支持重用
     */
    private suspend fun preDownloadMediaResource(friendGroupInfo: FriendGroupInfo?, context: Context): MediaResource {
        // A null moment yields Empty, which later produces no message, so every target chat is
        // counted as failed.
        if (friendGroupInfo == null) {
            return MediaResource.Empty
        }

        // The type code picks what is forwarded: 1 text (null text becomes ""), 2 the selected
        // image, 3 the selected video, and anything else nothing.
        return when (friendGroupInfo.msgType) {
            1 -> {
                MediaResource.Text(friendGroupInfo.textContent ?: "")
            }
            2 -> {
                val imageUrl = friendGroupInfo.selectImage
                if (imageUrl != null) {
                    // The local name is a type prefix plus a name derived from the URL, which
                    // keeps image and video files apart.
                    val localFileName = "image_${MediaDownloadUtil.generateFixedFileName(imageUrl)}"
                    // The returned local path may be null. `createMessageFromPreDownloaded` turns
                    // that into a null message.
                    val localPath = MediaDownloadUtil.downloadImage(context, imageUrl, localFileName)
                    MediaResource.Image(localPath)
                } else {
                    MediaResource.Image(null)
                }
            }
            3 -> {
                val videoUrl = friendGroupInfo.selectedVideoUrl()
                if (videoUrl != null) {
                    val localFileName = "video_${MediaDownloadUtil.generateFixedFileName(videoUrl)}"
                    val localPath = MediaDownloadUtil.downloadVideo(context, videoUrl, localFileName)
                    MediaResource.Video(localPath)
                } else {
                    MediaResource.Video(null)
                }
            }
            else -> MediaResource.Empty
        }
    }

    /**
     * 从预下载的数据创建消息
     */
    private fun createMessageFromPreDownloaded(
        mediaResource: MediaResource,
        friendGroupInfo: FriendGroupInfo?
    ): TUIMessageBean? {
        // Returns null whenever there is nothing usable to send: no path, a builder exception or
        // an Empty resource. The caller counts each null as a failed chat.
        return when (mediaResource) {
            is MediaResource.Text -> {
                ChatMessageBuilder.buildTextMessage(mediaResource.content)
            }
            is MediaResource.Image -> {
                mediaResource.uri?.let { localPath ->
                    try {
                        ChatMessageBuilder.buildImageMessage(localPath)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            is MediaResource.Video -> {
                mediaResource.uri?.let { localPath ->
                    try {
                        // Video messages need a thumbnail and metadata, so this goes through
                        // `buildVideoMessage`, which returns null instead of throwing for most
                        // problems.
                        buildVideoMessage(localPath)
                    } catch (e: Exception) {
                        TUIChatLog.e("FriendGroupViewModel", "构建视频消息失败: $localPath,e: ${e.message}")
                        null
                    }
                }
            }
            is MediaResource.Empty -> {
                null
            }
        }
    }

    @Throws(IOException::class)
    private fun buildVideoMessage(localPath: String): TUIMessageBean? {
        // The retriever is released in `finally`, so it is freed on success, on a null frame and
        // on an exception alike.
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(localPath)
            // The duration is read as a millisecond string. If it is missing, the `!!` below
            // throws and the catch returns null.
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // With `OPTION_NEXT_SYNC` the frame used is the first sync frame at or after time
            // zero. It becomes the thumbnail.
            val frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC)
            return if (frame != null) {
                val imagePath = FileUtil.saveBitmap("JCamera", frame)
                val width = frame.width
                val height = frame.height
                // Width and height are taken from the extracted frame, so they describe the
                // thumbnail that is sent with the video.
                ChatMessageBuilder.buildVideoMessage(imagePath, localPath, width, height, duration!!.toLong())
            } else {
                TUIChatLog.e("FriendGroupViewModel", "buildVideoMessage() bitmap is null")
                null
            }
        } catch (e: Exception) {
            TUIChatLog.e("FriendGroupViewModel", "MediaMetadataRetriever exception $e")
            return null
        } finally {
            retriever.release()
        }
    }



    /**
     * Builds a plain-text summary: a title with the nickname, the text, then one marker line each
     * for images, video, location and order. Empty or null parts are skipped.
     */
    private fun buildFriendGroupMessageContent(friendGroupInfo: FriendGroupInfo): String {
        val content = StringBuilder()

        // 添加标题行
        content.append("${friendGroupInfo.userNickName}的好友圈：\n\n")

        // 添加文本内容
        if (friendGroupInfo.textContent != null && friendGroupInfo.textContent.isNotEmpty()) {
            content.append(friendGroupInfo.textContent)
            content.append("\n\n")
        }

        // 添加图片信息
        if (friendGroupInfo.imageList != null && friendGroupInfo.imageList.isNotEmpty()) {
            content.append("[图片]")
            content.append("\n")
        }

        // 添加视频信息
        if (friendGroupInfo.allVideoUrls().isNotEmpty()) {
            content.append("[视频]")
            content.append("\n")
        }

        // 添加位置信息
        if (friendGroupInfo.location != null && friendGroupInfo.location.isNotEmpty()) {
            content.append("📍 ${friendGroupInfo.location}")
            content.append("\n")
        }

        // 添加拼单信息
        if (friendGroupInfo.orderName != null && friendGroupInfo.orderName.isNotEmpty()) {
            content.append("📦 ${friendGroupInfo.orderName}")
            // The price is appended only when non-empty. For example, order "Tea" with price "12"
            // gives "📦 Tea - ¥12".
            if (friendGroupInfo.orderPrice.isNotEmpty()) {
                content.append(" - ¥${friendGroupInfo.orderPrice}")
            }
            content.append("\n")
        }

        return content.toString()
    }

    /**
     * 处理转发结果的辅助方法
     */
    internal fun handleForwardResult(totalSuccess: Int, totalFailed: Int, totalChats: Int) {
        // Switches to the main dispatcher before setting the LiveData. Calls before all chats have
        // finished do nothing, so for 3 chats with 2 successes and 1 failure only the third call
        // posts false.
        viewModelScope.launch(Dispatchers.Main) {
            if (totalSuccess + totalFailed == totalChats) {
                if (totalFailed == 0) {
                    forwardResultLV.value = true   // 全部成功
                } else {
                    forwardResultLV.value = false  // 有失败
                }
            }
        }
    }

    fun shareFolder(folderIds: List<String>) {
        // The ids are copied into a new mutable list before being handed to the request.
        retrofit(this, ShareFolderRequest(folderIds.toMutableList(), this@FriendGroupViewModel))
    }

    fun parseQRCode(context: Context, networkUrl: String?) {
        // Runs in the view model scope, so the parse is cancelled if the view model is cleared.
        // Any result is handled by the helper, not here.
        viewModelScope.launch {
            ImageUtil.parseQRCode(context, networkUrl)
        }
    }

    fun downloadImageToGallery(context: Context, imageUrl: String?, fileName:String? = null) {
        // A null URL returns at once: nothing is downloaded, no toast is shown and no chooser
        // opens.
        if (imageUrl == null) return
        viewModelScope.launch {
            val result = ImageUtil.downloadImageToGallery(context, imageUrl, fileName)
            withContext(Dispatchers.Main) {
                // The share chooser is created in both cases but started only when saving fails.
                val chooser = Intent.createChooser(result.shareIntent, "分享图片")
                if (result.localPath != null) {
                    (context as? MomentImageActivity)?.let {
                        ToastUtils.showToast(
                            it,
                            "已保存到：${result.localPath}",
                            ToastUtils.ToastType.SUCCESS
                        )
                    }
                } else {
                    // 保存失败但分享可用
                    context.startActivity(chooser)
                    (context as? MomentImageActivity)?.let {
                        // On failure the share sheet opens first, then the toast appears if the
                        // context is a `MomentImageActivity`.
                        ToastUtils.showToast(it, "保存失败，已调起分享", ToastUtils.ToastType.FAIL)
                    }
                }
            }
        }
    }

    fun downloadVideoToGallery(context: Context, videoUrl: String?, fileName:String? = null) {
        // A null URL posts nothing, so observers of `videoDownloadResultLV` see no result for that
        // call.
        if (videoUrl == null) return
        viewModelScope.launch {
            val result = ImageUtil.downloadVideoToGallery(context, videoUrl, fileName)
            withContext(Dispatchers.Main) {
                if (result.localPath != null) {
                    // On success observers get the saved path. On failure they get false with an
                    // empty string in place of a path.
                    videoDownloadResultLV.value = Pair(true, result.localPath)
                } else {
                    // 下载失败时，使用 LiveData 传递错误信息
                    videoDownloadResultLV.value = Pair(false, "")
                }
            }
        }
    }


}
