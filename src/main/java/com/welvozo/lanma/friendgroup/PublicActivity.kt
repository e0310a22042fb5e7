/*
 * Builds and publishes a moment made of text plus either a grid of images and videos or a single
 * card for a goods item, a folder or an existing moment. onCreate reads the launch extras into the
 * card-source fields and renders the card or the media grid. The picker screens report back
 * through onActivityResult and change that state. The publish click turns the state into a params
 * map and hands it to TaskManager as a Task. TaskStateListener then reacts to that task's result,
 * and the share switch only sets allowShare after a server check succeeds.
 */
package com.welvozo.lanma.friendgroup

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.qcloud.tuikit.tuichat.bean.MapLocation
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.IMLoginUserInfo
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.GridItemDecoration
import com.welvozo.common.util.PermissionHelper
import com.welvozo.common.util.PermissionUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.isImage
import com.welvozo.common.util.isVideo
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.common.util.toHttpStr
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.FriendGroupInfo
import com.welvozo.lanma.bean.ShopGood
import com.welvozo.lanma.bean.task.Task
import com.welvozo.lanma.bean.task.TaskListener
import com.welvozo.lanma.bean.task.TaskManager
import com.welvozo.lanma.bean.task.TaskType
import com.welvozo.lanma.foldercollection.FileHomeActivity
import com.welvozo.lanma.foldercollection.bean.FolderBean
import com.welvozo.lanma.friendgroup.activity.ChooseMapAddressActivity
import com.welvozo.lanma.friendgroup.adapter.AddPictureAdapter
import com.welvozo.lanma.friendgroup.bean.GoodsMessageBean
import com.welvozo.lanma.store.GoodManagerActivity
import com.welvozo.lanma.utils.ClickGuard
import com.welvozo.lanma.utils.LanmaApiService
import java.io.File

/**
 * The card-source fields goodsInfo, goodsMessageInfo, folderBean, friendGroup and friendText
 * decide which card is drawn and which order fields the publish click sends. Choosing a new goods
 * item or folder clears the others, and the close button clears all of them.
 */
class PublicActivity : BaseActivity() {
    private val tvPosition: TextView by lazy { findViewById(R.id.tv_position) }
    private val switchAllowShare by lazy { findViewById<Switch>(R.id.switchAllowShare) } // 是否允许分享开关
    /**
     * Filled from request 117 only when viewPermission is 2 or 3. Each entry may itself hold
     * comma-joined ids, which the publish click splits apart.
     */
    private var chooseContactIds: ArrayList<String>? = null // 选中的好友id列表
    private var invisibleChooseContactIds: ArrayList<String>? = null // 选中不可见的好友id列表
    /**
     * Sent unchanged as viewPermission. Only the values 2 and 3 carry the allowed and excluded
     * friend lists along with them.
     */
    private var viewPermission = 0 // 允许查看权限
    /**
     * Becomes 1 only after validateAllowShare gets an OK code from the server. Unchecking the
     * switch or any failed check resets it to 0.
     */
    private var allowShare = 0 // 允许分享权限 0：不允许；1：允许
    /**
     * Stays true only while rollbackAllowShareSwitch unchecks the switch in code, so the switch
     * listener ignores that change and does not run again.
     */
    private var isUpdatingAllowShareSwitch = false
    /**
     * Stays true while a share check is in flight. It blocks a second check and also blocks
     * publishing until the answer arrives.
     */
    private var isValidatingAllowShare = false
    private var goodsInfo: ShopGood? = null
    private var friendText: FriendGroupInfo? = null
    private var friendGroup: FriendGroupInfo? = null
    private var goodsMessageInfo: GoodsMessageBean? = null // 发送消息的实体
    private var folderBean: FolderBean? = null // 文件夹信息
    /**
     * Makes the folder card send fileSource 2 instead of 1. Picking a folder inside this screen
     * resets it to false.
     */
    private var isFromChatShare = false
    private var curLocation: MapLocation? = null
    private var selectedProvinceName: String? = null
    private var selectedCityName: String? = null
    /**
     * Read by TaskStateListener to match incoming task events against the task this screen
     * started.
     */
    var curTask: Task? = null
    private val llGoodsInfo: ViewGroup by lazy { findViewById(R.id.ll_goods_info) }
    private val ivGoodsUrl: ImageView by lazy { findViewById(R.id.iv_goods_url) }
    private val ivGoodsTitle: TextView by lazy { findViewById(R.id.iv_goods_title) }
    private val tvGoodsPrice: TextView by lazy { findViewById(R.id.tv_goods_price) }
    /**
     * Its datas list is filled by addMomentMedia during onCreate, before the adapter is attached
     * to the RecyclerView.
     */
    private val adapter: AddPictureAdapter by lazy { AddPictureAdapter(this, null, R.layout.layout_add_picture_gray_line, MAX_MEDIA_COUNT, true) }
    override fun getContentLayoutId(): Int {
        return R.layout.activity_friendgroup_public
    }

    override fun isResizeOnKeyboardChange(): Boolean {
        return true
    }

    /**
     * Handles four request codes: 117 from the permission screen, 121 from the map address picker,
     * 1001 from the goods picker and 1002 from the folder picker. Codes 117 and 121 are ignored
     * unless the result is RESULT_OK, and so are the two picker codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 117) {
                data?.let {
                    // If the extra is missing, the current mode is kept as the default.
                    viewPermission = it.getIntExtra("viewPermission", viewPermission)
                    // Friend lists are kept only for modes 2 and 3. Any other mode clears them, so
                    // lists from an earlier choice are not sent.
                    if (viewPermission == 2 || viewPermission == 3) {
                        chooseContactIds = it.getStringArrayListExtra("friendIdList")
                        invisibleChooseContactIds = it.getStringArrayListExtra("invisibleFriendIdList")
                    } else {
                        chooseContactIds = null
                        invisibleChooseContactIds = null
                    }
                }
            } else if (requestCode == 121) {
                curLocation = data?.getSerializableExtra("mapLocation") as MapLocation?
                selectedProvinceName = data?.getStringExtra("provinceName")
                selectedCityName = data?.getStringExtra("cityName")
                // The text shown here is also what the publish click sends as location, and a null
                // address shows as blank.
                tvPosition.text = curLocation?.address ?: ""
            }
        }
        // Picking a goods item clears every other card source, including friendText. The override
        // block in the publish click then does not replace the goods fields.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            val goods = data?.getSerializableExtra("selected_data") as ShopGood
            goodsInfo=goods

            if (goodsInfo != null) {
                friendText=null
                folderBean=null
                friendGroup=null
                goodsMessageInfo=null
                findViewById<EditText>(ViewIds.editContent).visibility = View.VISIBLE
                llGoodsInfo.visibility =View.VISIBLE
                // Hiding the media list is what makes the publish click treat the post as a card
                // post (valueType 1).
                findViewById<RecyclerView>(ViewIds.rvList).visibility=View.GONE
                GlideEngine.loadImage(ivGoodsUrl,goodsInfo?.mainPicUrl?.toHttpStr())

                ivGoodsTitle.text=goodsInfo?.goodsName
                tvGoodsPrice.text="价格:${goodsInfo?.minSellPrice}"
            }
        }
        // Picking a folder clears the other card sources. It also resets isFromChatShare, so the
        // post sends fileSource 1.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            val folder = data?.getSerializableExtra("bobData") as? FolderBean

            if (folder != null) {
                friendText=null
                goodsInfo=null
                friendGroup=null
                goodsMessageInfo=null
                isFromChatShare = false
                folderBean=folder
                findViewById<EditText>(ViewIds.editContent).visibility = View.VISIBLE
                llGoodsInfo.visibility =View.VISIBLE
                findViewById<RecyclerView>(ViewIds.rvList).visibility=View.GONE
                // 无封面时使用默认文件夹图标
                val imageToLoad = folderBean?.collectImg ?: R.drawable.icon_folder
                GlideEngine.loadFolderIcon(ivGoodsUrl, imageToLoad)
                ivGoodsTitle.text=folderBean?.name
                tvGoodsPrice.setTextColor(Color.BLACK)
                // The subtitle joins the upload address and the area address. A null part renders
                // as the text "null" in a Kotlin string template.
                tvGoodsPrice.text="${folderBean?.uploadAddress}${folderBean?.uploadAreaAddress}"
            }
        }
    }



    /**
     * Extras are read in this order: orderDetail (a moment being edited), friend_group_info,
     * goods_info, the separate goods_* fields and folder_info. Each display block below rewrites
     * the same card views, so when several sources are present the last one drawn is what shows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and removed in onDestroy.
        TaskManager.addListener(taskListener)
        // 获取传递的商品信息
        goodsInfo = intent.getSerializableExtra("goods_info") as? ShopGood
        friendText = intent.getSerializableExtra("orderDetail") as? FriendGroupInfo
        if(friendText!=null){
            // A null textContent turns into the text "null" through toString(), so this check also
            // skips null content.
            if(friendText?.textContent.toString() != "null") {
                findViewById<EditText>(ViewIds.editContent).setText(friendText?.textContent.toString()
                )
            }
            // valueType 1 marks a card. jumpType 1 draws a folder card and jumpType 0 draws a
            // goods card, and any other valueType restores the moment's images and videos.
            if(friendText?.valueType == 1) {
                if(friendText?.jumpType == 1) {
                    llGoodsInfo.visibility = View.VISIBLE
                    val folderImage = friendText?.orderImage?.toHttpStr()
                    GlideEngine.loadFolderIcon(ivGoodsUrl, folderImage)
                    findViewById<RecyclerView>(ViewIds.rvList).visibility = View.GONE
                    ivGoodsTitle.text = friendText?.orderName
                    tvGoodsPrice.setTextColor(Color.BLACK)
                    tvGoodsPrice.text = friendText?.orderSynopsis ?: ""
                }
                if(friendText?.jumpType == 0) {
                    // Compares orderNumber with the literal text "null", not with a null
                    // reference.
                    if(friendText?.orderNumber != "null") {
                        llGoodsInfo.visibility = View.VISIBLE
                        GlideEngine.loadImage(ivGoodsUrl, friendText?.orderImage?.toHttpStr())
                        findViewById<RecyclerView>(ViewIds.rvList).visibility = View.GONE
                        ivGoodsTitle.text = friendText?.orderName
                        tvGoodsPrice.text = "价格:${friendText?.orderPrice}"
                        // Rebuilds a ShopGood so the goods branch of the publish click sends this
                        // moment's card. A non-numeric orderNumber such as "abc" gives goodsId 0,
                        // and the point and max-price fields get fixed values.
                        friendText?.let { info ->
                            goodsInfo = ShopGood(
                                goodsId = info.orderNumber.toLongOrNull() ?: 0L,
                                goodsName = info.orderName ?: "",
                                id = info.id,
                                isShelf = false,
                                mainPicUrl = info.orderImage ?: "",
                                maxPoint = "",
                                maxSellPrice = "",
                                minPoint = "",
                                minSellPrice = info.orderPrice,
                                quantity = 1,
                                salesVolume = 1
                            )
                        }
                    }
                }

            } else {
                addMomentMedia(friendText)
            }
        }

        // A moment passed in for reposting. It is drawn as a goods card or copied as text plus
        // media, depending on orderName.
        friendGroup = intent.getSerializableExtra("friend_group_info") as? FriendGroupInfo
        if (intent.getSerializableExtra("goods_info") != null) {
            goodsMessageInfo = intent.getSerializableExtra("goods_info") as? GoodsMessageBean
        }
        // 由单独传入的商品字段构建商品信息
        if (goodsMessageInfo == null && intent.hasExtra("goods_id")) {
            goodsMessageInfo = GoodsMessageBean(
                desc = intent.getStringExtra("goods_desc") ?: "", // 使用描述作为配置信息
                goodId = intent.getLongExtra("goods_id", 0L),
                goodsName = intent.getStringExtra("goods_name") ?: "",
                img = intent.getStringExtra("goods_img") ?: "",
                money = intent.getStringExtra("goods_money") ?: "",
                userId = intent.getStringExtra("goods_user_id") ?: "",
                description = intent.getStringExtra("goods_desc") ?: "" // 保存商品描述
            )
        }
        // 获取传递的文件夹信息
        folderBean = intent.getSerializableExtra("folder_info") as? FolderBean
        isFromChatShare = intent.getBooleanExtra("from_chat_share", false)
        // 兼容从聊天界面传递过来的文件夹信息
        if (folderBean == null) {
            // The chat module's FolderBean is copied field by field into this module's FolderBean,
            // so later code only handles one type.
            val chatFolderBean = intent.getSerializableExtra("folder_info") as? com.tencent.qcloud.tuikit.tuichat.bean.FolderBean
            if (chatFolderBean != null) {
                folderBean = FolderBean(
                    collectImg = chatFolderBean.collectImg,
                    createTime = chatFolderBean.createTime,
                    delFlag = chatFolderBean.delFlag,
                    description = chatFolderBean.description,
                    id = chatFolderBean.id,
                    isTop = chatFolderBean.isTop,
                    lat = chatFolderBean.lat,
                    lng = chatFolderBean.lng,
                    name = chatFolderBean.name,
                    uploadAddress = chatFolderBean.uploadAddress,
                    uploadAreaAddress = chatFolderBean.uploadAreaAddress,
                    userId = chatFolderBean.userId,
                    rank = chatFolderBean.rank
                )
            }
        }
        // 显示商品信息
        if (goodsInfo != null) {
            llGoodsInfo.visibility = View.VISIBLE
            GlideEngine.loadImage(ivGoodsUrl,goodsInfo?.mainPicUrl?.toHttpStr())
            findViewById<RecyclerView>(ViewIds.rvList).visibility=View.GONE
            ivGoodsTitle.text=goodsInfo?.goodsName
            tvGoodsPrice.text="价格:${goodsInfo?.minSellPrice}"
        }
        if(friendGroup !=null) {
            // Any orderName other than "" is treated as a card, including null, since null != ""
            // is true in Kotlin.
            if (friendGroup?.orderName!="") {
                llGoodsInfo.visibility = View.VISIBLE
                GlideEngine.loadImage(ivGoodsUrl,friendGroup?.orderImage?.toHttpStr())
                findViewById<RecyclerView>(ViewIds.rvList).visibility=View.GONE
                ivGoodsTitle.text=friendGroup?.orderName
                tvGoodsPrice.text="价格:${friendGroup?.orderPrice}"
            }else {
                // Without a card, the moment's text and media are copied into the editor, so it is
                // posted again as a media post.
                if (friendGroup?.textContent != null) {
                    findViewById<EditText>(ViewIds.editContent).setText(friendGroup?.textContent)
                }
                addMomentMedia(friendGroup)
            }
        }
        // 显示商品信息
        if (goodsMessageInfo != null) {
            llGoodsInfo.visibility = View.VISIBLE
            GlideEngine.loadImage(ivGoodsUrl,goodsMessageInfo?.img?.toHttpStr())
            findViewById<RecyclerView>(ViewIds.rvList).visibility=View.GONE
            ivGoodsTitle.text=goodsMessageInfo?.goodsName
            tvGoodsPrice.text="价格:${goodsMessageInfo?.money}"
        }
        // 显示文件夹信息
        if (folderBean != null) {
            llGoodsInfo.visibility = View.VISIBLE
            // 无封面时使用默认文件夹图标
            val imageToLoad = folderBean?.collectImg ?: R.drawable.icon_folder
            GlideEngine.loadFolderIcon(ivGoodsUrl, imageToLoad)
            findViewById<RecyclerView>(ViewIds.rvList).visibility = View.GONE
            ivGoodsTitle.text = folderBean?.name
            tvGoodsPrice.setTextColor(Color.BLACK)
            tvGoodsPrice.text="${folderBean?.uploadAddress}${folderBean?.uploadAreaAddress}"
        }
        getTopBar().configRightText("发布").setRightOnclickListener(View.OnClickListener { v ->
            if (ClickGuard.isFastClick(-927386930)) return@OnClickListener
            val content: String = findViewById<EditText>(ViewIds.editContent).text.toString()
            // Returns early only when there is no text, no media and no card source. friendGroup
            // counts as a source only when its orderName is non-empty.
            if (content.isEmpty() && adapter.datas.size == 0&&goodsInfo==null &&friendText==null &&folderBean==null &&goodsMessageInfo==null &&(friendGroup==null||friendGroup?.orderName=="")) {
                ToastUtil.toastShortMessage("请输入文本或者选择图片/视频发布")
                return@OnClickListener
            }
            // Waits for a pending share check, so the post is not sent with allowShare 0 while a
            // success might still set it to 1.
            if (isValidatingAllowShare) {
                ToastUtil.toastShortMessage("正在校验分享权限，请稍后")
                return@OnClickListener
            }
            val params = HashMap<String, Any>()
            //参数塞进map
            params["allowShare"] = allowShare
            if (content.isNotEmpty()) {
                params["textContent"] = content
            }
            params["viewPermission"] = viewPermission

            // Visibility of the media list chooses between a media post and a card post. A
            // text-only post with the list visible still gets valueType 0 and no paths.
            if (findViewById<View?>(ViewIds.rvList)?.visibility == View.VISIBLE) {
                params["valueType"] = 0
                    // 收集图片和视频路径
                val imagePaths = adapter.datas.filter { it.isImage() }.map { it.realPath }.toMutableList()
                if (imagePaths.isNotEmpty()) {
                    params["localImagePaths"] = imagePaths
                }
                val videoPaths = adapter.datas.filter { it.isVideo() }.map { it.realPath }.toMutableList()
                // The total across both kinds is capped. For example, 7 images plus 3 videos makes
                // 10, which is over the limit of 9, so the post is rejected.
                if (imagePaths.size + videoPaths.size > MAX_MEDIA_COUNT) {
                    ToastUtil.toastShortMessage("图片和视频最多选择${MAX_MEDIA_COUNT}个")
                    return@OnClickListener
                }
                // Videos have their own cap. For example, 4 videos are rejected even though 4 is
                // under the total limit of 9.
                if (videoPaths.size > MAX_VIDEO_COUNT) {
                    ToastUtil.toastShortMessage("最多只能选择${MAX_VIDEO_COUNT}个视频")
                    return@OnClickListener
                }
                // mediaSize returns 0 for http URLs, so restored remote media always passes both
                // size checks.
                if (adapter.datas.any { it.isImage() && mediaSize(it) > MAX_IMAGE_SIZE }) {
                    ToastUtil.toastShortMessage("图片不能超过10MB")
                    return@OnClickListener
                }
                if (adapter.datas.any { it.isVideo() && mediaSize(it) > MAX_VIDEO_SIZE }) {
                    ToastUtil.toastShortMessage("视频不能超过50MB")
                    return@OnClickListener
                }
                if (videoPaths.isNotEmpty()) {
                    params["localVideoPaths"] = videoPaths
                }
            } else if (goodsInfo != null) {
                params["valueType"] = 1
                params["orderNumber"] = goodsInfo?.goodsId.toString()
                params["orderImage"] = goodsInfo?.mainPicUrl.toString().toHttpStr()
                params["orderName"] = goodsInfo?.goodsName.toString()
                params["orderPrice"] = goodsInfo?.minSellPrice.toString()
                
            }else if (goodsMessageInfo != null) {
                params["valueType"] = 1
                params["orderNumber"] = goodsMessageInfo?.goodId.toString()
                params["orderImage"] = goodsMessageInfo?.img.toString().toHttpStr()
                params["orderName"] = goodsMessageInfo?.goodsName.toString()
                params["orderPrice"] = goodsMessageInfo?.money.toString()
            } else if (folderBean != null) {
                params["valueType"] = 1
                params["jumpType"] = 1
                params["orderNumber"] = folderBean?.id.toString()
                params["orderName"] = folderBean?.name.toString()
                // 2 marks a folder shared in from chat, and 1 marks a folder picked here or passed
                // without the chat flag.
                params["fileSource"] = if (isFromChatShare) 2 else 1
                // When the folder has no owner id, the logged-in user's id is sent instead.
                params["fileUser"] = folderBean?.userId ?: IMLoginUserInfo.getInstance().userId
                params["orderSynopsis"] = "${folderBean?.uploadAddress}${folderBean?.uploadAreaAddress}"
                params["orderImage"] = folderBean?.collectImg.toString().toHttpStr()

            } else{
                // Also reached when none of the earlier sources is set. In that case the order
                // fields come from friendGroup.
                params["valueType"] = 1
                params["orderNumber"] = friendGroup?.orderNumber.toString()
                params["orderImage"] = friendGroup?.orderImage.toString().toHttpStr()
                params["orderName"] = friendGroup?.orderName.toString()
                params["orderPrice"] = friendGroup?.orderPrice.toString()
            }
            // An edited moment's card fields are written after the branch above and overwrite
            // whatever it put in params; jumpType 1 sends folder fields, otherwise a card post
            // (valueType 1) with a non-null orderNumber sends goods fields.
            if (friendText!= null){
                if(friendText?.jumpType == 1) {
                    params["valueType"] = 1
                    params["jumpType"] = 1
                    params["orderNumber"] = friendText?.orderNumber.toString()
                    params["orderImage"] = friendText?.orderImage.toString().toHttpStr()
                    params["fileSource"] = friendText?.fileSource.toString()
                    params["orderName"] = friendText?.orderName.toString()
                    params["orderSynopsis"] = friendText?.orderSynopsis.toString()
                    // When fileUser is null, the edited moment's userId is sent instead.
                    params["fileUser"] = friendText?.fileUser ?: friendText?.userId.toString()
                } else {
                    if (friendText?.valueType == 1 && friendText?.orderNumber != null){
                        params["valueType"] = 1
                        params["orderNumber"] = friendText?.orderNumber.toString()
                        params["orderImage"] = friendText?.orderImage.toString().toHttpStr()
                        params["orderName"] = friendText?.orderName.toString()
                        params["orderPrice"] = friendText?.orderPrice.toString()
                    }
                }
            }


            // 位置信息
            if (tvPosition.text.toString() != "选择位置") {
                params["location"] = tvPosition.text.toString()
                params["longitude"] = curLocation?.longitude.toString()
                // The latitude goes out under the key dimensionality.
                params["dimensionality"] = curLocation?.latitude.toString()
                // Empty or null province and city names are left out of the map.
                selectedProvinceName?.takeIf { it.isNotEmpty() }?.let { params["provinceName"] = it }
                selectedCityName?.takeIf { it.isNotEmpty() }?.let { params["cityName"] = it }

            }
            if (!chooseContactIds.isNullOrEmpty()) {
                // 按逗号拆分展开，去掉首尾空白后过滤空字符串
                val flattened = chooseContactIds!!.flatMap { it.split(",") }
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                params["allowedUserIds"] = flattened.joinToString(",")
            }
            // 处理仅选中不可见用户的ID
            if (!invisibleChooseContactIds.isNullOrEmpty()) {
                // 按逗号拆分展开，去掉首尾空白后过滤空字符串
                val flattened = invisibleChooseContactIds!!.flatMap { it.split(",") }
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                params["noUserIds"] = flattened.joinToString(",")
            }
            // The upload runs in the task manager; the task listener closes the screen on success
            // and keeps it open on failure.
            showProgress()
            val task = Task(TaskType.TYPE_FRIEND_GROUP, params)
            // curTask must be set before the task starts, because the listener compares event ids
            // against it.
            curTask = task
            TaskManager.addTask(task)
            task.start()
        }).setBackgroundColor(0)
        // The media grid has three columns, with 6 passed to GridItemDecoration as its spacing
        // argument.
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager = GridLayoutManager(this, spanCount)
        findViewById<RecyclerView>(ViewIds.rvList).addItemDecoration(GridItemDecoration(spanCount, 6))
        adapter.chooseMode = 3
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter
        // 有回显的图片/视频时显示媒体列表
        if (adapter.datas.isNotEmpty()) {
            adapter.notifyDataSetChanged()
            findViewById<RecyclerView>(ViewIds.rvList).visibility = View.VISIBLE
            llGoodsInfo.visibility = View.GONE
        }
        // Passes the current mode to the permission screen, plus both friend lists for modes 2 and
        // 3. The screen's answer comes back under request 117.
        findViewById<TextView>(ViewIds.tvPermission)?.setOnClickListener {
            val intent = Intent(this, PublicPermissionActivity::class.java)
            intent.putExtra("viewPermission", viewPermission)
             if (viewPermission == 2 || viewPermission == 3) {
                 intent.putExtra("friendIdList", chooseContactIds)
                 intent.putExtra("invisibleFriendIdList", invisibleChooseContactIds)
             }
             startActivityForResult(intent, 117)
        }
        // Checking the switch starts the server check, and allowShare stays 0 until it succeeds.
        // Unchecking sets allowShare to 0 at once.
        switchAllowShare?.setOnCheckedChangeListener { _, isChecked ->
            if (isUpdatingAllowShareSwitch) return@setOnCheckedChangeListener
            if (isChecked) {
                validateAllowShare()
            } else {
                allowShare = 0
            }
        }
        // 选择商品按钮
        findViewById<TextView>(ViewIds.tvSelectGoods)?.setOnClickListener {
            val intent = Intent(this, GoodManagerActivity::class.java)
            intent.putExtra("type", 1)
            startActivityForResult(intent, 1001)
        }

        // 选择文件夹按钮
        findViewById<TextView>(ViewIds.tvSelectFolder)?.setOnClickListener {
            // The chosen folder comes back under request 1002 as a FolderBean in bobData.
            val intent = Intent(this, FileHomeActivity::class.java)
            intent.putExtra("isEdit", true)
            startActivityForResult(intent, 1002)
        }

        // 关闭商品信息展示按钮
        findViewById<ImageView>(ViewIds.iv_close)?.setOnClickListener {
            llGoodsInfo.visibility = View.GONE
            findViewById<RecyclerView>(ViewIds.rvList).visibility = View.VISIBLE
            goodsInfo = null
            goodsMessageInfo = null
            folderBean = null
            friendGroup = null
            if (friendText != null){
                friendText = null
            }
            ivGoodsTitle.text = ""
            tvGoodsPrice.text = ""
        }

        // 添加选择位置功能
        tvPosition.setOnClickListener {
            // 检查位置权限
            val hasLocationPermission = permissionUtil.checkPermissions(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )

            val dialogMsg = "APP需要获取您的定位权限来发送位置信息"

            // Once the PermissionHelper dialog is accepted, the app either asks for the location
            // permissions under code 1000 or goes straight to the map picker with request 121.
            PermissionHelper.requestPermission(this, dialogMsg, 4, object :
                PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    if (!hasLocationPermission) {
                        // 请求位置权限
                        permissionUtil.requestPermissions(
                            this@PublicActivity,
                            1000,
                            null,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    } else {
                        // 直接跳转到地址选择页面
                        startActivityForResult(
                            Intent(
                                this@PublicActivity,
                                ChooseMapAddressActivity::class.java
                            ), 121
                        )
                    }
                }

                override fun onDenied() {
                    // 权限被拒绝，不做任何操作
                }
            })
        }

    }

    /**
     * Created lazily on first use, which is the addListener call in onCreate, and the same
     * instance is later removed in onDestroy.
     */
    private val taskListener: TaskListener by lazy { TaskStateListener(this) }
    /**
     * Only request 1000, the location request made from the position click, is acted on. Its
     * success opens the map picker, and that result returns under 121.
     */
    val permissionUtil: PermissionUtil = PermissionUtil(object : PermissionUtil.OnPermissionListener {
        override fun onSuccess(requestCode: Int, extras: Any?) {
            if (requestCode == 1000) {
                // 获取到位置权限，跳转到地址选择页面
                startActivityForResult(
                    Intent(
                        this@PublicActivity,
                        ChooseMapAddressActivity::class.java
                    ), 121
                )
            }
        }

        override fun onFail(requestCode: Int, failPermissions: List<String>, extras: Any?) {
            // 权限被拒绝，不做任何操作
        }
    })
    /**
     * Unregisters the listener so TaskManager stops calling back into this closed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        TaskManager.removeListener(taskListener)
    }

    private val spanCount = 3

    /**
     * The same string becomes both path and realPath, so the publish click sends it back as a
     * path. The image mime type places it in the image list.
     */
    private fun addImageMedia(path: String?) {
        if (path.isNullOrEmpty()) return
        val media = LocalMedia()
        media.path = path
        media.realPath = path
        media.mimeType = "image/*"
        adapter.datas.add(media)
    }

    /**
     * Videos are matched with posters by index. A video with no poster at the same index, for
     * example the third video when there are only two posters, gets a null thumbnail.
     */
    private fun addMomentMedia(info: FriendGroupInfo?) {
        if (info == null) return
        // 添加图片回显
        info.imageList?.forEach { imagePath ->
            addImageMedia(imagePath)
        }
        // 添加视频回显
        val posters = info.allVideoPosters()
        info.allVideoUrls().forEachIndexed { index, videoPath ->
            addVideoMedia(videoPath, posters.getOrNull(index))
        }
    }

    /**
     * Works like addImageMedia, but with a video mime type and the poster stored as the thumbnail
     * path.
     */
    private fun addVideoMedia(path: String?, poster: String?) {
        if (path.isNullOrEmpty()) return
        val media = LocalMedia()
        media.path = path
        media.realPath = path
        media.mimeType = "video/*"
        media.videoThumbnailPath = poster
        adapter.datas.add(media)
    }

    /**
     * Uses the size recorded on the media when it is positive. Otherwise it measures the local
     * file, so a picked file at "/sdcard/a.mp4" with size 0 is read from disk, while http paths,
     * missing paths and errors count as 0.
     */
    private fun mediaSize(media: LocalMedia): Long {
        if (media.size > 0) return media.size
        val path = media.realPath ?: media.path ?: return 0L
        if (path.startsWith("http", ignoreCase = true)) return 0L
        return try {
            File(path).length()
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * The flag is raised around the programmatic uncheck, so the change listener returns at once
     * and does not start a new check.
     */
    private fun rollbackAllowShareSwitch() {
        isUpdatingAllowShareSwitch = true
        switchAllowShare.isChecked = false
        isUpdatingAllowShareSwitch = false
    }

    /**
     * The switch is disabled until the answer arrives, which stops repeated toggles. Retrofit's
     * enqueue delivers callbacks on Android's main thread, so they can touch the views directly.
     */
    private fun validateAllowShare() {
        if (isValidatingAllowShare) return
        isValidatingAllowShare = true
        switchAllowShare.isEnabled = false
        Net.create(LanmaApiService::class.java).validateMomentShare()
            .enqueue(object : retrofit2.Callback<BaseResult<Any>> {
                override fun onResponse(call: retrofit2.Call<BaseResult<Any>>, response: retrofit2.Response<BaseResult<Any>>) {
                    isValidatingAllowShare = false
                    switchAllowShare.isEnabled = true
                    val result = response.body()
                    // Success needs all three of these: an HTTP success, a body, and the OK code
                    // from NetCode. Anything else unchecks the switch and shows the server's
                    // message or a default one.
                    if (response.isSuccessful && result != null && result.code == NetCode.ERROR_CODE_OK) {
                        allowShare = 1
                    } else {
                        allowShare = 0
                        rollbackAllowShareSwitch()
                        ToastUtil.toastShortMessage(result?.msg ?: "当前不能开启分享")
                    }
                }

                // A network failure resets the share state the same way a refused check does, but
                // shows a fixed retry message.
                override fun onFailure(call: retrofit2.Call<BaseResult<Any>>, t: Throwable) {
                    isValidatingAllowShare = false
                    switchAllowShare.isEnabled = true
                    allowShare = 0
                    rollbackAllowShareSwitch()
                    ToastUtil.toastShortMessage("分享校验失败，请稍后重试")
                }
            })
    }

    /**
     * Publish limits: 9 media items in total, at most 3 of them videos, images up to 10 MB
     * (10485760 bytes) and videos up to 50 MB (52428800 bytes).
     */
    companion object {
        private const val MAX_MEDIA_COUNT = 9
        private const val MAX_VIDEO_COUNT = 3
        private const val MAX_IMAGE_SIZE = 10L * 1024 * 1024
        private const val MAX_VIDEO_SIZE = 50L * 1024 * 1024
        private const val MAP_DEBUG_TAG = "PublishMapDebug"
    }

    /**
     * Receives TaskManager events for every task and acts only on the one whose id matches
     * activity.curTask. It holds the activity directly, which is why onDestroy unregisters it.
     */
    private class TaskStateListener(activity: PublicActivity) : TaskListener {
        private val activity: PublicActivity = activity
        override fun onAdd(task: Task) {
        }

        override fun onComplete(task: Task) {
            // Success hides the progress, shows a toast and closes the screen.
            if (activity.curTask != null && task.id == activity.curTask!!.id) {
                activity.hideProgress()
                ToastUtil.toastShortMessage("发布成功")
                activity.finish()
            }
        }

        override fun onFail(task: Task) {
            if (activity.curTask != null && task.id == activity.curTask!!.id) {
                activity.hideProgress()
                ToastUtil.toastShortMessage("发布失败")
            }
        }

        override fun onCancel(task: Task) {
        }
    }
}
