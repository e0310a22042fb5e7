/*
 * Lets the user compose one message (text with emoji, an image or photo, a recorded clip, a
 * favorited item, a location, a product, a contact card or a file) and send it to the user and
 * group ids passed in the launching Intent. Each menu entry opens a picker, turns the pick into a
 * message type string plus a Gson JSON body, and most paths ask for confirmation in a TUIKitDialog
 * before sending. Sends go through viewModel.sendMessage or, for local images, videos and files,
 * through helper senders run in a coroutine on the main dispatcher. showProgress is called before
 * each send, and the sendResultLV observer hides it and finishes with RESULT_OK on success.
 * Results from started activities come back through onActivityResult keyed by request code, while
 * the emoji panel swaps a reused FaceFragment in place of the bottom menu.
 */
package com.welvozo.lanma.masssend

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.masssend.bean.MassSendCustomMessage
import app.masssend.bean.MassSendImageInfo
import app.masssend.bean.MassSendImageMessage
import app.masssend.bean.MassSendTextMessage
import app.masssend.bean.MassSendVideoMessage
import com.google.gson.Gson
import com.melmezo.lanma.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback
import com.tencent.qcloud.tuikit.timcommon.bean.ChatFace
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager
import com.tencent.qcloud.tuikit.timcommon.interfaces.OnFaceInputListener
import com.tencent.qcloud.tuikit.timcommon.util.FileUtil
import com.tencent.qcloud.tuikit.tuichat.bean.BobFileMessage
import com.tencent.qcloud.tuikit.tuichat.bean.FolderBean
import com.tencent.qcloud.tuikit.tuichat.bean.MapLocation
import com.tencent.qcloud.tuikit.tuichat.component.album.VideoRecorder
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceFragment
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.component.imageEngine.impl.GlideEngine2
import com.welvozo.common.util.PermissionUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.bean.ShopGood
import com.welvozo.lanma.foldercollection.bean.Collect
import com.welvozo.lanma.friendgroup.activity.ChooseMapAddressActivity
import com.welvozo.lanma.masssend.confirmAndSendVideoFromCamera as sendVideoFromCamera
import com.welvozo.lanma.store.GoodManagerActivity
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @desc 群发助手
 */
class MassSendActivity : BaseActivity() {

    companion object {
        private const val TAG = "MassSendActivity"

        // 请求码
        private const val REQ_PICK_VIDEO = 1001
        private const val REQ_PICK_AUDIO = 1002
        /**
         * These codes are matched in onActivityResult. A product result under 1003 goes to
         * confirmAndSendGood, a contact result under 1004 to confirmAndSendCard, and a location
         * result under 1005 to confirmAndSendLocation.
         */
        private const val REQ_PICK_GOOD = 1003
        private const val REQ_PICK_CARD = 1004
        private const val REQ_PICK_LOCATION = 1005
        private const val REQ_CAMERA = 1006
        private const val REQ_RECORD_VIDEO = 1007
    }

    /**
     * Created lazily on first access, which is the observe call in onCreate, so the observer is
     * attached before any send can start.
     */
    val viewModel by lazy { createViewModel(MassSendViewModel::class.java) }
    private lateinit var editContent: EditText
    private lateinit var tvSend: TextView
    /**
     * One Gson instance serializes every message body in this screen, including the inner maps of
     * custom messages.
     */
    val gson = Gson()
    /**
     * Both id lists are filled in onCreate before any click handler can run, and every send passes
     * both lists as they stand.
     */
    lateinit var selectedUserIds: ArrayList<String>
    lateinit var selectedGroupIds: ArrayList<String>

    // 表情面板相关
    private var isFaceShowing = false
    /**
     * Built on the first showFacePanel call and then reused, so its listener is attached only
     * once.
     */
    private var faceFragment: FaceFragment? = null
    private lateinit var flFaceContainer: FrameLayout
    private lateinit var bottomMenuScrollView: View

    override fun getContentLayoutId(): Int = R.layout.activity_mass_send

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty list rather than null, so sendMessage always receives
        // non-null lists.
        selectedUserIds = intent.getStringArrayListExtra("selected_user_ids") ?: ArrayList()
        selectedGroupIds = intent.getStringArrayListExtra("selected_group_ids") ?: ArrayList()
        Log.i(TAG, "------------MassSendActivity start: userIds=$selectedUserIds, groupIds=$selectedGroupIds")

        topBar.setTitle("群发助手")
        editContent = findViewById(R.id.editContent)
        tvSend = findViewById(R.id.tvSend)
        flFaceContainer = findViewById(R.id.flFaceContainer)
        bottomMenuScrollView = findViewById(R.id.bottomMenuScrollView)

        // The text is trimmed before the check, so input of only spaces counts as empty and shows
        // the prompt instead of sending.
        tvSend.setOnClickListener {
            val content = editContent.text.toString().trim()
            if (content.isEmpty()) {
                ToastUtil.toastShortMessage("请输入内容")
                return@setOnClickListener
            }
            // The text is wrapped in MassSendTextMessage and sent with the type string
            // TIMTextElem. The emoji panel's send button builds the body the same way.
            val msgContent = gson.toJson(MassSendTextMessage(content))
            confirmAndSend("TIMTextElem", msgContent)
        }

        setupMenuItems()

        // Every result hides the progress shown before the send, but only a true result finishes
        // the screen. After a failure the user stays here with the draft intact. When several
        // sends are queued (several favorites or cards), the first success closes the screen.
        viewModel.sendResultLV.observe(this) { success ->
            hideProgress()
            if (success) {
                ToastUtil.toastShortMessage("发送成功")
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * 确认并发送消息
     */
    private fun confirmAndSend(msgType: String, msgContent: String) {
        // Shared confirm step for text. The send starts only from the positive button, and the
        // progress is later hidden by the sendResultLV observer.
        TUIKitDialog(this)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle("确认发送")
            .setContent("确定发送消息吗？")
            .setPositiveButton("确定") {
                showProgress()
                viewModel.sendMessage(selectedGroupIds, selectedUserIds, msgType, msgContent)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    // ======================== 底部菜单点击处理 ========================

    /**
     * 初始化底部菜单各项点击事件
     */
    private fun setupMenuItems() {
        // 1. 表情
        findViewById<ImageView>(R.id.ivMenuFace).setOnClickListener {
            toggleFacePanel()
        }

        // 2. 照片（图片）
        findViewById<View>(R.id.llMenuPicture).setOnClickListener {
            pickImage()
        }

        // 3. 拍照
        findViewById<View>(R.id.llMenuCamera).setOnClickListener {
            takePhoto()
        }

        // 4. 视频（录制视频）
        findViewById<View>(R.id.llMenuVideo).setOnClickListener {
            recordVideo()
        }

        // 5. 收藏（从文件收藏选择）
        findViewById<View>(R.id.llMenuCollect).setOnClickListener {
            pickCollect()
        }

        // 6. 地址
        findViewById<View>(R.id.llMenuLocation).setOnClickListener {
            pickLocation()
        }

        // 7. 商品
        findViewById<View>(R.id.llMenuGood).setOnClickListener {
            pickGood()
        }

        // 8. 名片
        findViewById<View>(R.id.llMenuCard).setOnClickListener {
            pickCard()
        }

        // 9. 文件
        findViewById<View>(R.id.llMenuFile).setOnClickListener {
            pickFile()
        }
    }

    // ======================== 1. 照片（图片） ========================

    /**
     * 选择图片
     */
    private fun pickImage() {
        // The gallery allows one image and hides the camera tile, so a photo is taken only through
        // the separate camera entry.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine2.createGlideEngine())
            .setMaxSelectNum(1)
            .isDisplayCamera(false)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    val first = result.firstOrNull() ?: return
                    // The compressed copy is preferred when the selector produced one; otherwise
                    // the original path is used. A null or empty path ends the flow silently.
                    val realPath = if (first.isCompressed) first.compressPath else first.realPath
                    if (realPath.isNullOrEmpty()) return
                    confirmAndSendImage(realPath)
                }

                override fun onCancel() {}
            })
    }

    /**
     * 确认并发送图片消息
     */
    private fun confirmAndSendImage(realPath: String) {
        // Used by the gallery, the camera, and recorder results that are not .mp4. The upload and
        // send run in a coroutine on the main dispatcher after the user confirms.
        TUIKitDialog(this)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle("确认发送")
            .setContent("确定发送该图片吗？")
            .setPositiveButton("确定") {
                showProgress()
                // 创建协程发送图片消息
                CoroutineScope(Dispatchers.Main).launch {
                    // Uploaded first; the message carries the image's URL.
                    sendImageMessage(realPath)
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    // ======================== 2. 拍照 ========================

    /**
     * 拍照
     */
    private fun takePhoto() {
        // A null Uri, or a Uri that FileUtil cannot map to a path, is dropped without a message.
        // Errors are only logged.
        VideoRecorder.openCamera(this, object : TUIValueCallback<Uri> {
            override fun onSuccess(uri: Uri?) {
                Log.i(TAG, "------------takePhoto onSuccess: uri=$uri")
                if (uri == null) return
                val filePath = FileUtil.getPathFromUri(uri)
                if (!filePath.isNullOrEmpty()) {
                    confirmAndSendImage(filePath)
                }
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                Log.i(TAG, "------------takePhoto onError: $errorCode, $errorMessage")
            }
        })
    }

    // ======================== 3. 视频 ========================

    /**
     * 录制视频（录制结果为图片时按图片发送）
     */
    private fun recordVideo() {
        VideoRecorder.openVideoRecorder(this, object : TUIValueCallback<Uri> {
            override fun onSuccess(uri: Uri?) {
                Log.i(TAG, "------------recordVideo onSuccess: uri=$uri")
                if (uri == null) return
                val filePath = FileUtil.getPathFromUri(uri)
                if (filePath.isNullOrEmpty()) return

                // The recorder can return a still capture, so the kind is chosen by file suffix.
                // For example, "clip.mp4" or "CLIP.MP4" goes to the video path, while "shot.jpg"
                // (or a mixed-case "a.Mp4") is sent as an image.
                if (filePath.endsWith(".mp4") || filePath.endsWith(".MP4")) {
                    confirmAndSendVideoFromPath(filePath)
                } else {
                    confirmAndSendImage(filePath)
                }
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                Log.i(TAG, "------------recordVideo onError: $errorCode, $errorMessage")
            }
        })
    }

    /**
     * 从相册选择视频
     */
    private fun pickVideo() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofVideo())
            .setImageEngine(GlideEngine2.createGlideEngine())
            .setMaxSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    val media = result.firstOrNull() ?: return
                    val realPath = media.realPath ?: return
                    confirmAndSendVideo(realPath, media)
                }

                override fun onCancel() {}
            })
    }

    /**
     * 确认并发送视频消息
     */
    private fun confirmAndSendVideo(videoPath: String, media: LocalMedia) {
        TUIKitDialog(this)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle("确认发送")
            .setContent("确定发送该视频吗？")
            .setPositiveButton("确定") {
                showProgress()
                // 创建协程发送视频消息
                CoroutineScope(Dispatchers.Main).launch {
                    sendVideoMessage(media, videoPath)
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * 确认并发送拍摄的视频消息
     */
    private fun confirmAndSendVideoFromCamera(videoPath: String, duration: Int) {
        TUIKitDialog(this)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle("确认发送")
            .setContent("确定发送该视频吗？")
            .setPositiveButton("确定") {
                showProgress()
                // 创建协程发送视频消息
                CoroutineScope(Dispatchers.Main).launch {
                    sendVideoFromCamera(videoPath, duration)
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * 确认并发送本地路径的视频消息
     */
    private fun confirmAndSendVideoFromPath(videoPath: String) {
        // The only caller is recordVideo. After confirmation, MassSendVideoSender receives the
        // path and this activity and performs the send.
        TUIKitDialog(this)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle("确认发送")
            .setContent("确定发送该视频吗？")
            .setPositiveButton("确定") {
                showProgress()
                // 创建协程发送视频消息
                CoroutineScope(Dispatchers.Main).launch {
                    MassSendVideoSender(videoPath, this@MassSendActivity).send()
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    // ======================== 4. 收藏 ========================

    /**
     * 选择收藏（打开文件收藏列表页）
     * 支持单选和多选，通过检测返回值是否为数组来区分
     */
    private fun pickCollect() {
        // The isChat flag is passed to the routed favorites page. Its reply arrives in the lambda,
        // not in onActivityResult.
        val bundle = Bundle().apply {
            putBoolean("isChat", true)
        }
        TUICore.startActivityForResult(this, "FileHomeActivity", bundle) { result ->
            if (result.data == null) return@startActivityForResult
            val data = result.data

            // 尝试获取 bobData，可能是单个对象或数组
            val bobData = data?.getSerializableExtra("bobData")

            Log.i(TAG, "------------pickCollect result: $bobData, type=${bobData?.javaClass?.name}")

            // bobData can be a single BobFileMessage or an array of mixed element types. Any other
            // value, including null, sends nothing.
            when (bobData) {
                is BobFileMessage -> {
                    // 单选模式，直接发送
                    Log.i(TAG, "------------pickCollect single BobFileMessage: $bobData")
                    confirmAndSendBobFile(bobData)
                }
                is Array<*> -> {
                    // 多选模式，逐个发送
                    Log.i(TAG, "------------pickCollect Array size=${bobData.size}")
                    
                    // 分别处理不同类型的数组元素
                    val bobFiles = bobData.filterIsInstance<BobFileMessage>()
                    // Elements are handled in groups by type, not in array order. For an array of
                    // [Collect, BobFileMessage], the BobFileMessage is sent first, then the
                    // Collect.
                    bobFiles.forEach { 
                        Log.i(TAG, "------------pickCollect BobFileMessage item: $it")
                        confirmAndSendBobFile(it)
                    }
                    
                    // Folder entries are converted to BobFileMessage. A null or empty collectImg
                    // and a null uploadAddress become empty strings, and the sender is the
                    // currently logged-in user.
                    val folderBeans = bobData.filterIsInstance<FolderBean>()
                    folderBeans.forEach {
                        Log.i(TAG, "------------pickCollect FolderBean item: $it")
                        // FolderBean 转换为 BobFileMessage
                        val bobFile = BobFileMessage(
                            it.id.toString(),
                            if (it.collectImg.isNullOrEmpty()) "" else it.collectImg,
                            it.name,
                            it.uploadAddress ?: "",
                            V2TIMManager.getInstance().loginUser,
                            it.description
                        )
                        confirmAndSendBobFile(bobFile)
                    }
                    
                    // Collect items go through confirmAndSendCollect, which maps each one by its
                    // type code.
                    val collects = bobData.filterIsInstance<Collect>()
                    collects.forEach {
                        Log.i(TAG, "------------pickCollect Collect item: $it")
                        confirmAndSendCollect(it)
                    }
                }
            }
        }
    }

    /**
     * 确认并发送收藏文件消息（BobFileMessage 类型）
     */
    private fun confirmAndSendBobFile(bobFile: BobFileMessage) {
        // 构建 BobFileMessage 的 JSON 内容，businessID="folder_file"
        val fileDataMap = mapOf(
            "businessID" to "folder_file",
            "folderId" to bobFile.folderId,
            "imgUrl" to bobFile.imgUrl,
            "folderName" to bobFile.folderName,
            "description" to bobFile.description,
            "address" to bobFile.address,
            "userId" to bobFile.userId
        )
        // The inner map with businessID "folder_file" is serialized first and then passed as a
        // string into MassSendCustomMessage, so the payload is JSON nested inside JSON.
        val fileDataJson = gson.toJson(fileDataMap)

        // 包装为 TIMCustomElem 消息格式
        val msgContent = gson.toJson(MassSendCustomMessage(fileDataJson))

        Log.i(TAG, "------------massSend bobFile: $msgContent")

        // There is no confirmation dialog here, so a multi-selection triggers one immediate send
        // per item, each calling showProgress.
        showProgress()
        viewModel.sendMessage(selectedGroupIds, selectedUserIds, "TIMCustomElem", msgContent)
    }

    /**
     * 确认并发送来自收藏的消息（收藏类型为TEXT时发送为文本消息）
     */
    private fun confirmAndSendCollect(collect: Collect) {
        Log.i(TAG, "------------confirmAndSendCollect type=${collect.type}, content=${collect.content}")
        // Type codes map as follows: 1 is text, 2 is an image URL, 3 is a video JSON, and 5 is a
        // location. Any other code, including 4, only shows the unsupported toast.
        when (collect.type) {
            1 -> {
                // 文本类型，发送为文本消息（TIMTextElem）
                val msgContent = gson.toJson(MassSendTextMessage(collect.content))
                showProgress()
                viewModel.sendMessage(selectedGroupIds, selectedUserIds, "TIMTextElem", msgContent)
            }
            2 -> {
                // 图片类型，发送为网络图片消息（content 为图片 URL）
                confirmAndSendImageUrl(collect.content)
            }
            3 -> {
                // 视频类型，发送为视频消息（TIMVideoFileElem）
                confirmAndSendVideoFromCollect(collect)
            }
            // Only the location case asks for confirmation, through confirmAndSendLocation. Text,
            // image URL and video favorites send straight away.
            5 -> {
                // 地址类型，发送为位置自定义消息
                val location = collect.location
                if (location != null) {
                    confirmAndSendLocation(location)
                } else {
                    ToastUtil.toastShortMessage("位置信息解析失败")
                }
            }
            else -> ToastUtil.toastShortMessage("暂不支持该类型的收藏消息")
        }
    }

    /**
     * 确认并发送收藏中的视频消息（URL 类型，TIMVideoFileElem）
     * Collect 中 content 为 JSON 字符串，包含 videoUrl、duration 字段
     */
    private fun confirmAndSendVideoFromCollect(collect: Collect) {
        try {
            // Gson parses the content into an untyped Map, so JSON numbers arrive as Double.
            val videoMap = gson.fromJson(collect.content, Map::class.java)
            val videoMessage = MassSendVideoMessage().apply {
                videoUrl = videoMap["videoUrl"]?.toString() ?: ""
                thumbUrl = collect.videoCover ?: ""
                // The duration is read as a Double and truncated. For example, 12.0 or 12.7
                // becomes 12. A duration stored as a string, or missing, gives 0. A missing
                // videoUrl becomes an empty string.
                videoSecond = (videoMap["duration"] as? Double)?.toInt() ?: 0
            }
            val msgContent = gson.toJson(videoMessage)
            Log.i(TAG, "------------massSend videoFromCollect: $msgContent")
            showProgress()
            viewModel.sendMessage(selectedGroupIds, selectedUserIds, "TIMVideoFileElem", msgContent)
        } catch (e: Exception) {
            // A parse failure ends here before showProgress is called, so no progress indicator is
            // left showing.
            ToastUtil.toastShortMessage("视频信息解析失败")
        }
    }

    /**
     * 确认并发送网络图片消息（URL 类型，TIMImageElem）
     * Collect 中 type=2 的 content 为图片 URL 字符串
     */
    private fun confirmAndSendImageUrl(imageUrl: String) {
        // The same info object, carrying the favorite's URL, is placed in the list three times.
        // The body is sent as TIMImageElem with the current millisecond time as its last argument.
        val imageInfo = MassSendImageInfo(0, 0L, 1, imageUrl, 0)
        val imageMessage = MassSendImageMessage(
            1,
            mutableListOf(imageInfo, imageInfo, imageInfo),
            System.currentTimeMillis().toString()
        )
        val msgContent = gson.toJson(imageMessage)
        Log.i(TAG, "------------massSend imageUrl: $msgContent")
        showProgress()
        viewModel.sendMessage(selectedGroupIds, selectedUserIds, "TIMImageElem", msgContent)
    }

    /**
     * 确认并发送地址消息
     */
    private fun confirmAndSendLocation(location: MapLocation) {
        // The inner map carries businessID "map_location" plus the coordinates and address texts,
        // and is wrapped in MassSendCustomMessage as a nested JSON string.
        val locationDataMap = mapOf(
            "businessID" to "map_location",
            "latitude" to location.latitude,
            "longitude" to location.longitude,
            "address" to location.address,
            "subAddress" to location.subAddress
        )
        val locationDataJson = gson.toJson(locationDataMap)
        val msgContent = gson.toJson(MassSendCustomMessage(locationDataJson))
        Log.i(TAG, "------------massSend location: $msgContent")
        // This is reached from both the location picker and type-5 favorites. The dialog quotes
        // the address, and the send starts only on confirm.
        TUIKitDialog(this)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle("确认发送")
            .setContent("确定发送位置「${location.address}」吗？")
            .setPositiveButton("确定") {
                showProgress()
                viewModel.sendMessage(selectedGroupIds, selectedUserIds, "TIMCustomElem", msgContent)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    // ======================== 5. 地址 ========================

    /**
     * 选择地址（通过地址搜索页面选择位置）
     */
    private fun pickLocation() {
        // The listener is used only when permissions have to be requested. On grant it opens the
        // address page under REQ_PICK_LOCATION, the same as the already-granted path below.
        val permissionUtil = PermissionUtil(object : PermissionUtil.OnPermissionListener {
            override fun onFail(requestCode: Int, failPermissions: List<String>, extras: Any?) {
                ToastUtil.toastShortMessage("缺少权限，请手动打开权限")
            }

            override fun onSuccess(requestCode: Int, extras: Any?) {
                // 1000 is the request code passed to requestPermissions below, so only that
                // request opens the address page.
                if (requestCode == 1000) {
                    val intent = Intent(this@MassSendActivity, ChooseMapAddressActivity::class.java)
                    startActivityForResult(intent, REQ_PICK_LOCATION)
                }
            }
        })

        // When both location permissions are already granted, the address page opens directly and
        // the listener is not involved.
        if (permissionUtil.checkPermissions(
                this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            val intent = Intent(this, ChooseMapAddressActivity::class.java)
            startActivityForResult(intent, REQ_PICK_LOCATION)
        } else {
            permissionUtil.requestPermissions(
                this,
                1000,
                null,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
    }

    // ======================== 6. 商品 ========================

    /**
     * 选择商品
     */
    private fun pickGood() {
        val intent = Intent(this, GoodManagerActivity::class.java)
        // The picker's result must carry a ShopGood under "selected_data" with RESULT_OK, as read
        // in onActivityResult.
        intent.putExtra("type", 1)
        startActivityForResult(intent, REQ_PICK_GOOD)
    }

    /**
     * 确认并发送商品消息
     */
    private fun confirmAndSendGood(good: ShopGood) {
        // 构建商品消息的 JSON
        val goodDataMap = mapOf(
            "businessID" to "bussiness_goods",
            "goodId" to good.goodsId,
            "goodsName" to good.goodsName,
            "money" to good.minSellPrice,
            "userId" to V2TIMManager.getInstance().loginUser,
            "img" to good.mainPicUrl,
            "desc" to ""
        )
        // The product map uses businessID "bussiness_goods", the current login user as userId, and
        // an empty desc. It is wrapped as a nested JSON string like the other custom messages.
        val goodDataJson = gson.toJson(goodDataMap)

        // 包装为 TIMCustomElem 消息格式
        val msgContent = gson.toJson(MassSendCustomMessage(goodDataJson))

        Log.i(TAG, "------------massSend good: $msgContent")

        TUIKitDialog(this)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle("确认发送")
            .setContent("确定群发商品「${good.goodsName}」吗？")
            .setPositiveButton("确定") {
                showProgress()
                viewModel.sendMessage(selectedGroupIds, selectedUserIds, "TIMCustomElem", msgContent)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    // ======================== 7. 名片 ========================

    /**
     * 选择名片（转发联系人）
     * 通过 "ChooseContactActivity" 路由跳转到选择联系人页面
     */
    private fun pickCard() {
        val bundle = Bundle().apply {
            putBoolean("isSingle", true)
        }
        // The routed page is opened with REQ_PICK_CARD, and the card branch of onActivityResult
        // reads results that arrive under that code.
        TUICore.startActivity(this, "ChooseContactActivity", bundle, REQ_PICK_CARD)
    }

    /**
     * 确认并发送名片消息
     */
    private fun confirmAndSendCard(userId: String, userName: String, userAvatar: String) {
        // 构建名片消息的 JSON
        val cardDataMap = mapOf(
            "businessID" to "bussiness_card",  // 注意：是 bussiness_card，不是 business_card
            "userId" to userId,
            "imgUrl" to userAvatar,  // 使用 imgUrl 而非 imageUrl
            "nickName" to userName  // 使用 nickName 而非 userName
        )
        // The card map is serialized and then wrapped in MassSendCustomMessage, the same two-step
        // encoding used for products and locations.
        val cardDataJson = gson.toJson(cardDataMap)

        // 包装为 TIMCustomElem 消息格式
        val msgContent = gson.toJson(MassSendCustomMessage(cardDataJson))

        Log.i(TAG, "------------massSend card: $msgContent")

        // Each selected contact gets its own dialog and its own send, so choosing three contacts
        // opens three dialogs that are confirmed independently.
        TUIKitDialog(this)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle("确认发送")
            .setContent("确定发送名片「$userName」吗？")
            .setPositiveButton("确定") {
                showProgress()
                viewModel.sendMessage(selectedGroupIds, selectedUserIds, "TIMCustomElem", msgContent)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    // ======================== 8. 文件 ========================

    /**
     * 选择文件
     */
    private fun pickFile() {
        // 使用 TUIKit 提供的文件选择方式
        com.tencent.qcloud.tuikit.timcommon.util.ActivityResultResolver.getSingleContent(
            this,
            "*/*",
            object : TUIValueCallback<Uri> {
                override fun onError(errorCode: Int, errorMessage: String?) {
                    Log.i(TAG, "------------pickFile onError: errorCode=$errorCode, errorMessage=$errorMessage")
                }

                override fun onSuccess(uri: Uri?) {
                    Log.i(TAG, "------------pickFile onSuccess: uri=$uri")
                    if (uri == null) return
                    val filePath = com.tencent.qcloud.tuikit.timcommon.util.FileUtil.getPathFromUri(uri)
                    Log.i(TAG, "------------pickFile: path=$filePath")
                    // When the Uri has no usable file path, the content is copied into cacheDir so
                    // the sender still gets a real path. If the stream is null or any step throws,
                    // the code falls through to the toast below.
                    if (filePath.isNullOrEmpty()) {
                        // 尝试直接读取文件，复制到缓存目录
                        try {
                            val input = contentResolver.openInputStream(uri)
                            if (input != null) {
                                // 只取文件名部分，避免写到缓存目录之外
                                val fileName = File(getFileNameFromUri(uri) ?: "file_${System.currentTimeMillis()}").name
                                val tempFile = File(cacheDir, fileName)
                                // use closes both streams even if the copy throws. A cached file
                                // with the same name is overwritten.
                                input.use { source ->
                                    FileOutputStream(tempFile).use { output ->
                                        source.copyTo(output)
                                    }
                                }
                                Log.i(TAG, "------------pickFile: copied to ${tempFile.absolutePath}")
                                confirmAndSendFile(tempFile.absolutePath)
                                return
                            }
                        } catch (e: Exception) {
                            // 读取失败时提示无法获取文件路径
                        }
                        ToastUtil.toastShortMessage("无法获取文件路径")
                        return
                    }
                    confirmAndSendFile(filePath)
                }
            }
        )
    }

    /**
     * 确认并发送文件消息
     */
    private fun confirmAndSendFile(filePath: String) {
        // The File is built once so the dialog can show its name, and the same File and path are
        // handed to sendFileMessage after confirmation.
        val file = File(filePath)
        TUIKitDialog(this)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle("确认发送")
            .setContent("确定发送文件「${file.name}」吗？")
            .setPositiveButton("确定") {
                showProgress()
                // 创建协程发送文件消息
                CoroutineScope(Dispatchers.Main).launch {
                    sendFileMessage(file, filePath)
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * 从 Uri 获取文件名
     */
    private fun getFileNameFromUri(uri: Uri): String? {
        // Reads DISPLAY_NAME from the first row of the content query. It returns null when the
        // query yields no cursor, there is no row, or anything throws; the exception is only
        // logged.
        var result: String? = null
        try {
            // 使用 ContentResolver 查询文件元信息
            val projection = android.provider.MediaStore.MediaColumns.DISPLAY_NAME
            contentResolver.query(uri, arrayOf(projection), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndexOrThrow(projection)
                    result = cursor.getString(index)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "------------getFileNameFromUri error: $e")
        }
        return result
    }

    /**
     * 从 Uri 获取真实文件路径
     */
    private fun getRealPathFromUri(uri: Uri): String? {
        var result: String? = null
        try {
            val cursor = contentResolver.query(uri, arrayOf(android.provider.MediaStore.Files.FileColumns.DATA), null, null, null)
            cursor?.use { c ->
                c.moveToFirst()
                result = c.getString(c.getColumnIndexOrThrow(android.provider.MediaStore.Files.FileColumns.DATA))
            }
        } catch (e: Exception) {
            Log.e(TAG, "------------getRealPathFromUri error: $e")
        }
        return result
    }

    // ======================== onActivityResult ========================

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i(TAG, "------------onActivityResult: requestCode=$requestCode, resultCode=$resultCode, data=$data")
        // Only the product, card and location codes are handled here. Each branch checks its own
        // expected resultCode and silently ignores missing or mistyped extras.
        when (requestCode) {
            REQ_PICK_GOOD -> {
                if (resultCode == RESULT_OK) {
                    // The safe cast returns early if the extra is absent or is not a ShopGood.
                    val good = data?.getSerializableExtra("selected_data") as? ShopGood ?: return
                    confirmAndSendGood(good)
                }
            }
            REQ_PICK_CARD -> {
                if (resultCode == 3) {
                    // 选择联系人返回结果使用 resultCode=3，key 为 friendIdList
                    val userIds = data?.getStringArrayListExtra("friendIdList")
                    val names = data?.getStringArrayListExtra("friendNameList")
                    val faces = data?.getStringArrayListExtra("friendHeadList")
                    Log.i(TAG, "------------onActivityResult REQ_PICK_CARD: ids=$userIds, names=$names")
                    // The three lists are paired by index. A missing name or avatar at an index
                    // becomes an empty string. For example, ids [a, b] with names [Ann] send b's
                    // card with an empty nickName.
                    if (!userIds.isNullOrEmpty()) {
                        // 逐个发送名片消息（每个用户一条消息）
                        userIds.forEachIndexed { index, userId ->
                            val userName = names?.getOrNull(index) ?: ""
                            val imageUrl = faces?.getOrNull(index) ?: ""
                            confirmAndSendCard(userId, userName, imageUrl)
                        }
                    }
                }
            }
            REQ_PICK_LOCATION -> {
                if (resultCode == RESULT_OK) {
                    // The location comes back as a serialized MapLocation under "mapLocation" and
                    // then goes through the same confirm dialog as location favorites.
                    val location = data?.getSerializableExtra("mapLocation") as? MapLocation ?: return
                    Log.i(TAG, "------------onActivityResult REQ_PICK_LOCATION: $location")
                    confirmAndSendLocation(location)
                }
            }
        }
    }

    // ======================== 表情面板 ========================

    /**
     * 切换表情面板显示/隐藏
     */
    private fun toggleFacePanel() {
        // The panel and the bottom menu swap places, so each tap shows exactly one of them.
        if (isFaceShowing) {
            hideFacePanel()
        } else {
            showFacePanel()
        }
    }

    /**
     * 显示表情面板
     */
    private fun showFacePanel() {
        // The fragment is built with its tab row hidden and gets its listener only on creation;
        // later calls reuse both.
        if (faceFragment == null) {
            faceFragment = FaceFragment().apply {
                setHideTabLayout(true)  // 隐藏 TabLayout
            }
            faceFragment?.setListener(object : OnFaceInputListener {
                override fun onEmojiClicked(emojiKey: String?) {
                    if (emojiKey.isNullOrEmpty()) return
                    // The key text is inserted at the cursor, not appended to the end of the text.
                    val index = editContent.selectionStart
                    val editable = editContent.editableText
                    editable.insert(index, emojiKey)
                    // After the insert, the editable is re-rendered by FaceManager so the inserted
                    // key displays as its emoji.
                    FaceManager.handlerEmojiText(editContent, editable, true)
                }

                override fun onFaceClicked(face: ChatFace?) {
                    if (face == null) return
                    val index = editContent.selectionStart
                    val editable = editContent.editableText
                    // A face with a null faceKey inserts nothing and skips the re-render.
                    editable.insert(index, face.faceKey ?: return)
                    FaceManager.handlerEmojiText(editContent, editable, true)
                }

                // Same path as the send button, except that empty text is ignored silently with no
                // toast.
                override fun onSendClicked() {
                    // 点击表情面板上的发送按钮，发送文本消息
                    val content = editContent.text.toString().trim()
                    if (content.isNotEmpty()) {
                        val msgContent = gson.toJson(MassSendTextMessage(content))
                        confirmAndSend("TIMTextElem", msgContent)
                    }
                }

                override fun onDeleteClicked() {
                    val index = editContent.selectionStart
                    // Removes the one character before the cursor. At position 0 nothing happens.
                    if (index > 0) {
                        editContent.editableText.delete(index - 1, index)
                    }
                }
            })
        }
        // 替换 Fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.flFaceContainer, faceFragment!!)
            .commitAllowingStateLoss()
        // The fragment is attached again on every show. commitAllowingStateLoss lets this run even
        // after the activity state has been saved, instead of throwing.
        flFaceContainer.visibility = View.VISIBLE
        bottomMenuScrollView.visibility = View.GONE
        isFaceShowing = true
    }

    /**
     * 隐藏表情面板
     */
    private fun hideFacePanel() {
        // Hiding only toggles visibility. The fragment stays attached and is replaced again the
        // next time the panel is shown.
        flFaceContainer.visibility = View.GONE
        bottomMenuScrollView.visibility = View.VISIBLE
        isFaceShowing = false
    }

}
