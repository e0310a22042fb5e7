/*
 * Shows the user's folders in a paged, pull-to-refresh list and lets them pick, star, edit, delete
 * or share a folder. Page one is cached in shared preferences under "FolderList" and shown right
 * away. Three flags from the arguments decide what a tap does: return the folder to the host
 * activity, send it, or open the detail screen. Sharing runs realSend, then the view model's
 * shareFolder, then the shareFolderLV observer, which builds BobFileMessages and either returns
 * them to the host or opens a forward-select screen whose result is sent by resultCallback.
 * pageNum is shared by refresh, load more, onResume and the list observer.
 */
package com.welvozo.lanma.foldercollection.fragment

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil
import com.tencent.qcloud.tuikit.tuichat.bean.BobFileMessage
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.model.ChatProvider
import com.welvozo.common.base.BaseVBFragment
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.AppSPUtils
import com.welvozo.common.util.UserManager
import com.welvozo.lanma.databinding.DialogFileMenuBinding
import com.welvozo.lanma.databinding.FragmentFileBinding
import com.welvozo.lanma.find.viewmodel.CollectionViewModel
import com.welvozo.lanma.foldercollection.CreateFolderActivity
import com.welvozo.lanma.foldercollection.FileFolderDetailActivity
import com.welvozo.lanma.foldercollection.adapter.FolderListAdapter
import com.welvozo.lanma.foldercollection.bean.FolderBean
import com.welvozo.lanma.foldercollection.bean.ShareFolderBean
import com.welvozo.lanma.utils.FolderMessageFactory
import bubble.BubbleDrawable

class FileFolderListFragmentKt : BaseVBFragment<FragmentFileBinding>() {

    companion object {
        private const val TAG = "FileFolderListFragment"
        private const val ARG_IS_CHAT = "is_chat"
        private const val ARG_IS_SELECT = "is_select"
        private const val ARG_GROUP_JOIN_MESSAGE_SELECT = "group_join_message_select"

        /**
         * Puts the three mode flags into the arguments before the fragment is used, so the lazy
         * readers below see them on first access.
         */
        fun newInstance(
            isChat: Boolean = false,
            isSelect: Boolean = false,
            isGroupJoinMessageSelect: Boolean = false
        ): FileFolderListFragmentKt {
            val fragment = FileFolderListFragmentKt()
            val args = Bundle()
            args.putBoolean(ARG_IS_CHAT, isChat)
            args.putBoolean(ARG_IS_SELECT, isSelect)
            args.putBoolean(ARG_GROUP_JOIN_MESSAGE_SELECT, isGroupJoinMessageSelect)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each flag is false when no arguments were set, and lazy means it is read once and then
     * fixed.
     */
    private val isChat by lazy { arguments?.getBoolean(ARG_IS_CHAT) ?: false }
    private val isSelect by lazy { arguments?.getBoolean(ARG_IS_SELECT) ?: false }
    private val isGroupJoinMessageSelect by lazy {
        arguments?.getBoolean(ARG_GROUP_JOIN_MESSAGE_SELECT) ?: false
    }

    /**
     * Search key passed to every getFolderList call; it stays null until refreshData sets it and
     * is reused by refresh, load more and onResume.
     */
    private var curKey: String? = null

    private val viewModel by lazy { createViewModel(CollectionViewModel::class.java) }
    /**
     * Built with isChat on first access, so the chat flag is fixed from then on.
     */
    private val adapter by lazy {
        FolderListAdapter(isChat)
    }

    /**
     * Rebuilt on each shareFolderLV emission and read later by resultCallback and selectMessage,
     * so both use the most recent share result.
     */
    private var bobFileMessages = mutableListOf<BobFileMessage>()
    /**
     * Folders last given to realSend, used to fill description and address when the server reply
     * leaves them blank.
     */
    private var pendingShareFolders: List<FolderBean> = emptyList()

    /**
     * Matches by folderId when it is non-empty, otherwise by position. Example: folderId "7" picks
     * the pending folder whose id is 7; if folderId is null or "", or no id matches, index 2 picks
     * the third pending folder, or null when fewer are pending.
     */
    private fun findPendingShareFolder(bean: ShareFolderBean, index: Int): FolderBean? {
        val shareFolderId = bean.folderId?.takeIf { it.isNotEmpty() }
        val folderById = shareFolderId?.let { id ->
            pendingShareFolders.firstOrNull { it.id.toString() == id }
        }
        return folderById ?: pendingShareFolders.getOrNull(index)
    }

    /**
     * Returns the first value that is neither null nor blank, or "" when none is; e.g. (" ",
     * "abc") gives "abc".
     */
    private fun firstNotBlank(vararg values: String?): String {
        return values.firstOrNull { !it.isNullOrBlank() }.orEmpty()
    }

    /**
     * Reads the JSON that the list observer stores for page one; a missing or empty string gives
     * an empty list.
     */
    private fun getFolderListCache(): ArrayList<FolderBean> {
        val string = AppSPUtils.getInstance().getString("FolderList")
        return if (string?.isNotEmpty() == true) {
            Gson().fromJson(string, object : TypeToken<ArrayList<FolderBean>>() {}.type)
        } else {
            arrayListOf()
        }
    }

    private var pageNum = 1

    override fun initView(savedInstanceState: Bundle?) {
        mViewBinding?.rvFileList?.layoutManager = LinearLayoutManager(activity)
        mViewBinding?.rvFileList?.adapter = adapter
        adapter.setEmptyView(R.layout.layout_file_empty)

        // Shows the cached first page at once, before any network result arrives.
        val folderListCache = getFolderListCache()
        adapter.setList(folderListCache)


        // Rows from page one replace the list and are persisted as the new cache, while later
        // pages are appended.
        viewModel.folderListLV.observe(this) {
            mViewBinding?.refreshLayout?.closeHeaderOrFooter()
            it.second?.rows?.let { list ->
                if (pageNum == 1) {
                    AppSPUtils.getInstance().put("FolderList", Gson().toJson(list))
                    adapter.setList(list)
                } else {
                    adapter.addData(list)
                }
                // Load more stays on while fewer rows are loaded than the total; e.g. 20 of 45
                // keeps it on, and 45 of 45 turns it off.
                mViewBinding?.refreshLayout?.setEnableLoadMore(adapter.data.size < it.second!!.total)
            }
            // A failed later page undoes the increment from onLoadMore, so the next load more asks
            // for the same page again.
            if (it.second == null && pageNum > 1) {
                pageNum--
            }
        }
        viewModel.shareFolderLV.observe(this) { list ->
            Log.i(TAG, "------------shareFolderLV observe: $list")
            // A null reply shows a failure toast and leaves bobFileMessages as it was.
            if (list != null) {
                bobFileMessages.clear()
                list.forEach { bean ->
                    Log.i(TAG, "------------ShareFolderBean: $bean")
                    // One message is added per bean, so the current size is this bean's position,
                    // which pairs the n-th reply with the n-th pending folder.
                    val pendingFolder = findPendingShareFolder(bean, bobFileMessages.size)
                    val description = firstNotBlank(bean.description, pendingFolder?.description)
                    // When the reply has no address, the pending folder's uploadAddress and
                    // uploadAreaAddress are joined instead.
                    val shareAddress = firstNotBlank(
                        bean.shareAddress,
                        pendingFolder?.let { "${it.uploadAddress}${it.uploadAreaAddress}" }
                    )
                    val fid = bean.shareFolderId
                    Log.i(TAG, "------------Using shareFolderId: ${bean.shareFolderId} for message")
                    val bobFileMessage = BobFileMessage(
                        fid,
                        bean.collectImg ?: "",
                        bean.shareFolderName,
                        shareAddress,
                        bean.shareUserId,
                        description,
                    )
                    bobFileMessages.add(bobFileMessage)
                }
                // In chat mode the messages go back to the host as an array; otherwise the
                // forward-select screen opens and its result arrives in resultCallback.
                if (isChat) {
                    requireActivity().run {
                        setResult(RESULT_OK, Intent().apply {
                            putExtra("bobData", bobFileMessages.toTypedArray())
                        })
                        finish()
                    }
                } else {
                    TUICore.startActivityForResult(
                        this@FileFolderListFragmentKt,
                        "TUIForwardSelectActivity", null, resultCallback
                    )
                }
            } else {
                ToastUtil.toastShortMessage("获取分享文件夹信息失败")
            }
        }
        // On success the folder from the result is removed from the adapter; second is taken to be
        // non-null whenever first is true.
        viewModel.deleteFolderLV.observe(this) {
            if (it.first) {
                adapter.remove(it.second!!)
            }
        }
        // A successful star change reloads from page one with curKey, so the list shows the new
        // isTop state.
        viewModel.starLV.observe(this) {
            if (it.first) {
                pageNum = 1
                viewModel.getFolderList(curKey, pageNum)
            }
        }
        // Returning true consumes the long press so it does not also count as a click.
        adapter.setOnItemLongClickListener { _, view, position ->
            showMoreMenu(view, adapter.getItem(position))
            true
        }
        // Tapping the mark icon flips isTop through the view model, and the reply comes back
        // through starLV.
        adapter.addChildClickViewIds(R.id.ivMark)
        adapter.setOnItemChildClickListener { _, _, position ->
            adapter.getItem(position).let {
                viewModel.starFolder(it, !it.isTop)
            }
        }
        // Checked in order: group-join selection, then chat send, then plain selection, and only
        // then the detail screen.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position).let {
                if (isGroupJoinMessageSelect) {
                    returnGroupJoinMessageFolder(it)
                    return@setOnItemClickListener
                }
                if (isChat) {
                    sendMessage(mutableListOf(it))
                } else {
                    if (isSelect) {
                        requireActivity().run {
                            setResult(RESULT_OK, Intent().apply {
                                putExtra("bobData", it)
                            })
                            finish()
                        }
                        return@setOnItemClickListener
                    }
                    // Request code 142 lets onActivityResult pass the detail screen's result on to
                    // the host.
                    val intent = Intent(activity, FileFolderDetailActivity::class.java)
                    intent.putExtra("folderId", it.id)
                    intent.putExtra("isChat", isChat)
                    intent.putExtra("shareFolderUserId", UserManager.getUserId())
                    startActivityForResult(intent, 142)
                }
            }
        }

        mViewBinding?.refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Load more is turned off until the list observer turns it back on from the new total.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshLayout.setEnableLoadMore(false)
                pageNum = 1
                viewModel.getFolderList(curKey, pageNum)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum++
                viewModel.getFolderList(curKey, pageNum)
            }

        })
    }

    /**
     * Returns the tapped folder itself, not a message, to the host and closes it.
     */
    private fun returnGroupJoinMessageFolder(folderBean: FolderBean) {
        requireActivity().run {
            setResult(RESULT_OK, Intent().apply {
                putExtra("bobData", folderBean)
            })
            requireActivity().finish()
        }
    }

    private fun realSend(datas: List<FolderBean>) {
        // A copy is kept so that later changes to the caller's list do not change what
        // findPendingShareFolder matches against.
        pendingShareFolders = datas.toList()
        // 发送 folderId 列表
        val folderIds = datas.map { it.id.toString() }.toMutableList()
        Log.i(TAG, "------------realSend folderIds: $folderIds")
        viewModel.shareFolder(folderIds)
    }

    /**
     * Each map key is a conversation id and a true value marks a group. Every message in
     * bobFileMessages goes to every chosen conversation, so 2 conversations and 3 messages make 6
     * sends, each with its own success toast.
     */
    private val resultCallback = ActivityResultCallback<ActivityResult> { result ->
        val sourceData = result.data
        if (sourceData != null) {
            val sender = ChatProvider()
            val hashMap =
                sourceData.getSerializableExtra("forward_select_conversation_key") as HashMap<String, Boolean>?
            if (hashMap != null) {
                for ((key, value) in hashMap.entries) {
                    val info = ChatInfo().apply {
                        this.id = key
                        this.type = if (value) V2TIMConversation.V2TIM_GROUP else V2TIMConversation.V2TIM_C2C
                    }
                    bobFileMessages.forEach {
                        sender.sendMessage(FolderMessageFactory.createFolderMessage(it), info, false, object :
                            IUIKitCallback<TUIMessageBean?>() {
                            override fun onSuccess(data: TUIMessageBean?) {
                                super.onSuccess(data)
                                ToastUtil.toastShortMessage("转发成功")
                            }
                        })
                    }
                }
            }
        }

    }

    /**
     * Runs block only when the positive button is pressed; cancel and taps outside do nothing.
     */
    private fun showConsumHint(block: () -> Unit) {
        TUIKitDialog(requireContext()).builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle(getString(R.string.notify))
            .setDialogWidth(0.75f)
            .setContent("确认发送消息？")
            .setPositiveButton(
                getString(R.string.sure)
            ) {
                block.invoke()
            }
            .setNegativeButton(
                getString(R.string.cancel), null
            )
            .show()
    }

    private var moreMenuDialog: PopupWindow? = null
    /**
     * No menu opens in chat or group-join mode, so the share item here always takes the
     * forward-select path.
     */
    private fun showMoreMenu(v: View, folderBean: FolderBean) {
        if (isChat || isGroupJoinMessageSelect) {
            return
        }
        val width = ScreenUtil.dip2px(220f)
        val height = ScreenUtil.dip2px(50f)
        val rootView = layoutInflater.inflate(R.layout.dialog_file_menu, null)
        val bindding = DialogFileMenuBinding.bind(rootView)
        bindding.tvMark.text = if (folderBean.isTop) {
            "取消置顶"
        } else {
            "置顶"
        }
        bindding.tvShare.text = if (isChat) {
            "发送"
        } else {
            "转发"
        }
        // Request code 113 makes onActivityResult reload the list when editing ends with
        // RESULT_OK.
        bindding.tvModify.setOnClickListener {
            moreMenuDialog?.dismiss()
            val intent = Intent(requireContext(), CreateFolderActivity::class.java)
            intent.putExtra("bobData", folderBean)
            startActivityForResult(intent, 113)
        }
        // Opens PublicActivity through TUICore with the folder under "folder_info".
        bindding.tvShareFriendGroup.setOnClickListener {
            val args = Bundle()
            args.putSerializable("folder_info", folderBean)
            TUICore.startActivity("PublicActivity", args)
        }
        bindding.tvShare.setOnClickListener {
            moreMenuDialog?.dismiss()
            realSend(mutableListOf(folderBean))
        }
        // Deletion needs a second confirmation, and the removal happens in the deleteFolderLV
        // observer.
        bindding.tvDelete.setOnClickListener {
            moreMenuDialog?.dismiss()
            TUIKitDialog(activity).builder()
                .setCancelable(true)
                .setCancelOutside(true)
                .setContent("是否要删除该文件夹？")
                .setTitle("提示")
                .setDialogWidth(0.75f)
                .setPositiveButton(
                    getString(R.string.sure)
                ) {
                    viewModel.deleteFolder(folderBean)
                }
                .setNegativeButton(
                    getString(R.string.cancel), null
                )
                .show()
        }
        bindding.tvMark.setOnClickListener {
            moreMenuDialog?.dismiss()
            viewModel.starFolder(
                folderBean, !folderBean.isTop
            )
        }
        hideKeyBoard()
        // Being focusable and touchable outside means a tap elsewhere closes the popup; it drops
        // below the anchor, shifted right by half the anchor's width.
        moreMenuDialog = PopupWindow(rootView, width, height)
        moreMenuDialog?.setBackgroundDrawable(
            BubbleDrawable(
                v, rootView, ScreenUtil.dip2px(5f), ScreenUtil.dip2px(5f)
            )
        )
        moreMenuDialog?.isOutsideTouchable = true
        moreMenuDialog?.isFocusable = true
        moreMenuDialog?.showAsDropDown(v, v.width / 2, 0)
    }

    override fun getViewBinding(): FragmentFileBinding {
        return FragmentFileBinding.inflate(layoutInflater)
    }

    /**
     * For code 142 the detail screen's extras are copied to the host's result and the host closes;
     * for code 113 the list reloads with curKey.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 142) {
            if (data != null) {
                requireActivity().run {
                    setResult(RESULT_OK, Intent().apply {
                        putExtras(data)
                    })
                    finish()
                }
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 113) {
            refreshData(curKey)
        }
    }

    /**
     * autoRefresh triggers onRefresh, which resets pageNum and fetches page one with the new key.
     */
    fun refreshData(key: String? = null) {
        curKey = key
        mViewBinding?.refreshLayout?.autoRefresh()
    }


    /**
     * Also runs when the user comes back from the detail or edit screen.
     */
    override fun onResume() {
        super.onResume()
        // Reloads from page 1, using the current key.
        pageNum = 1
        viewModel.getFolderList(curKey, pageNum)
    }

    /**
     * With no list given, the checked items are shared, or a toast asks the user to choose. With a
     * list given, select mode returns the messages from the last share result, and the given list
     * is not read.
     */
    fun selectMessage(datas: List<FolderBean>? = null) {
        if (datas.isNullOrEmpty()) {
            val checkData = adapter.getCheckData()
            if (checkData.isNullOrEmpty()) {
                ToastUtil.toastShortMessage("请选择要发送的文件夹")
            } else {
                realSend(adapter.getCheckData())
            }
        } else {
            if (isSelect) {
                requireActivity().run {
                    setResult(RESULT_OK, Intent().apply {
                        putExtra("bobData", bobFileMessages.toTypedArray())
                    })
                    finish()
                }
            }
        }
    }

    /**
     * A non-empty list is shared as given; otherwise the checked items are used, with a toast when
     * none are checked.
     */
    fun sendMessage(datas: List<FolderBean>? = null) {
        if (datas.isNullOrEmpty()) {
            val checkData = adapter.getCheckData()
            if (checkData.isNullOrEmpty()) {
                ToastUtil.toastShortMessage("请选择要发送的文件夹")
            } else {
                realSend(adapter.getCheckData())
            }
        } else {
            realSend(datas)
        }
    }

    fun showGroupJoinMessageSelectTip() {
        ToastUtil.toastShortMessage("请选择要添加的文件夹")
    }
}
