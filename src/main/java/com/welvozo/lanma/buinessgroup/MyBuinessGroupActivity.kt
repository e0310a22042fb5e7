/*
 * Shows the user's own circles in a paged, pull-to-refresh list. The first page is cached as JSON
 * and shown at once on open, then replaced when the reload in onResume returns. Two create buttons
 * share one ViewModel request, and pending flags decide which screen opens when the render data
 * arrives. Sharing a circle fetches an invite token, opens a contact picker, and sends one chat
 * invite message per chosen friend through TUICore. Circles that are dismissed, transferred or
 * left are removed from the list through TUICore events registered in onCreate and unregistered in
 * onDestroy.
 */
package com.welvozo.lanma.buinessgroup

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.AppSPUtils
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.UserManager
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.BusinessGroupBean
import com.welvozo.lanma.bean.CreateGroupRender
import com.welvozo.lanma.friendgroup.BusinessActivity
import com.welvozo.lanma.imextension.activity.ChooseContactActivity

class MyBuinessGroupActivity : BaseActivity() {
    /**
     * Only assigned here, through setOnFollowClickListener in onCreate; it is internal so other
     * code in the module can reach the same listener.
     */
    internal var followClickListener: OnFollowClickListener? = null
    private val adapter by lazy { BusinessGroupAdapter(this) }
    /**
     * The two pending flags stop duplicate taps from sending more createGroupRender requests, and
     * tell the one shared render observer which screen to open.
     */
    private var pendingOpenProfileCreate = false
    private var pendingOpenSimpleCreate = false
    /**
     * Set when a share starts and cleared only by the share result observer, so a second share tap
     * is ignored until a result arrives.
     */
    private var preparingInviteShare = false
    /**
     * The circle being shared. The share result must match its id, and the invite messages sent
     * after the contact picker read its id and name.
     */
    private var curBuinessGroup: BusinessGroupBean? = null
    private val pageSize = 20
    /**
     * One-based. onRefresh and onResume reset it to 1, and onLoadMore increments it before the
     * request is sent.
     */
    private var pageNum = 1

    private val viewModel by lazy {
        createViewModel(BusinessGroupViewModel::class.java)
    }
    private val inviteShareViewModel by lazy {
        createViewModel(CircleInviteShareViewModel::class.java)
    }
    override fun getContentLayoutId(): Int = R.layout.activity_my_buiness_group

    /**
     * 我的圈子首页列表的本地缓存，首屏优先展示
     */
    private fun getMyBusinessListCache(): ArrayList<BusinessGroupBean> {
        // Reads the key that the first-page handler in onCreate writes. A null or empty value
        // gives an empty list.
        val cache = AppSPUtils.getInstance().getString("My_Business_First_List")
        var targetArray = arrayListOf<BusinessGroupBean>()
        if (!cache.isNullOrEmpty()){
            targetArray = Gson().fromJson(cache,object : TypeToken<ArrayList<BusinessGroupBean>>() {  }.type)
        }
        return targetArray
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 116 is the request code of the simple-create launch. A successful create triggers a
        // refresh, which goes through onRefresh and reloads page 1.
        if (requestCode == 116 && resultCode == RESULT_OK){
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)!!.autoRefresh()
        }
        if (requestCode == 100 && (resultCode ==101 || resultCode == 102) && data != null){
            val buinessGroupId = data.getStringExtra("buinessGroupId")
            if (!buinessGroupId.isNullOrEmpty()){
                // Ids are compared in string form because the extra is a String, and only the
                // first matching row is removed.
                val targetIndex = adapter.data.indexOfFirst { buinessGroupId == it.id.toString() }
                if (targetIndex != -1){
                    adapter.remove(adapter.data[targetIndex])
                }
            }
        }
        // 1011 is the request code of the contact picker started by the share observer, so
        // curBuinessGroup is still the circle whose token was fetched.
        if (requestCode == 1011 && data != null && curBuinessGroup != null){
            val friendIdList = data.getStringArrayListExtra("friendIdList")
            val friendNameList = data.getStringArrayListExtra("friendNameList")
            val friendHeadList = data.getStringArrayListExtra("friendHeadList")
            val inviteToken = data.getStringExtra("inviteToken").orEmpty()
            if (!friendIdList.isNullOrEmpty() && !friendNameList.isNullOrEmpty()){
                // The names list is read at the same index as the ids, so it must be at least as
                // long as the ids list.
                friendIdList.forEachIndexed { index, s ->
                    val customMessageMap = HashMap<String, Any>()
                    customMessageMap["chatId"] = s
                    customMessageMap["chatName"] = friendNameList[index]
                    customMessageMap["buinessGroupId"] = curBuinessGroup?.id.toString()
                    customMessageMap["buinessGroupName"] = curBuinessGroup?.name.orEmpty()
                    // The inviter is the current IM login user, with the local user's nickname, or
                    // empty if there is none.
                    customMessageMap["buinessInviteId"] = V2TIMManager.getInstance().loginUser
                    customMessageMap["buinessInviteName"] = UserManager.getLocalUser()?.nickName.orEmpty()
                    customMessageMap["inviteToken"] = inviteToken

                    TUICore.callService(
                        "TUIChatService",
                        "sendBuinessGroupInviteMessage", customMessageMap
                    )
                }
                // Shown once after every message has been handed to the service, whatever the
                // number of friends.
                ToastUtil.toastShortMessage("发送成功")
            }
        }
    }

//    用于监听圈子的解散或转让事件，并在收到通知时，从列表中移除相关的圈子信息
    private val notification = ITUINotification {
            // key and subKey are ignored, so dismiss, transfer and exit all get the same handling.
            // The param map must carry buinessGroupId.
            key, subKey, param ->
        param?.let {
            val buinessGroupId = it["buinessGroupId"]?.toString()
            if (!buinessGroupId.isNullOrEmpty()){
                adapter.data.forEach {
                    if (buinessGroupId == it.id.toString()){
                        // Returning right after the remove ends the loop, so iteration does not
                        // continue over the changed list, and only the first match is removed.
                        adapter.remove(it)
                        return@ITUINotification
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same notification instance is passed to unRegisterEvent in onDestroy, so the handler
        // is detached from all three events.
        TUICore.registerEvent(
            "businessGroupModify",
            "businessGroupDismiss",
            notification
        )
        TUICore.registerEvent(
            "businessGroupModify",
            "businessGroupTranfer",
            notification
        )
        TUICore.registerEvent("businessGroupModify", "businessGroupExit", notification)

        topBar.setTitle("我的圈子")
            .setRightOnclickListener {
                requestOpenSimpleCreate()
        }.setBackgroundColor(Color.TRANSPARENT)
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter
        adapter.addChildClickViewIds(R.id.tvManager)
        //设置缓存的数据，优先显示
        adapter.setList(getMyBusinessListCache())

        viewModel.createGroupRenderLV.observe(this){
            // Ignores any render value that arrives while no create request is pending.
            if (!pendingOpenSimpleCreate && !pendingOpenProfileCreate) return@observe
            // The flags are copied before both are cleared. If both were set, the simple create
            // wins because it is checked first.
            val simpleCreate = pendingOpenSimpleCreate
            val profileCreate = pendingOpenProfileCreate
            pendingOpenSimpleCreate = false
            pendingOpenProfileCreate = false
            hideProgress()
            if (it.first != true) {
                ToastUtil.toastShortMessage(it.third ?: "请求失败")
                return@observe
            }
            val data = it.second ?: run {
                ToastUtil.toastShortMessage("请求失败")
                return@observe
            }
            if (simpleCreate) {
                val intent = Intent(this, CreateBusinessGroupActivity::class.java)
                intent.putExtra("extra_create_render_price", data.price)
                intent.putExtra("extra_create_render_balance", data.balance)
                // Started for result with 116 so a successful create refreshes the list.
                startActivityForResult(intent, 116)
            } else if (profileCreate) {
                openProfileCreate(data)
            }
        }

        viewModel.selfBuinessGroupLV.observe(this){
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)!!.closeHeaderOrFooter()
            // A value of 1 marks the first page. Only that page replaces the list and is written
            // to the cache.
            val refresh = it.first
            val data = it.second
            data?.rows?.let {
                if (refresh == 1){
//                    缓存首页的数据
                    AppSPUtils.getInstance().put("My_Business_First_List",Gson().toJson(it))
                    adapter.setList(it)
                }else{
                    adapter.addData(it)
                }
                if (data!=null){
                    // Example: total 45 and 20 rows per page. After page 2 there are 40 rows, so
                    // load-more stays on. After page 3 there are 45, so it is turned off.
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)!!.setEnableLoadMore(data.total>adapter.itemCount)
                }
            }
            // A null response means the page failed. Rolling pageNum back makes the next load-more
            // ask for the same page again, for example 3 back to 2.
            if (data == null && pageNum>1){
                pageNum--
            }
        }

        viewModel.modifyMessageStateLV.observe(this){
            val changeData = it.second
            // indexOf uses equals, so the row is redrawn only if changeData equals a row already
            // in the list.
            val index = adapter.data.indexOf(changeData)
            if (index != -1) {
                adapter.notifyItemChanged(index)
            }
        }

        inviteShareViewModel.shareResultLV.observe(this){ result ->
            if (result == null) return@observe
            // Clears the held result so it is not handled a second time. The null check above
            // skips the cleared value.
            inviteShareViewModel.consumeShareResult()
            preparingInviteShare = false
            hideProgress()
            val targetBusiness = curBuinessGroup ?: return@observe
            // A result for a circle other than the one being shared is dropped. The flag and
            // progress were already reset above.
            if (targetBusiness.id.toString() != result.circleId) return@observe
            if (!result.isSuccess) {
                ToastUtil.toastShortMessage(result.errorMessage ?: "分享失败")
                return@observe
            }

            val customMessageMap = Intent(this, ChooseContactActivity::class.java)
            customMessageMap.putExtra("buinessGroupId", result.circleId)
            customMessageMap.putExtra("inviteToken", result.inviteToken)
            startActivityForResult(customMessageMap, 1011)
        }

        // onRefresh turns load-more off until the first-page response turns it back on from total
        // and item count.
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum++
                viewModel.findUserCircleListByUserId(pageNum,pageSize)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshLayout.setEnableLoadMore(false)
                pageNum = 1
                viewModel.findUserCircleListByUserId(pageNum,pageSize)
            }

        })

        adapter.setOnItemClickListener { _, _, position ->
            val business = adapter.getItem(position)
            // Status 1 is an approved circle and opens its page. Status 2 failed review and
            // reopens the create screen in edit mode with the old fields. Any other status only
            // shows the in-review toast.
            if (business.status == 1){
                val intent = Intent(this, BusinessActivity::class.java)
                intent.putExtra("buinessGroupId", business.id.toString())
                startActivity(intent)
            }else if (business.status == 2){//审核失败
                val intent = Intent(this, CreateBusinessGroupActivity::class.java)
                //支持再次编辑
                intent.putExtra("admin",2)
                intent.putExtra("mData",

                    PostCoin(headImg = business.headImg, id = business.id.toString(),
                        introduce = business.introduce, name = business.name.orEmpty()))
                startActivity(intent)
                ToastUtil.toastShortMessage("圈子审核不通过,请重新提交")
            }else{
                ToastUtil.toastShortMessage("圈子审核中")
            }
        }

        findViewById<RecyclerView>(ViewIds.rvList).addItemDecoration(BusinessGroupItemDecoration())

        findViewById<Button>(ViewIds.btnCreateGroup).setOnClickListener {
            requestOpenProfileCreate()
        }

        findViewById<Button>(ViewIds.btnMyPublish).setOnClickListener {
            startActivity(Intent(this, MyReleaseActivity::class.java))
        }

        this.setOnFollowClickListener(object : MyBuinessGroupActivity.OnFollowClickListener{
            // 分享按钮点击事件
            override fun onFollowClick(business: BusinessGroupBean, position: Int) {
                // Only position 1 starts a share. Any other value does nothing.
                if (position ==1){
                    if (preparingInviteShare) return
                    preparingInviteShare = true
                    curBuinessGroup = business
                    showProgress()
                    inviteShareViewModel.prepareShare(business.id.toString())

                }
            }

        })
    }

    private fun openProfileCreate(render: CreateGroupRender) {
        val intent = Intent(this, CreateBusinessGroupActivity::class.java)
        // A price that is not a number becomes 0.0. The raw text is passed as well.
        intent.putExtra("extra_circle_price", render.price.toDoubleOrNull() ?: 0.0)
        intent.putExtra("extra_circle_price_text", render.price)
        // Started without a request code, so no refresh is triggered on return, but onResume
        // reloads page 1 anyway.
        startActivity(intent)
    }

    private fun requestOpenProfileCreate() {
        // Each request checks only its own flag. Tapping the other button while one is pending
        // sets both flags, and the observer then opens only the simple create.
        if (pendingOpenProfileCreate) return
        pendingOpenProfileCreate = true
        showProgress()
        viewModel.createGroupRender()
    }

    private fun requestOpenSimpleCreate() {
        if (pendingOpenSimpleCreate) return
        pendingOpenSimpleCreate = true
        showProgress()
        viewModel.createGroupRender()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Must use the same three event pairs and the same notification instance as onCreate, or
        // the handler stays registered.
        TUICore.unRegisterEvent(
            "businessGroupModify",
            "businessGroupDismiss",
            notification
        )
        TUICore.unRegisterEvent(
            "businessGroupModify",
            "businessGroupTranfer",
            notification
        )
        TUICore.unRegisterEvent("businessGroupModify", "businessGroupExit", notification)
    }

    override fun onResume() {
        super.onResume()
        // Each return to this screen reloads the list from page one.
        pageNum = 1
        viewModel.findUserCircleListByUserId(pageNum,pageSize)
    }

    /**
     * Replaces any earlier listener. onCreate sets the share handler here.
     */
    fun setOnFollowClickListener(listener: OnFollowClickListener) {
        followClickListener = listener
    }

    /**
     * position says which action was clicked. The handler in onCreate acts only on 1, the share.
     */
    interface OnFollowClickListener {
        // 分享按钮点击事件
        fun onFollowClick(business: BusinessGroupBean, position: Int)
    }
}
