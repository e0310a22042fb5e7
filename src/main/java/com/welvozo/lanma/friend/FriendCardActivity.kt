/*
 * Renders one user's profile card and runs the actions on it: adding the user as a friend,
 * accepting or refusing a friend request passed in the Intent, starting a chat or call, paying for
 * an online invite, editing the remark, and toggling two shared-post switches. onCreate reads the
 * Intent extras, wires the click and LiveData handlers, and asks UserViewModel for server-side
 * user info. onResume calls loadFriendData, which asks FriendProfilePresenter for the IM profile;
 * the presenter answers through onDataSourceChanged. onDataSourceChanged stores contactItemBean,
 * which most handlers read, derives the visible sections and the bottom buttons, and may start an
 * IM two-way friendship check that can switch the card back to the non-friend state. A companion
 * cache of relation results is shared by every instance of this activity in the process.
 */
package com.welvozo.lanma.friend

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMFriendCheckResult
import com.tencent.imsdk.v2.V2TIMFriendshipManager
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter
import com.tencent.qcloud.tuicore.util.SPUtils
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean
import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean
import com.tencent.qcloud.tuikit.tuicontact.interfaces.IFriendProfileLayout
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider
import com.tencent.qcloud.tuikit.tuicontact.presenter.FriendProfilePresenter
import com.tencent.qcloud.tuikit.tuicontact.util.ContactStartChatUtils
import com.welvozo.common.component.ImageTextBtnLayout
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.component.gatherimage.CustomeCornerImageView
import com.welvozo.common.component.gatherimage.ShadeImageView
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.component.viewmodel.ImViewModel
import com.welvozo.common.constanst.Constant
import com.welvozo.common.util.BanStatusUtil
import com.welvozo.common.util.CustomDialogUtils
import com.welvozo.common.util.DeepBlacklistHelper
import com.welvozo.common.util.ProfileSourceUtil
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.SupplierManager
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.UserManager
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.common.util.net.api.IMNetApi
import com.welvozo.common.util.net.api.UserApi
import com.welvozo.common.util.net.user.UserViewModel
import com.welvozo.common.util.startPreview
import com.welvozo.common.util.visibilty
import com.welvozo.common.widget.IconAnimationHelper
import com.welvozo.lanma.DemoApplication
import com.welvozo.lanma.friendgroup.UserFriendGroupActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * IFriendProfileLayout lets FriendProfilePresenter deliver profiles to onDataSourceChanged, and
 * BanStatusListener lets BanStatusUtil push ban changes to onBanStatusChanged.
 */
class FriendCardActivity : BaseActivity(), View.OnClickListener, IFriendProfileLayout, BanStatusUtil.BanStatusListener {
    companion object {
        private const val EXTRA_NEW_FRIEND_APPLICATION = "newFriendApplication"
        private const val EXTRA_PROFILE_SOURCE = "profileSource"
        private const val EXTRA_PROFILE_NICK_NAME = "profileNickName"
        private const val EXTRA_PROFILE_AVATAR = "profileAvatar"
        private const val EXTRA_IS_FRIEND = "isFriend"
        private const val SOURCE_NEW_FRIEND = "AddSource_Type_new_friend"
        /**
         * A cached relation older than this is ignored and queried again. The map below lives in
         * the companion, so entries survive across card instances. Entries are removed after a
         * friend is added or deleted, so the next check asks IM again.
         */
        private const val FRIEND_RELATION_CACHE_TTL_MS = 20_000L
        // chatId -> (relationType, cacheTimestampMs)
        private val bidirectionalCache = ConcurrentHashMap<String, Pair<Int, Long>>()
    }
    /**
     * configListener registers this activity as the presenter's layout. That must happen before
     * loadFriendData, or the profile result would have nowhere to go.
     */
    private val friendProfilePresenter by lazy { FriendProfilePresenter() }
    /**
     * Filled from the "chatId" extra. When that extra is missing or empty, it holds the logged-in
     * user's id, so the card shows the user's own profile.
     */
    private var userId: String?=null
    private var groupId:String?=null
    private var groupNickName:String?=null
    /**
     * Read from the "adminFlag" preferences under "key" plus groupId. It only decides whether
     * tagGroupJoinType is shown.
     */
    private var mIsGroupManage:Boolean = false
    private var isCustomer = false  // 是否为客服
    private var isCurrentUserBanned = false  // 当前用户是否被封禁

    private var mAddGroupCardLevel:Int?=0
    private val viewModel : UserViewModel by lazy { createViewModel(UserViewModel::class.java) }
    private val imViewModel : ImViewModel by lazy { createViewModel(ImViewModel::class.java) }
    private val contactProvider: ContactProvider by lazy { ContactProvider() }
    /**
     * Overridden by the "friendSource" extra when present. This value is sent unchanged to
     * viewModel.addFriend.
     */
    private var addSource = "AddSource_Type_account"
    private var inviteText:String?= null
    private var invitedOnlinePrice: Double = 0.0  // 邀请用户上线价格
    /**
     * Written on an IO coroutine in getCoinConfig and read on the main thread by the invite
     * button. It is set after invitedOnlinePrice, so a reader that sees true also sees the loaded
     * price.
     */
    @Volatile
    private var coinConfigLoaded = false  // 价格配置是否已获取
    /**
     * When true, the Send button also shows for users who are not friends (see
     * refreshBottomActionButtons).
     */
    private var showSendMessageForNonFriend = false
    private var friendApplicationBean: FriendApplicationBean? = null
    private var fromNewFriendApplication = false
    private var friendApplicationHandled = false
    /**
     * Current states of the two shared-post switches. For non-friends both default to true until
     * the user touches a switch. The chosen values are pushed to the server in
     * handleAddFriendSuccess.
     */
    private var canReceiveFriendSharedPosts = false
    private var canSendSharedPostsToFriend = false
    private var justAddedFriend = false  // 刚添加好友，防止详情页异步响应覆盖
    private var profileSourceFallback: String? = null  // Intent传入的来源，作为sdk值的备用
    private var profileNickNameFallback: String? = null  // Intent传入的昵称，sdk昵称为空时备用
    private var profileAvatarFallback: String? = null  // Intent传入的头像，sdk头像为空时备用
    private var targetAddFriendVerify: Int? = null  // 对方加好友验证类型：1=需要验证
    /**
     * Once the user has toggled a switch, server data and non-friend defaults no longer overwrite
     * that switch. onActivityResult clears both flags after a delete.
     */
    private var hasUserChangedReceiveSharedPosts = false
    private var hasUserChangedSendSharedPosts = false
    /**
     * Raised only while syncSharedPostsSettingUi calls setCheck. The switch listeners then ignore
     * the change instead of treating it as a user edit.
     */
    private var isSyncingSharedPostsSwitch = false
    /**
     * The last bean rendered by onDataSourceChanged. It stays null until the first IM profile
     * arrives, so handlers that need it return early until then.
     */
    private var contactItemBean: ContactItemBean? = null


    /**
     * Registered in onCreate for both friend-info and remark events and unregistered in onDestroy.
     * It reloads only when the event's friendId is the user shown on this card.
     */
    private val notification = ITUINotification { _, _, param ->
        if (param["friendId"] == userId) {
            loadFriendData()
        }
    }


    /**
     * Feeds the four-column moment preview grid. The friendMomentImagesLV observer never passes it
     * more than four images.
     */
    private val friendMomentImageAdapter by lazy { FriendMomentImageAdapter() }

    override fun getContentLayoutId(): Int = R.layout.activity_friend_card


    /**
     * getCoinConfig starts first so the invite price is likely loaded before the invite button is
     * tapped. The IM profile is not requested here; the first onResume loads it, because
     * lastLoadFriendDataTime starts at 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取通话与邀请价格配置
        getCoinConfig()
        TUICore.registerEvent("eventFriendInfoChanged", "eventFriendRemarkChanged", notification)
        addSource = intent.getStringExtra("friendSource") ?: addSource
        friendApplicationBean = intent.getSerializableExtra(EXTRA_NEW_FRIEND_APPLICATION) as? FriendApplicationBean
        fromNewFriendApplication = false
        // A request that was already accepted before the card opened counts as handled from the
        // start.
        friendApplicationHandled = friendApplicationBean?.isAccept == true
        profileSourceFallback = intent.getStringExtra(EXTRA_PROFILE_SOURCE)
        profileNickNameFallback = intent.getStringExtra(EXTRA_PROFILE_NICK_NAME)
        profileAvatarFallback = intent.getStringExtra(EXTRA_PROFILE_AVATAR)
        showSendMessageForNonFriend = intent.getBooleanExtra("showSendMessageForNonFriend", false)

        userId = intent.getStringExtra("chatId")
        if(userId.isNullOrEmpty()){
            userId = UserManager.getUserId()
        }

        groupId = intent.getStringExtra("groupId")
        groupNickName = intent.getStringExtra("groupNickName")
        val preferences = getSharedPreferences("adminFlag", MODE_PRIVATE)
        mIsGroupManage = preferences.getBoolean("key$groupId",false)
        // The join-type tag is shown only when the stored admin flag for this group is true.
        findViewById<TagLayout>(R.id.tagGroupJoinType).visibility = if(mIsGroupManage) View.VISIBLE else View.GONE
        topBar.configRightNormalMore().setTitle("好友名片")
        configListener()
        observeData()
        initView()
        // Server user info is fetched in parallel with the IM profile. Its result arrives through
        // friendInfoLV.
        viewModel.getUserInfo(userId.toString())
    }

    private fun initView() {


        findViewById<RecyclerView>(R.id.rvGroupPre).run {
            layoutManager = GridLayoutManager(this@FriendCardActivity, 4)
            adapter = friendMomentImageAdapter
            // Each item gets 3dp on every side, so neighbouring thumbnails end up 6dp apart.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                )  {
                    outRect.run {
                        val dp3 = ScreenUtil.dip2px(3f)
                        left = dp3
                        right = dp3
                        top = dp3
                        bottom = dp3
                    }
                }
            })
        }

    }

    private fun configListener() {
        // This must run before any loadFriendData call, so that getUsersInfo can report back
        // through onDataSourceChanged.
        friendProfilePresenter.setFriendProfileLayout(this)
        findViewById<LinearLayout>(R.id.vRemarkContair).setOnClickListener(this)
        findViewById<ImageTextBtnLayout>(R.id.imageBtnSend).setOnClickListener(this)
        findViewById<ImageTextBtnLayout>(R.id.imageBtnAddContact).setOnClickListener(this)
        findViewById<ImageTextBtnLayout>(R.id.imageBtnMediaCall).setOnClickListener(this)
        findViewById<ShadeImageView>(R.id.ivHead).setOnClickListener(this)
        findViewById<TextView>(R.id.btnAcceptFriendApplication)?.setOnClickListener {
            acceptFriendApplicationFromCard()
        }
        findViewById<TextView>(R.id.btnRejectFriendApplication)?.setOnClickListener {
            refuseFriendApplicationFromCard()
        }
        // Only a physical press counts. Presses during a programmatic sync, and non-pressed
        // changes, are ignored. The new value goes to the server right away only for friends. For
        // non-friends it is kept in memory and sent by handleAddFriendSuccess.
        findViewById<TagLayout>(R.id.tagReceiveSharedPosts)?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isSyncingSharedPostsSwitch) return@setOnCheckedChangeListener
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            hasUserChangedReceiveSharedPosts = true
            canReceiveFriendSharedPosts = isChecked
            val friendBean = contactItemBean
            if (friendBean?.isFriend == true) {
                viewModel.updateFriendSharedPostsSetting(
                    friendId = userId ?: return@setOnCheckedChangeListener,
                    canReceiveFriendSharedPosts = isChecked
                )
            }
        }
        // Same rules as the receive switch, but for sending shared posts to the friend.
        findViewById<TagLayout>(R.id.tagSendSharedPosts)?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isSyncingSharedPostsSwitch) return@setOnCheckedChangeListener
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            hasUserChangedSendSharedPosts = true
            canSendSharedPostsToFriend = isChecked
            val friendBean = contactItemBean
            if (friendBean?.isFriend == true) {
                viewModel.updateFriendSharedPostsSetting(
                    friendId = userId ?: return@setOnCheckedChangeListener,
                    canSendSharedPostsToFriend = isChecked
                )
            }
        }
        // The more page asks IM for the current relation every time and does not use
        // bidirectionalCache. An empty result counts as relation 3, so it opens as a two-way
        // friend. Relations 0, 1 and 2 open it as one-way.
        topBar.setRightOnclickListener {
            // 通过IM好友关系检查后打开更多页面
            val friendBean = contactItemBean ?: return@setRightOnclickListener
            val chatId = friendBean.id ?: return@setRightOnclickListener
            V2TIMManager.getFriendshipManager().checkFriend(
                listOf(chatId),
                V2TIMFriendshipManager.V2TIM_FRIEND_TYPE_BOTH,
                object : V2TIMValueCallback<List<V2TIMFriendCheckResult>> {
                    override fun onSuccess(results: List<V2TIMFriendCheckResult>?) {
                        val relationType = results?.firstOrNull()?.relationType ?: 3
                        runOnUiThread { openMorePage(friendBean, isOneWayFriend = relationType != 3) }
                    }

                    override fun onError(code: Int, desc: String?) {
                        // 查询失败时按双向好友打开
                        runOnUiThread { openMorePage(friendBean, isOneWayFriend = false) }
                    }
                }
            )

        }
    }

    private fun observeData(){
        // A null result hides the add button and the more icon, since there is no server profile
        // to act on.
        viewModel.friendInfoLV.observe(this){
            if (it == null) {
                findViewById<ImageTextBtnLayout>(R.id.imageBtnAddContact)?.visibilty(false)
                topBar.setRightIconVisible(false)
            } else {
                findViewById<TextView>(R.id.tvAccount).text = "ID: ${it.accountId}"
                targetAddFriendVerify = it.addFriendVerify
                // Before the IM profile arrives, isViewingNonFriend returns false, so the server
                // values are used. A null server value counts as false. For a known non-friend, an
                // untouched switch is forced to true.
                canReceiveFriendSharedPosts =
                    if (isViewingNonFriend() && !hasUserChangedReceiveSharedPosts) true
                    else it.canReceiveFriendSharedPosts == true
                canSendSharedPostsToFriend =
                    if (isViewingNonFriend() && !hasUserChangedSendSharedPosts) true
                    else it.canSendSharedPostsToFriend == true
                syncSharedPostsSettingUi()
                mAddGroupCardLevel = it.addGroupCardLevel
                // vipFlag 1 and every other non-zero value both lead to shouldShowVipIcon. A flag
                // of 0 gives the plain text colour and no icon.
                val isVip10 = it.vipFlag == 1
                val isVip = it.vipFlag != 0 && it.vipFlag != 1
                val shouldShowVipIcon = isVip10 || isVip
                // 根据vipFlag设置备注颜色，vipFlag非0时显示红色
                findViewById<TextView?>(R.id.tvRemark)?.setTextColor(
                    ContextCompat.getColor(this, if (shouldShowVipIcon) R.color.color_FA3333 else R.color.color_333333)
                )
                // vipFlag非0时显示VIP图标
                findViewById<ImageView>(R.id.ivVip)?.visibilty(shouldShowVipIcon)
                // Any exception while converting the level or choosing the icon clears the icon
                // image. The animation starts only for a visible icon with a level above 0; level
                // 8 uses the Lianghao effect and every other level uses the VIP effect.
                try {
                    val vipLevel = it.vipLevel.toInt()
                    findViewById<ImageView?>(R.id.ivVip)?.setImageResource(
                        Constant.getVipIcon(vipLevel, it.vipFlag)
                    )
                    if (shouldShowVipIcon && vipLevel > 0 && (findViewById<ImageView?>(R.id.ivVip) != null)) {
                        val vipView = findViewById<ImageView?>(R.id.ivVip)!!
                        if (vipLevel == 8) {
                            IconAnimationHelper.startLianghaoEffect(vipView)
                        } else {
                            IconAnimationHelper.startVipEffect(vipView)
                        }
                    }
                } catch (_: Exception) {
                    findViewById<ImageView?>(R.id.ivVip)?.setImageResource(0)
                }

                // 获取并显示供应商信息
                userId?.let { uid ->
                    SupplierManager.getSupplierName(uid) { supplierName ->
                        runOnUiThread {
                            // An empty supplier name hides the badge. The name text is only
                            // replaced when there is a name to show.
                            findViewById<LinearLayout?>(R.id.enterprise_badge_layout)?.visibility =
                                if (supplierName.isNotEmpty()) View.VISIBLE else View.GONE
                            if (supplierName.isNotEmpty()) {
                                findViewById<TextView?>(R.id.enterprise_name_text)?.text = supplierName
                            }
                        }
                    }
                }

            }
        }



        // For customer accounts the add button is hidden by refreshBottomActionButtons, and the
        // more icon is hidden here. onDataSourceChanged also checks isCustomer, so the order of
        // the two callbacks does not change the result.
        viewModel.customerLV.observe(this){
            isCustomer = it
            // 更新底部按钮显示状态
            contactItemBean?.let { bean ->
                refreshBottomActionButtons(bean, bean.id == V2TIMManager.getInstance().loginUser)
            }
            if(it) topBar.setRightIconVisible(false)
        }
        viewModel.addFriendLV.observe(this){
            // This closes the progress shown by the add-contact click. A failed add ends here with
            // no further UI change.
            hideProgress()
            if (!it.success) return@observe
            // The verify dialog wins if the server says the request is waiting, or if either the
            // response's or the earlier profile's addFriendVerify is 1. Otherwise success is
            // confirmed through IM before the card switches to the friend state.
            val shouldShowVerifyDialog = it.waitingVerify ||
                it.userInfo?.addFriendVerify == 1 ||
                targetAddFriendVerify == 1
            if (shouldShowVerifyDialog) {
                showFriendVerifySentDialog()
            } else {
                resolveAddFriendSuccessState()
            }
        }
        viewModel.friendSharedPostsSettingLV.observe(this) {
            if (it == null) return@observe
            // it.first is the success flag and it.second holds the keys that were sent. On
            // failure, only the sent keys are flipped back. Example: the user turns receiving on
            // (true), the call fails, and receiving becomes false again before the UI is
            // re-synced.
            if (!it.first) {
                if (it.second?.containsKey("canReceiveFriendSharedPosts") == true) {
                    canReceiveFriendSharedPosts = !canReceiveFriendSharedPosts
                }
                if (it.second?.containsKey("canSendSharedPostsToFriend") == true) {
                    canSendSharedPostsToFriend = !canSendSharedPostsToFriend
                }
                syncSharedPostsSettingUi()
            }
        }
        viewModel.remarkInfoLV.observe(this){
            if(it == null) return@observe
            findViewById<TextView>(R.id.tvRemarkValue).text = it.remark
            // Only the first attached file is shown as a thumbnail. With no files, the thumbnail
            // view is hidden.
            if (!it.filesList.isNullOrEmpty()) {
                findViewById<CustomeCornerImageView>(R.id.ivICon).visibilty(true)
                GlideEngine.loadImage(findViewById<CustomeCornerImageView>(R.id.ivICon), it.filesList!![0], R.drawable.icon_defalut_picture)
            } else {
                findViewById<CustomeCornerImageView>(R.id.ivICon).visibilty(false)
            }
        }
        viewModel.inviteLineLV.observe(this) {
            if (it) {
                ToastUtil.toastShortMessage("发起成功")
            }
        }
        // 获取好友的圈子图片预览
        viewModel.friendMomentImagesLV.observe(this) {
            val imagesCount = it?.size ?: 0
            Log.d("FriendCardActivity", "FriendCardActivity: 收到好友圈图片预览 imagesCount=$imagesCount images=$it")
            if (it == null) return@observe
            // The list is cut to its first four images to fill one row of the four-column grid.
            // Example: seven images give items 0 to 3.
            if (imagesCount > 4) {
                val list = it.subList(0, 4)
                friendMomentImageAdapter.setList(list)
            } else {
                friendMomentImageAdapter.setList(it)
            }
        }

        viewModel.inviteTextLV.observe(this) {
            inviteText = it
        }
        viewModel.getInviteText()
        // Only friends and the user's own card open the moments page. Anyone else gets a toast
        // asking to add the friend first.
        findViewById<View>(R.id.vFriendMomentBg).setOnClickListener {
            val bean = contactItemBean ?: return@setOnClickListener
            if (bean.isFriend || bean.id == V2TIMManager.getInstance().loginUser) {
                val intent = Intent(this@FriendCardActivity, UserFriendGroupActivity::class.java)
                intent.putExtra("bobData", userId)
                startActivity(intent)
            } else {
                ToastUtil.toastShortMessage("请先添加对方为好友")
            }
        }
        findViewById<ImageTextBtnLayout>(R.id.imagetagInviteLine).setOnClickListener {
            // Without a loaded price, the tap starts a new config fetch and stops. The user has to
            // tap again once the price has arrived.
            if (!coinConfigLoaded) {
                ToastUtil.toastShortMessage("获取价格失败，请稍后重试")
                getCoinConfig()
                return@setOnClickListener
            }
            // Whole prices drop the decimal part: 5.0 shows as "5", and 5.5 stays "5.5".
            val showCoin = if (invitedOnlinePrice == invitedOnlinePrice.toLong().toDouble()) {
                invitedOnlinePrice.toLong().toString()
            } else {
                invitedOnlinePrice.toString()
            }
            val dialog = TUIKitDialog(this).builder()
                .setCancelable(true)
                .setCancelOutside(true)
                .setDialogWidth(0.75f)
                .setContent("上线邀请电话，将扣除${showCoin}钻石")
                .setPositiveButton("确认") {
                    // Confirming sends the invite request. The success toast comes from the
                    // inviteLineLV observer, not from this callback.
                    userId?.let { userId ->
                        viewModel.inviteUserLine(userId)
                    }
                }
                .setNegativeButton(getString(R.string.cancel), null)

            dialog.show()
        }

    }

    /**
     * Sends the other user a custom "system_tip" message saying the two are now friends. The
     * message is created immediately but sent after a 160 ms delay on the main looper. No send
     * callback is passed, so a failed send produces no UI feedback.
     */
    private fun sendNewFriendCustomMessage(partnerId: String?) {
        val targetId = partnerId.orEmpty()
        if (targetId.isEmpty()) return
        val tipText = "我们已经是好友了，现在可以开始聊天了"
        // The JSON is built by string templating. This works because tipText is a constant with no
        // quotes or backslashes.
        val customData = "{\"businessID\": \"system_tip\", \"msg\": \"$tipText\"}"
        val msg = V2TIMManager.getMessageManager().createCustomMessage(customData.toByteArray())
        Handler(Looper.getMainLooper()).postDelayed({
            V2TIMManager.getMessageManager().sendMessage(
                msg,
                targetId,
                null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
                false,
                null,
                null
            )
            Log.d("NEW_FRIEND", "Sent new friend custom message to $targetId")
        }, 160)
    }

    /**
     * justAddedFriend is raised before onDataSourceChanged, so this render and any stale profile
     * callback keep the friend state. The cache entry is dropped so the next two-way check asks IM
     * again. The switch values picked while not yet friends are sent to the server now.
     */
    private fun handleAddFriendSuccess() {
        justAddedFriend = true
        contactItemBean?.isFriend = true
        contactItemBean?.id = userId
        userId?.let {
            bidirectionalCache.remove(it)
            viewModel.updateFriendSharedPostsSetting(
                friendId = it,
                canReceiveFriendSharedPosts = canReceiveFriendSharedPosts,
                canSendSharedPostsToFriend = canSendSharedPostsToFriend
            )
        }
        // With the timestamp at zero, the next onResume reloads regardless of the 20-second
        // throttle.
        lastLoadFriendDataTime = 0L  // 重置时间，允许 onResume 重新加载
        onDataSourceChanged(contactItemBean)
        sendNewFriendCustomMessage(userId)
    }

    private fun showFriendVerifySentDialog() {
        TUIKitDialog(this)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle("提示")
            .setDialogWidth(0.75f)
            .setContent("发送好友验证成功请等待")
            .setPositiveButton("确定", null)
            .show()
    }

    /**
     * Waits 600 ms and then asks IM for the relation. Only a two-way relation counts as added. A
     * one-way result, an IM error or a missing userId all show the verify-sent dialog instead.
     */
    private fun resolveAddFriendSuccessState() {
        val targetUserId = userId
        if (targetUserId.isNullOrEmpty()) {
            showFriendVerifySentDialog()
            return
        }
        Handler(Looper.getMainLooper()).postDelayed({
            V2TIMManager.getFriendshipManager().checkFriend(
                listOf(targetUserId),
                V2TIMFriendshipManager.V2TIM_FRIEND_TYPE_BOTH,
                object : V2TIMValueCallback<List<V2TIMFriendCheckResult>> {
                    override fun onError(code: Int, desc: String?) {
                        showFriendVerifySentDialog()
                    }

                    override fun onSuccess(result: List<V2TIMFriendCheckResult>?) {
                        val isFriend = result?.firstOrNull()?.relationType ==
                            V2TIMFriendshipManager.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY
                        if (isFriend) {
                            handleAddFriendSuccess()
                        } else {
                            showFriendVerifySentDialog()
                        }
                    }
                }
            )
        }, 600)
    }
    /**
     * Time of the last IM profile request. onResume reloads once 20 000 ms have passed since this
     * time, and a value of zero always allows a reload.
     */
    private var lastLoadFriendDataTime: Long = 0
    /**
     * Without an IM login, only the server-side profile is fetched and onDataSourceChanged is
     * never reached. With a login, the ban status is refreshed and a fresh ContactItemBean is
     * handed to the presenter, which fills it and calls back.
     */
    private fun loadFriendData() {
        Log.d("FriendCardActivity", "===== loadFriendData START userId=$userId, addSource=$addSource")
        val loginUser = V2TIMManager.getInstance().loginUser
        Log.d("FriendCardActivity", "loadFriendData IM loginUser=$loginUser, IM_APP_ID=${DemoApplication.IM_APP_ID}")
        if (loginUser == null || loginUser.isEmpty()) {
            hideProgress()
            // 仍然加载对方的信息
            viewModel.getUserInfo(userId.toString())
            return
        }

        // 检查用户是否被封禁
        userId?.let { userId ->
            // 添加封禁状态监听
            BanStatusUtil.addBanStatusListener(this)
            // The callback stores the ban flag before the button refresh, because
            // refreshBottomActionButtons reads isCurrentUserBanned.
            BanStatusUtil.refreshUserBanStatus(userId) { isBanned ->
                isCurrentUserBanned = isBanned
                // 更新按钮显示状态
                updateBanStatusUI(isBanned)
            }
        }

        showProgress()
        // The throttle counts from the moment the request starts, not from when the answer
        // arrives.
        lastLoadFriendDataTime = System.currentTimeMillis()
        val friendBean = ContactItemBean()
        // 获取对方的信息
        friendProfilePresenter.getUsersInfo(
            userId,
            friendBean
        )
    }

    /**
     * Runs only when the card was opened from a group. A non-empty group info result just triggers
     * another bottom-button refresh; the result contents are not read, and errors are ignored.
     */
    private fun loadGroupFriendOpen(){
        if(!groupId.isNullOrEmpty()){
            val groupIds = ArrayList<String>()
            groupIds.add(groupId!!)
            V2TIMManager.getGroupManager().getGroupsInfo(groupIds, object :
                V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
                override fun onError(code: Int, desc: String) {
                }

                override fun onSuccess(groupResultList: List<V2TIMGroupInfoResult>?) {
                    if (groupResultList != null) {
                        if (groupResultList.isNotEmpty()) {
                            // 更新按钮显示状态
                            contactItemBean?.let { bean ->
                                refreshBottomActionButtons(bean, bean.id == V2TIMManager.getInstance().loginUser)
                            }
                        }
                    }
                }

            })
        }
    }

    /**
     * Requires an applicant id. Both buttons are disabled until the call ends, so a second tap
     * cannot send a duplicate request. On success the card turns into a friend card for the
     * applicant, the server is told through imViewModel when an IM login exists, and the tip
     * message is sent.
     */
    private fun acceptFriendApplicationFromCard() {
        val bean = friendApplicationBean ?: return
        val applicantId = bean.userId
        if (applicantId.isNullOrEmpty()) {
            ToastUtil.toastShortMessage("好友申请数据异常")
            return
        }
        setFriendApplicationButtonsEnabled(false)
        showProgress()
        contactProvider.acceptFriendApplication(bean, 1, object : IUIKitCallback<Void>() {
            override fun onSuccess(data: Void?) {
                hideProgress()
                friendApplicationHandled = true
                bean.isAccept = true
                justAddedFriend = true
                // Only an already loaded bean is re-rendered. Before the first IM profile arrives,
                // only the flags change.
                contactItemBean?.apply {
                    isFriend = true
                    id = applicantId
                    onDataSourceChanged(this)
                }
                V2TIMManager.getInstance().loginUser?.takeIf { it.isNotEmpty() }?.let { loginUser ->
                    imViewModel.agreeFriend(applicantId, loginUser)
                }
                sendNewFriendCustomMessage(applicantId)
                ToastUtil.toastShortMessage("已同意")
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                hideProgress()
                setFriendApplicationButtonsEnabled(true)
                ToastUtil.toastShortMessage(errMsg ?: ErrorMessageConverter.convertIMError(errCode, errMsg))
            }
        })
    }

    /**
     * 使用IM好友关系检查，同时获取对方是否加自己为好友的状态
     * IM relationType: 0=无关系, 1=自己加了对方, 2=对方加了自己(单向), 3=双向好友
     */
    private fun checkBidirectionalFriendship(contactBean: ContactItemBean) {
        // A cached relation younger than 20 000 ms is applied without a network call. Example:
        // cached at t=0 with relation 1, it is reused at t=15 000 and queried again at t=25 000.
        // The stored time is taken before the request starts.
        val chatId = contactBean.id ?: return
        val now = System.currentTimeMillis()
        // 1. 命中缓存
        val cached = bidirectionalCache[chatId]
        if (cached != null && (now - cached.second) < FRIEND_RELATION_CACHE_TTL_MS) {
            applyBidirectionalResult(contactBean, cached.first)
            return
        }
        // 2. 请求 IM
        V2TIMManager.getFriendshipManager().checkFriend(
            listOf(chatId),
            V2TIMFriendshipManager.V2TIM_FRIEND_TYPE_BOTH,
            object : V2TIMValueCallback<List<V2TIMFriendCheckResult>> {
                override fun onSuccess(results: List<V2TIMFriendCheckResult>?) {
                    // An empty result counts as relation 3, so the card is not downgraded. On an
                    // IM error, nothing is cached and the card stays as it is.
                    val relationType = results?.firstOrNull()?.relationType ?: 3
                    bidirectionalCache[chatId] = Pair(relationType, now)
                    runOnUiThread { applyBidirectionalResult(contactBean, relationType) }
                }
                override fun onError(code: Int, desc: String?) {
                }
            }
        )
    }

    /** 非双向好友时将名片切换为非好友状态 */
    private fun applyBidirectionalResult(contactBean: ContactItemBean, relationType: Int) {
        // This can only downgrade a friend card to non-friend; it never upgrades. The re-render
        // that follows skips the two-way check, because that check only runs for friends.
        if (relationType != 3 && contactBean.isFriend) {
            runOnUiThread {
                contactBean.isFriend = false
                onDataSourceChanged(contactBean)
            }
        }
    }

    /**
     * The add is allowed on a network failure, on an unsuccessful HTTP reply, and on any status
     * other than 2. Status 2 stops the flow, closes the progress opened by the click, and shows a
     * toast.
     */
    private fun checkPeerBlockedBeforeAddFriend(targetUserId: String, onAllowed: () -> Unit) {
        Net.create(UserApi::class.java)
            .userBlacklistBlockStatus(targetUserId)
            .enqueue(object : Callback<BaseResult<Int>> {
                override fun onFailure(call: Call<BaseResult<Int>>, t: Throwable) {
                    onAllowed()
                }

                override fun onResponse(
                    call: Call<BaseResult<Int>>,
                    response: Response<BaseResult<Int>>
                ) {
                    val status = if (response.isSuccessful) response.body()?.data else null
                    if (status == 2) {
                        hideProgress()
                        ToastUtil.toastShortMessage("你已被对方拉黑")
                    } else {
                        onAllowed()
                    }
                }
            })
    }

    /**
     * Request code 1009 is matched in onActivityResult, which reacts only to the delete action
     * returned from this page.
     */
    private fun openMorePage(contactItem: ContactItemBean, isOneWayFriend: Boolean) {
        val intent = Intent(this, FriendProfileMoreActivity::class.java)
        intent.putExtra("friendInfo", contactItem)
        intent.putExtra("isCustomer", isCustomer)
        intent.putExtra("isOneWayFriend", isOneWayFriend)
        intent.putExtra("isShowRecommend", getIntent()?.getBooleanExtra("isShowRecommend", false) == true)
        startActivityForResult(intent, 1009)
    }

    private fun refuseFriendApplicationFromCard() {
        val bean = friendApplicationBean ?: return
        setFriendApplicationButtonsEnabled(false)
        showProgress()
        // On success, a known bean is simply re-rendered. With no bean yet, the request buttons
        // and the bottom bar are hidden directly.
        contactProvider.refuseFriendApplication(bean, object : IUIKitCallback<Void>() {
            override fun onSuccess(data: Void?) {
                hideProgress()
                friendApplicationHandled = true
                contactItemBean?.let {
                    onDataSourceChanged(it)
                } ?: run {
                    findViewById<LinearLayout>(R.id.friendApplicationActionLayout)?.visibility = View.GONE
                    findViewById<View>(R.id.bottomContair)?.visibilty(false)
                }
                ToastUtil.toastShortMessage("已拒绝")
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                hideProgress()
                setFriendApplicationButtonsEnabled(true)
                ToastUtil.toastShortMessage(errMsg ?: ErrorMessageConverter.convertIMError(errCode, errMsg))
            }
        })
    }

    /**
     * Both request buttons change together, and when disabled they are dimmed to 55% opacity.
     */
    private fun setFriendApplicationButtonsEnabled(enabled: Boolean) {
        findViewById<TextView>(R.id.btnAcceptFriendApplication)?.isEnabled = enabled
        findViewById<TextView>(R.id.btnRejectFriendApplication)?.isEnabled = enabled
        findViewById<TextView>(R.id.btnAcceptFriendApplication)?.alpha = if (enabled) 1f else 0.55f
        findViewById<TextView>(R.id.btnRejectFriendApplication)?.alpha = if (enabled) 1f else 0.55f
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK together with CODE_DELETE is handled. The cache and the throttle are
        // cleared, the switch flags are reset so non-friend defaults apply again, and the card is
        // re-rendered as a non-friend.
        if (resultCode == RESULT_OK && requestCode == 1009) {
            val action = data?.getIntExtra("action", -1) ?: -1
            if (FriendProfileMoreActivity.CODE_DELETE == action) {
                userId?.let { bidirectionalCache.remove(it) }
                lastLoadFriendDataTime = 0L
                hasUserChangedReceiveSharedPosts = false
                hasUserChangedSendSharedPosts = false
                contactItemBean?.let {
                    it.isFriend = false
                    onDataSourceChanged(it)
                }
            }
        }
    }

    override fun onDataSourceChanged(bean: ContactItemBean?) {
        // This callback ends the progress shown by loadFriendData, so the progress closes even
        // when the bean is null.
        hideProgress()
        if (bean == null) return

        // 防止异步回调覆盖刚添加好友的状态
        if (justAddedFriend) {
            if (!bean.isFriend) {
                // SDK 还未刷新好友状态，强制设为 true
                bean.isFriend = true
            } else {
                // SDK 已确认好友状态，清除标志
                justAddedFriend = false
            }
        }

        Log.d("FriendCardActivity", "bean.id=${bean.id}, nickName=${bean.nickName}, avatarUrl=${bean.avatarUrl}, isFriend=${bean.isFriend}, isBlackList=${bean.isBlackList}, signature=${bean.signature}, showName=${bean.showName}")
        Log.d("FriendCardActivity", "userId=$userId, loginUser=${V2TIMManager.getInstance().loginUser}")


        this.contactItemBean = bean
        val isSelf = bean.id == V2TIMManager.getInstance().loginUser
        val isFriendOrSelf = bean.isFriend || isSelf
        val showAddContactBtn = !bean.isFriend && !isSelf
        // For a non-friend, any switch the user has not touched is reset to true on every render.
        if (!bean.isFriend && !isSelf && !hasUserChangedReceiveSharedPosts) {
            canReceiveFriendSharedPosts = true
        }
        if (!bean.isFriend && !isSelf && !hasUserChangedSendSharedPosts) {
            canSendSharedPostsToFriend = true
        }
        // 昵称回退：sdk → Intent传入nickName → 返回的id
        val displayNickName = bean.nickName?.takeIf { it.isNotEmpty() }
            ?: profileNickNameFallback?.takeIf { it.isNotEmpty() }
            ?: bean.id
        // 备注回退：sdk → Intent传入nickName → sdk showName
        val displayRemark = bean.showName?.takeIf { it.isNotEmpty() && it != bean.id }
            ?: profileNickNameFallback?.takeIf { it.isNotEmpty() }
            ?: bean.showName
        // 头像回退：sdk → Intent传入avatar
        val displayAvatar = bean.avatarUrl?.takeIf { it.isNotEmpty() } ?: profileAvatarFallback
        Log.d("FriendCardActivity", "onDataSourceChanged: isSelf=$isSelf, showAddContact=$showAddContactBtn")
        GlideEngine.loadUserIcon(findViewById<ShadeImageView>(R.id.ivHead), displayAvatar, 5f)
        // A showName equal to the user id is treated as no remark. Example: with id and showName
        // both "u1" and no Intent nickname, the first two choices fail and "u1" is shown anyway.
        findViewById<TextView>(R.id.tvRemark).text = displayRemark
        findViewById<TextView?>(R.id.tvNickName)?.text = getString(R.string.nickname_fmt, displayNickName)
        // Only friends and the user's own card show the signature. For others it is cleared and
        // the "more" link is hidden.
        if (isFriendOrSelf) {
            updateFriendSignature(bean.signature)
        } else {
            val tagTxtvRight = findViewById<TagLayout>(R.id.tagSign)
            tagTxtvRight.setRightText("")
            findViewById<TextView?>(R.id.tvSignMore)?.visibility = View.GONE
        }

        // 来源回退：sdk → Intent传入source参数
        val profileSource = bean.source ?: profileSourceFallback
        // An empty source text hides the source tag. The tag is never shown on the user's own
        // card.
        val displaySource = ProfileSourceUtil.getProfileSourceText(profileSource)

        val showSourceTag = displaySource.isNotEmpty() && !isSelf
        val showBasicInfo = isFriendOrSelf || showSourceTag
        if (showSourceTag) {
            findViewById<TagLayout>(R.id.tagSource).setRightText(displaySource)
        }
        findViewById<TagLayout>(R.id.tagSource).visibilty(showSourceTag)
        findViewById<TagLayout>(R.id.tagReceiveSharedPosts).visibilty(!isSelf)
        findViewById<TagLayout>(R.id.tagSendSharedPosts).visibilty(!isSelf)
        syncSharedPostsSettingUi()

        findViewById<Group>(R.id.groupRemark).visibilty(!isSelf)
        // The more icon is hidden on the user's own card and for customer accounts.
        topBar.setRightIconVisible(!isSelf && !isCustomer)
        // 非好友时检查群内好友状态
        if (!bean.isFriend && !isSelf) {
            // For non-friends the group lookup triggers another button refresh when the card was
            // opened from a group.
            loadGroupFriendOpen()
        }

        if(isSelf){
            findViewById<ImageTextBtnLayout>(R.id.imagetagInviteLine).visibilty(false)
            findViewById<ImageTextBtnLayout>(R.id.imageBtnMediaCall).visibilty(false)
            findViewById<TagLayout>(R.id.tagSource).visibilty(false)
            findViewById<Group>(R.id.groupRemark).visibilty(false)
            // On the user's own card the signature text gets 5dp of left and bottom padding, since
            // the source and remark rows above it are hidden.
            findViewById<TagLayout>(R.id.tagSign).tvRight.setPadding(ScreenUtil.dip2px(5f), 0, 0, ScreenUtil.dip2px(5f))
        }else {
            findViewById<TextView>(R.id.tvNickName).text = getString(R.string.nickname_fmt, displayNickName)
            // Inside a group context, the nickname stays visible for non-friends and only the
            // account id is limited to friends. Outside a group, both are shown only to friends.
            if(!groupId.isNullOrEmpty()){
                findViewById<TextView>(R.id.tvAccount).visibilty(bean.isFriend)
                findViewById<Group>(R.id.groupMedium).visibilty(showBasicInfo)
            }else{
                findViewById<TextView>(R.id.tvNickName).visibilty(bean.isFriend)
                findViewById<TextView>(R.id.tvAccount).visibilty(bean.isFriend)
                findViewById<Group>(R.id.groupMedium).visibilty(showBasicInfo)
            }
        }

        findViewById<Group>(R.id.groupFriendGroup).visibilty(isFriendOrSelf)
        // 控制朋友圈背景View和tvSign的显示
        findViewById<View>(R.id.vFriendMomentBg).visibilty(isFriendOrSelf)
        findViewById<TagLayout>(R.id.tagSign).visibilty(isFriendOrSelf)
        if (!isFriendOrSelf) {
            findViewById<TextView?>(R.id.tvSignMore)?.visibility = View.GONE
        }

        refreshBottomActionButtons(bean, isSelf)

        // 非自己时才加载标签和备注信息
        if (!isSelf) {
            getTagInfo()
            // Remark info is fetched only for other users. Its result fills the remark row through
            // remarkInfoLV.
            viewModel.getFriendRemarkInfo(userId.toString())
        }
        // 获取好友的圈子图片预览（所有用户都调用，包括非好友）
        Log.d("FriendCardActivity", "FriendCardActivity.onDataSourceChanged: 调用getFriendMomentImages userId=$userId")
        // Moment previews are requested on every render, for friends and non-friends alike.
        viewModel.getFriendMomentImages(userId.toString())

        // 如果用户已被封禁，更新UI显示
        if (isCurrentUserBanned) {
            // Re-applies the ban state after the buttons were rebuilt above, so call and invite
            // stay hidden for a banned user.
            updateBanStatusUI(true)
        }

        if (bean.isFriend && !isSelf) {
            // The two-way check runs only for friends. It may turn this card back into a
            // non-friend card through applyBidirectionalResult.
            checkBidirectionalFriendship(bean)
        }
    }

    // 标签数据已移除（标签功能已删除）
    private fun getTagInfo(){
        contactItemBean?.isFriend
    }


    override fun onClick(v: View?) {
        // Each branch looks up its view again and compares it with the clicked view by equality.
        when (v) {
            // Previews only the bean's avatarUrl. The Intent avatar fallback used for display is
            // not used here.
            findViewById<ShadeImageView>(R.id.ivHead) -> { contactItemBean?.let { startPreview(mutableListOf(it.avatarUrl), 0) } }
            findViewById<LinearLayout>(R.id.vRemarkContair) -> {
                if (contactItemBean?.id != V2TIMManager.getInstance().loginUser) {
                    openRemarkEditor()
                }
            }
            findViewById<ImageTextBtnLayout>(R.id.imageBtnAddContact) -> {
                // The progress stays open through the block check and the deep blacklist check.
                // The cancel path closes it here, and the addFriend path closes it in the
                // addFriendLV observer.
                userId?.let { targetUserId ->
                    showProgress()
                    checkPeerBlockedBeforeAddFriend(targetUserId) {
                        DeepBlacklistHelper.checkBeforeAddFriend(this, targetUserId, {
                            viewModel.addFriend(addSource, targetUserId)
                        }, {
                            hideProgress()
                        })
                    }
                }
            }
            findViewById<ImageTextBtnLayout>(R.id.imageBtnSend) -> {
                ContactStartChatUtils.startChatActivity(userId, V2TIMConversation.V2TIM_C2C, contactItemBean?.showName ?: "", "")
                // The card closes after the chat opens, so going back does not return to it.
                finish()
            }
            findViewById<ImageTextBtnLayout>(R.id.imageBtnMediaCall) -> {
                // Choice 0 starts an audio call and choice 1 a video call. Any other index does
                // nothing. Both calls pass a one-element userIDs array.
                CustomDialogUtils.getInstance().showCallSelectDialog(this) { index ->
                    val bundle = HashMap<String, Any>()
                    bundle["userIDs"] = arrayOf(userId)
                    when (index) {
                        0 -> {
                            bundle["type"] = "audio"
                            TUICore.callService("TUICallingService", "call", bundle)
                        }

                        1 -> {
                            bundle["type"] = "video"
                            TUICore.callService("TUICallingService", "call", bundle)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * The signature is shown on a single ellipsized line. After layout, it is checked for overflow
     * and the "more" link is shown only when the text does not fit.
     */
    private fun updateFriendSignature(signatureText: String?) {
        val displaySignature = signatureText?.takeIf { it.isNotBlank() }.orEmpty()
        val tagSign = findViewById<TagLayout>(R.id.tagSign)
        tagSign.setRightText(displaySignature)
        tagSign.tvRight.maxLines = 1
        tagSign.tvRight.ellipsize = TextUtils.TruncateAt.END
        tagSign.tvRight.isSingleLine = true

        val tvSignMore = findViewById<TextView?>(R.id.tvSignMore)
        tvSignMore?.visibility = View.GONE
        tvSignMore?.setOnClickListener {
            showFriendSignatureDialog(displaySignature)
        }

        // Width is measured in post because it is zero before layout. Example: a 600 px view, a
        // 45dp reserve of 135 px at 3x density and 15 px left padding leave 450 px, so text
        // measuring 500 px overflows. A zero or negative available width never counts as overflow.
        tagSign.tvRight.post {
            val iconSize = ScreenUtil.dip2px(45f)
            val availableWidth = tagSign.tvRight.width - iconSize - tagSign.tvRight.paddingLeft
            val isOverflow = displaySignature.isNotEmpty() && availableWidth > 0 &&
                    tagSign.tvRight.paint.measureText(displaySignature) > availableWidth

            tagSign.tvRight.setPadding(
                tagSign.tvRight.paddingLeft,
                tagSign.tvRight.paddingTop,
                if (isOverflow) iconSize else 0,
                tagSign.tvRight.paddingBottom
            )
            tvSignMore?.visibility = if (isOverflow) View.VISIBLE else View.GONE
        }
    }

    private fun showFriendSignatureDialog(signature: String) {
        TUIKitDialog(this)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle("个性签名")
            .setDialogWidth(0.75f)
            .setContent(signature)
            .setPositiveButton("确定", null)
            .show()
    }

    /**
     * The first resume always loads, because lastLoadFriendDataTime starts at 0. After that, loads
     * repeat at most once per 20 000 ms unless another method resets the timestamp. The supplier
     * badge refreshes on every resume.
     */
    override fun onResume() {
        super.onResume()
        val now = System.currentTimeMillis()
        if (now - lastLoadFriendDataTime >= 20_000L) {
            loadFriendData()
        }
        // 刷新供应商信息
        refreshEnterpriseBadge()
    }

    /**
     * Uses the same show or hide rule as the supplier badge logic in the friendInfoLV observer,
     * keyed by the displayed userId.
     */
    private fun refreshEnterpriseBadge() {
        userId?.let { uid ->
            SupplierManager.getSupplierName(uid) { supplierName ->
                runOnUiThread {
                    if (supplierName.isNotEmpty()) {
                        // 显示供应商信息
                        findViewById<LinearLayout?>(R.id.enterprise_badge_layout)?.apply {
                            visibility = View.VISIBLE
                        }
                        findViewById<TextView?>(R.id.enterprise_name_text)?.apply {
                            text = supplierName
                        }
                    } else {
                        // 隐藏供应商信息
                        findViewById<LinearLayout?>(R.id.enterprise_badge_layout)?.apply {
                            visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the event listener registered in onCreate and the ban listener added in
        // loadFriendData.
        TUICore.unRegisterEvent(notification)
        // 移除封禁状态监听器
        BanStatusUtil.removeBanStatusListener(this)
    }

    override fun onBanStatusChanged(userId: String, isBanned: Boolean) {
        // The parameter shadows the field, so the field is qualified. Events for other users are
        // ignored, and the UI update is posted to the main thread.
        if (this@FriendCardActivity.userId == userId) {
            isCurrentUserBanned = isBanned
            runOnUiThread {
                updateBanStatusUI(isBanned)
            }
        }
    }

    /**
     * The button rules read isCurrentUserBanned, so callers set that flag before calling this.
     */
    private fun updateBanStatusUI(isBanned: Boolean) {
        // 更新按钮显示状态
        contactItemBean?.let { bean ->
            refreshBottomActionButtons(bean, bean.id == V2TIMManager.getInstance().loginUser)
        }
    }

    private fun hideInteractionButtons() {
        findViewById<ImageTextBtnLayout?>(R.id.imageBtnMediaCall)?.visibility = View.GONE
        findViewById<ImageTextBtnLayout?>(R.id.imagetagInviteLine)?.visibility = View.GONE
        findViewById<View?>(R.id.bLine0)?.visibility = View.GONE
        findViewById<View?>(R.id.bLine2)?.visibility = View.GONE
    }

    private fun showInteractionButtons() {
        contactItemBean?.let { bean ->
            refreshBottomActionButtons(bean, bean.id == V2TIMManager.getInstance().loginUser)
        }
    }

    private fun shouldShowFriendApplicationActions(isSelf: Boolean): Boolean {
        return false
    }

    private fun getCoinConfig() {
        // Each call starts a new coroutine on the IO dispatcher. Only an HTTP success with a body
        // and an OK code updates the values, and null fields are stored as 0. Only IOException is
        // caught.
        CoroutineScope(Dispatchers.IO).launch {
            // 获取后台配置信息
            try {
                val response = Net.create(IMNetApi::class.java).getSysCoinCostConfig().execute()
                val result = response.body()
                if (response.isSuccessful && result != null && result.code == NetCode.ERROR_CODE_OK) {
                    val config = result.data
                    // The call prices and free minutes go to SPUtils and are not read by this
                    // class. Only invitedOnlinePrice is used here, by the invite button.
                    SPUtils.getInstance().put("audioCallPrice", config?.audioCallPrice ?: 0f)
                    SPUtils.getInstance().put("videoCallPrice", config?.videoCallPrice ?: 0f)
                    SPUtils.getInstance().put("audioCallFreeMinutes", config?.audioCallFreeMinutes ?: 0)
                    SPUtils.getInstance().put("videoCallFreeMinutes", config?.videoCallFreeMinutes ?: 0)
                    invitedOnlinePrice = config?.invitedOnlinePrice ?: 0.0
                    coinConfigLoaded = true
                }
            } catch (e: IOException) {
                Log.e("FriendCardActivity", "getCoinConfig failed", e)
            }
        }
    }

    /**
     * Returns false until a bean has been rendered. It returns true only for a loaded non-friend
     * who is not the logged-in user.
     */
    private fun isViewingNonFriend(): Boolean {
        val contactBean = contactItemBean ?: return false
        return !contactBean.isFriend && contactBean.id != V2TIMManager.getInstance().loginUser
    }

    private fun syncSharedPostsSettingUi() {
        // The guard is raised around the two setCheck calls, so the switch listeners ignore the
        // changes made here.
        isSyncingSharedPostsSwitch = true
        findViewById<TagLayout?>(R.id.tagReceiveSharedPosts)?.setCheck(canReceiveFriendSharedPosts)
        findViewById<TagLayout?>(R.id.tagSendSharedPosts)?.setCheck(canSendSharedPostsToFriend)
        isSyncingSharedPostsSwitch = false
    }

    /**
     * Send shows for any other user who is a friend, or for anyone when the non-friend flag is
     * set. Call and invite need a friend who is not the user and is not banned. Add needs a
     * non-friend, not the user, not a customer, and an id of at most 19 characters; a null id
     * counts as length 0.
     */
    private fun refreshBottomActionButtons(bean: ContactItemBean, isSelf: Boolean) {
        val shouldShowSendButton = !isSelf && (bean.isFriend || showSendMessageForNonFriend)
        val shouldShowMediaCall = bean.isFriend && !isSelf && !isCurrentUserBanned
        val shouldShowInviteLine = bean.isFriend && !isSelf && !isCurrentUserBanned
        val shouldShowApplicationActions = shouldShowFriendApplicationActions(isSelf)
        val shouldShowAddContact = !bean.isFriend && !isSelf &&
            !isCustomer && !(userId?.length ?: 0 > 19)

        findViewById<ImageTextBtnLayout?>(R.id.imageBtnSend)?.visibilty(shouldShowSendButton)
        findViewById<ImageTextBtnLayout?>(R.id.imageBtnMediaCall)?.visibilty(shouldShowMediaCall)
        findViewById<ImageTextBtnLayout?>(R.id.imagetagInviteLine)?.visibilty(shouldShowInviteLine)
        findViewById<ImageTextBtnLayout?>(R.id.imageBtnAddContact)?.visibilty(shouldShowAddContact)
        findViewById<LinearLayout?>(R.id.friendApplicationActionLayout)?.visibilty(shouldShowApplicationActions)
        updateBottomContainerAnchor(
            if (shouldShowApplicationActions) R.id.friendApplicationActionLayout
            else R.id.imageBtnAddContact
        )

        // Each divider shows only when the button before it and at least one button after it are
        // visible. Example: an unbanned friend shows send, call and invite, so bLine0 and bLine1
        // show and bLine2 stays hidden.
        findViewById<View?>(R.id.bLine0)?.visibilty(
            shouldShowSendButton && (shouldShowMediaCall || shouldShowInviteLine || shouldShowAddContact || shouldShowApplicationActions)
        )
        findViewById<View?>(R.id.bLine1)?.visibilty(
            shouldShowMediaCall && (shouldShowInviteLine || shouldShowAddContact || shouldShowApplicationActions)
        )
        findViewById<View?>(R.id.bLine2)?.visibilty(
            shouldShowInviteLine && (shouldShowAddContact || shouldShowApplicationActions)
        )
        // The whole bottom bar hides when no action button is visible.
        findViewById<View?>(R.id.bottomContair)?.visibilty(
            shouldShowSendButton || shouldShowMediaCall || shouldShowInviteLine || shouldShowAddContact || shouldShowApplicationActions
        )
    }

    /**
     * Clones the root's current constraints, pins the bottom of bottomContair to the bottom of the
     * anchor, and applies the result on every refresh. A layout without friendCardRoot leaves the
     * constraints unchanged.
     */
    private fun updateBottomContainerAnchor(anchorId: Int) {
        val root = findViewById<ConstraintLayout?>(R.id.friendCardRoot) ?: return
        ConstraintSet().apply {
            clone(root)
            connect(R.id.bottomContair, ConstraintSet.BOTTOM, anchorId, ConstraintSet.BOTTOM)
            applyTo(root)
        }
    }

    private fun openRemarkEditor() {
        // The editor is opened by name through TUICore. It receives the user id, the current
        // showName (empty when unknown) and whether the user is a friend.
        val bundle = Bundle().apply {
            putString("bobData", userId)
            putString("name", contactItemBean?.showName ?: "")
            putBoolean(EXTRA_IS_FRIEND, contactItemBean?.isFriend == true)
        }
        TUICore.startActivity(this@FriendCardActivity, "SettingTagAndSignActivity", bundle)
    }

}
