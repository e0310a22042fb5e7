/*
 * Shows the user's store goods in a paged, searchable list split into three tabs, and lets each
 * row be picked, sent, opened, deleted, put on or taken off the shelf, or shared. Launch extras
 * decide what a row tap does: "type" 1 returns the row, "isSend" asks before sending it, and
 * otherwise the row's detail screen opens. Every load goes through
 * StoreViewModel.getMyStoreGoodList with pageNum, the tab's isSelf and the search text, and the
 * pages come back through getMyGoodsLV. Row actions store the good in goodDetail and goodId, which
 * onActivityResult later reads to send it to the chosen chats.
 */
package com.welvozo.lanma.store

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.bean.GoodMessage
import com.tencent.qcloud.tuikit.tuichat.model.ChatProvider
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.CustomDialogUtils
import com.welvozo.lanma.bean.ShopGood
import com.welvozo.lanma.databinding.ActivityGoodManagerBinding
import com.welvozo.lanma.friendgroup.PublicActivity
import com.welvozo.common.component.bean.PageDataResult
import java.io.Serializable

class GoodManagerActivity : BaseVBActivity<ActivityGoodManagerBinding>(), View.OnClickListener {
    private val adapter: GoodManagerAdapter by lazy { GoodManagerAdapter() }
    private val viewModel: StoreViewModel by lazy { createViewModel(StoreViewModel::class.java) }
    /**
     * One-based page of the latest request: reset to 1 on search, refresh or tab change, raised on
     * load more, and lowered again when that page fails to load.
     */
    private var pageNum = 1

    /**
     * Value 1 is picker mode, where a row tap returns the good as "selected_data" and finishes.
     */
    private var mType = 0
    private var isSend = false
    /**
     * In send mode this chooses between returning the good's fields as result extras (true) and
     * shareMessage (false).
     */
    private var isGroupSend = false
    /**
     * Stays -1 until a row's child button is tapped; onActivityResult uses it as the id of the
     * good message it sends.
     */
    private var goodId = -1L
    /**
     * The last good tapped in send mode or through a child button. shareMessage and
     * onActivityResult do nothing with it while it is null.
     */
    private var goodDetail: ShopGood? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extras are read before the listeners are set because the row tap handler checks them
        // on every click.
        mType = intent.getIntExtra("type", 0)
        isSend = intent.getBooleanExtra("isSend", false)
        isGroupSend = intent.getBooleanExtra("isGroupSend", false)

        mViewBinding?.rvList?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mViewBinding?.rvList?.adapter = adapter

        mViewBinding?.etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Every edit reloads page 1 under the current tab. Empty text is passed as null, so
            // clearing the box removes the filter.
            override fun afterTextChanged(p0: Editable?) {
                val search = p0.toString()
                pageNum = 1
                viewModel.getMyStoreGoodList(pageNum, isSelf, if (search.isNotEmpty()) search else null)
            }

        })

        initTab()

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) as ShopGood
            // mType is checked first, so picker mode wins even when isSend is also set.
            if (mType == 1) {
                val intent = Intent()
                intent.putExtra("selected_data", item)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else if (isSend) {
                goodDetail = adapter.getItem(position) as ShopGood
                TUIKitDialog(this).builder()
                    .setTitle("确定要发送此商品？")
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setPositiveButton(getString(R.string.sure)) {
                        if (isGroupSend) {
                            val good = adapter.getItem(position) as ShopGood
                            val intent = Intent()
                            intent.putExtra("goodId", good.goodsId)
                            intent.putExtra("goodDesc", good.goodsName)
                            intent.putExtra("goodMoney", good.minSellPrice)
                            intent.putExtra("goodName", good.goodsName)
                            intent.putExtra("goodPcture", good.mainPicUrl)
                            // The caller gets goodsName under both goodDesc and goodName.
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else {
                            shareMessage()
                        }
                    }
                    .show()
            } else {
                val intent = Intent(this, GoodDetailActivity::class.java)
                intent.putExtra("goodId", adapter.getItem(position).goodsId)
                startActivity(intent)
            }
        }

        // 设置 ChildView ID
        adapter.addChildClickViewIds(R.id.tvDelete, R.id.tvUpDown, R.id.tvShare)
        // 设置 Child 点击监听
        adapter.setOnItemChildClickListener { _, view, position ->
            val good = adapter.data[position] as ShopGood?
            goodDetail = good
            // A "goodId" launch extra overrides the row's goodsId; the row's id is used only when
            // the extra is absent, and a null row gives -1.
            goodId = if (good != null) intent.getLongExtra("goodId", good.goodsId) else -1L
            val item = adapter.getItem(position) as ShopGood
            when (view.id) {
                R.id.tvDelete -> {
                    TUIKitDialog(this).builder()
                        .setCancelable(true)
                        .setCancelOutside(true)
                        .setTitle(getString(R.string.notify))
                        .setDialogWidth(0.75f)
                        .setContent("是否删除当前分销的商品")
                        .setPositiveButton(getString(R.string.delete)) {
                            // The result comes back through deleteGoodLV, which removes the row.
                            viewModel.deleteGood(item)
                        }
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show()
                }
                R.id.tvShare -> {
                    CustomDialogUtils.getInstance().showShareDialog(this) {
                        when (it) {
                            1 -> {
                                // Both chooser screens use request code 1011, which
                                // onActivityResult handles when the chooser returns result code 3.
                                TUICore.startActivity(this, "ChooseGroupActivity", null, 1011)
                            }
                            2 -> {
                                TUICore.startActivity(this, "ChooseContactActivity", null, 1011)
                            }
                            3 -> {
                                // Posting passes the whole ShopGood as a Serializable extra rather
                                // than its separate fields.
                                val intent = Intent(this, PublicActivity::class.java)
                                intent.putExtra("goods_info", adapter.data[position] as Serializable)
                                startActivity(intent)
                            }
                        }
                    }
                }
                R.id.tvUpDown -> {
                    TUIKitDialog(this).builder()
                        .setCancelable(true)
                        .setCancelOutside(true)
                        .setTitle(getString(R.string.notify))
                        .setDialogWidth(0.75f)
                        .setContent(if (item.isShelf) "是否下架当前分销的商品，下架后，将不再分销商城展示" else "是否上架当前商品")
                        .setPositiveButton(if (item.isShelf) "下架" else "上架") {
                            // The outcome arrives through upDownGoodLV, which either redraws the
                            // row or drops it, depending on the tab.
                            viewModel.upDownGood(item)
                        }
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show()
                }
            }
        }

        // The pair holds a success flag and the good; on failure the row stays.
        viewModel.deleteGoodLV.observe(this) {
            if (it.first) {
                adapter.remove(it.second)
            }
        }

        viewModel.upDownGoodLV.observe(this) {
            if (it.first) {
                val item = it.second
                // Only the all-goods tab (0) keeps the row, flipping isShelf locally and redrawing
                // it. The other tabs drop the row.
                if (currentPosition == 0) {
                    item.isShelf = !item.isShelf
                    // The row may have left the list while the request ran; a missing row gets no
                    // redraw.
                    val index = adapter.data.indexOf(item)
                    if (index != -1) adapter.notifyItemChanged(index)
                } else {
                    adapter.remove(item)
                }
            }
        }

        // The triple carries the page number that was requested as its second value and the page
        // data, null on failure, as its third.
        viewModel.getMyGoodsLV.observe(this) {
            // The spinner is closed first so that it stops on failure too.
            mViewBinding?.refreshLayout?.closeHeaderOrFooter()
            val position = it.second
            val data = it.third
            if (data != null) {
                data.rows?.let { rows ->
                    if (position == 1) adapter.setList(rows) else adapter.addData(rows)
                    // Load more stays on only while the server total exceeds the rows held. For
                    // example, a total of 25 with 20 shown allows one more page.
                    mViewBinding?.refreshLayout?.setEnableLoadMore(data.total > adapter.data.size)
                }
            }
            // A failed page steps the counter back so the next load more asks for the same page
            // again; page 1 never drops below 1.
            if (data == null && pageNum > 1) pageNum--
        }

        // 设置监听
        mViewBinding?.refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum++
                viewModel.getMyStoreGoodList(pageNum, isSelf, searchWord())
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Load more stays off during a refresh until the getMyGoodsLV observer turns it
                // back on from the new total.
                refreshLayout.setEnableLoadMore(false)
                pageNum = 1
                viewModel.getMyStoreGoodList(pageNum, isSelf, searchWord())
            }

        })

        // The first load uses the all-goods tab, with isSelf still null, and no search term.
        viewModel.getMyStoreGoodList(pageNum, null)
    }

    /**
     * Index of the selected tab: 0 is all goods, 1 is on sale, 2 is off the shelf.
     */
    private var currentPosition = 0
    /**
     * Filter sent with every load: null on tab 0, true on tab 1, false on tab 2.
     */
    private var isSelf: Boolean? = null
    // The search box's text, or null when it is empty, so that every reload keeps the filter.
    private fun searchWord() = mViewBinding?.etSearch?.text?.toString()?.takeIf { it.isNotEmpty() }

    private fun initTab() {
        val tabLayout = mViewBinding?.tabLayout
        // The order matters because the selection listener maps each tab's index to isSelf.
        val tabsList = arrayListOf("全部商品", "在售中", "已下架")
        if (tabLayout != null) {
            for (i in tabsList.indices) {
                val tab = tabLayout.newTab()
                val textView = LayoutInflater.from(this).inflate(R.layout.tab_text_layout, null) as TextView
                textView.textSize = 16F
                // Only the tab at currentPosition starts in the highlight colour; the listener
                // then swaps colours on selection.
                if (i == currentPosition) textView.setTextColor(ContextCompat.getColor(this, R.color.btn_follow)) else textView.setTextColor(ContextCompat.getColor(this, R.color.color_999999))

                textView.text = tabsList[i]
                tab.customView = textView
                mViewBinding?.tabLayout?.addTab(tab)
            }
        }

        // The listener is added after the tabs, so the automatic selection of the first added tab
        // starts no load; the initial load comes from the end of onCreate.
        mViewBinding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val textView = tab?.customView as TextView?
                textView?.setTextColor(ContextCompat.getColor(this@GoodManagerActivity, R.color.btn_follow))
                tab?.position?.let {
                    currentPosition = it
                    pageNum = 1
                    isSelf = when (currentPosition) {
                        1 -> true
                        2 -> false
                        else -> null
                    }
                    // A tab change keeps the current search text as the filter.
                    viewModel.getMyStoreGoodList(pageNum, isSelf, searchWord())
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val textView = tab?.customView as TextView?
                textView?.setTextColor(ContextCompat.getColor(this@GoodManagerActivity, R.color.color_999999))
            }

            // Selecting the current tab again does not reload.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    /**
     * Returns the stored good's name, picture, price and id as the result and finishes. With no
     * good stored it does nothing and the screen stays open.
     */
    private fun shareMessage() {
        val intent = Intent()
        val isGroup = intent.getBooleanExtra("isGroup", false)
        goodDetail?.let {
            intent.putExtra("isGroup", isGroup)
            intent.putExtra("goodName", it.goodsName)
            intent.putExtra("goodPcture", it.mainPicUrl)
            intent.putExtra("goodMoney", it.minSellPrice)
            intent.putExtra("goodId", it.goodsId)
            // 分享商品到群或好友
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result code of 3 from a chooser started with request code 1011 sends the stored good
        // to each chosen chat id.
        if (requestCode == 1011 && resultCode == 3) {
            // 分享
            data?.let {
                val isGroup = it.getBooleanExtra("isGroup", false)
                val friendIdList = it.getStringArrayListExtra("friendIdList")
                val friendNameList = it.getStringArrayListExtra("friendNameList")
                val chatProvider = ChatProvider()
                friendIdList?.let { list ->
                    if (list.isNotEmpty() && !friendNameList.isNullOrEmpty()) {
                        for (chatId in list) {
                            val chatInfo = ChatInfo()
                            chatInfo.id = chatId
                            // 2: 群聊，1: 单聊
                            chatInfo.type = if (isGroup) 2 else 1
                            // The message carries goodId, which may come from the launch extra,
                            // while its name, price and picture come from goodDetail. Its
                            // description is an empty string.
                            goodDetail?.let { detail ->
                                chatProvider.sendMessage(
                                    ChatMessageBuilder.buildGoodMessage(
                                        GoodMessage(
                                            goodId,
                                            detail.goodsName, detail.minSellPrice, TUILogin.getLoginUser(), detail.mainPicUrl, ""
                                        )
                                    ), chatInfo,
                                    false, ShareSuccessCallback()
                                )
                            }
                        }
                    }
                }
            }
        } else if (resultCode == 4) {
            data?.let {
                val friendIdList = it.getStringArrayListExtra("friendIdList")
                val friendNameList = it.getStringArrayListExtra("friendNameList")
                // The toast appears as soon as data arrives, before any message is sent.
                ToastUtil.toastShortMessage("分享成功")
                friendIdList?.let { fList ->
                    if (fList.isNotEmpty()) {
                        friendNameList?.let { nList ->
                            if (nList.isNotEmpty()) {
                                val selectList = arrayListOf<Triple<String, String, Boolean>>()
                                // Each id is paired with the name at the same index. selectList
                                // grows with each pass, so the last result set lists every
                                // recipient, each flagged true.
                                for ((i, chatId) in fList.withIndex()) {
                                    selectList.add(Triple(chatId, nList[i], true))
                                    val intent = Intent()
                                    intent.putExtra("forward_select_conversation_key", selectList)
                                    setResult(1011, intent)

                                    // A new map is built for each recipient. The good's fields are
                                    // added only when goodDetail is set; otherwise the map holds
                                    // just chatId.
                                    val map = hashMapOf<String, Any>("chatId" to chatId)
                                    goodDetail?.let { detail ->
                                        map["goodId"] = detail.goodsId
                                        map["groupId"] = true
                                        map["goodDesc"] = ""
                                        map["goodMoney"] = detail.minSellPrice
                                        map["goodName"] = detail.goodsName
                                        map["goodPcture"] = detail.mainPicUrl
                                    }
                                    // The message is sent through TUICore's service lookup by
                                    // name, not through ChatProvider as in the code-3 branch.
                                    TUICore.callService(
                                        "TUIChatService",
                                        "sendGoodMessage", map
                                    )

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getViewBinding(): ActivityGoodManagerBinding = ActivityGoodManagerBinding.inflate(layoutInflater)

    override fun onClick(v: View?) {
    }
}
