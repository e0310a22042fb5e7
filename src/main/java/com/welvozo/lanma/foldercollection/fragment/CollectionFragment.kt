/*
 * Shows a paged list of saved collection items, at the top level or inside one folder, loaded
 * through CollectionViewModel and displayed by CollectionAdapter. Arguments written by newInstance
 * are read in onCreate, which also fills the adapter with a cached JSON copy of the last first
 * page so the list shows before any reply arrives. initView then wires tap, long-press and button
 * handlers, registers the LiveData observers and the refresh layout, and starts the first load.
 * pageNum is shared by the refresh and load-more listeners, the pin and remark observers, and the
 * list observer, which replaces and re-caches the list on page 1 and appends on later pages. In
 * chat mode a tap hands the picked items back to the calling activity as a result instead of
 * opening a preview.
 */
package com.welvozo.lanma.foldercollection.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melmezo.lanma.R
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.util.PermissionRequester
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.welvozo.common.component.activities.KtBaseFragment
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.AppSPUtils
import com.welvozo.common.util.OnSureClickListener
import com.welvozo.common.util.startPreview
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.databinding.DialogCollectMenuBinding
import com.welvozo.lanma.find.viewmodel.CollectionViewModel
import com.welvozo.lanma.foldercollection.FileFolderDetailActivity
import com.welvozo.lanma.foldercollection.adapter.CollectionAdapter
import com.welvozo.lanma.foldercollection.bean.Collect
import com.welvozo.lanma.other.activity.ShowMapLocationActivity
import bubble.BubbleDrawable
import java.io.Serializable

/**
 * 收藏列表界面
 */
class CollectionFragmentKt : KtBaseFragment() {

    /**
     * Created on first access; every observer registered in initView hangs off this one instance.
     */
    private val viewModel by lazy {
        createViewModel(CollectionViewModel::class.java)
    }

    /**
     * Null means no folder; it selects the adapter's folder flag, the menu layout and the cache
     * key suffix.
     */
    private var folderId: Long? = null
    /**
     * Search key sent with every page request; set only by refreshData and kept while paging.
     */
    private var curKey: String? = null
    /**
     * Item whose single forward was started from the long-press menu; activityResultCallback reads
     * it when multi-choose is off, so it must be set before the forward screen opens.
     */
    private var curCollect: Collect? = null
    private var moreMenuDialog: PopupWindow? = null
    /**
     * One-based page index: reset to 1 on refresh, raised on load-more, lowered again when a later
     * page comes back without data.
     */
    private var pageNum = 1
    private var itemBgResId = R.drawable.color_f9f9f9_r10
    /**
     * Empty means the list belongs to the logged-in user; a non-empty value disables the
     * long-press menu.
     */
    private var userId = ""
    /**
     * The value "2" makes loadData query with folderUserId and an extra true flag instead of
     * userId.
     */
    private var folderType = ""
    private var folderUserId = ""

    private var isChat = false//是否用来发送消息
    private var isFolder = false//是否在文件夹界面
    private var isGroupJoinMessageSelect = false//从群中选择消息
    private lateinit var adapter: CollectionAdapter


    //非会话界面，选择转发
    private val activityResultCallback = ActivityResultCallback<ActivityResult> { result ->
        val data = result.data
        if (data != null) {
            // Map of conversations chosen on the forward screen; null or empty means nothing was
            // picked, so no progress is shown and nothing is sent.
            val select = data.getSerializableExtra("forward_select_conversation_key") as HashMap<*, *>?
            if (select.isNullOrEmpty()) {
                return@ActivityResultCallback
            }
            // The matching hideProgress runs in the followLV observer.
            showProgress()
            // Multi-choose forwards the whole chosen set; otherwise only the item recorded from
            // the menu.
            val datas = if (adapter.isMutiChoose()) {
                    adapter.getChooseDatas()
            } else {
                mutableListOf(curCollect!!)
            }
            viewModel.followCollects(datas, select)
        }
    }


    override fun getContentLayoutId(): Int {
        return R.layout.fragment_collect
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            folderId = if (bundle.containsKey(ARG_FOLDER_ID)) {
                bundle.getLong(ARG_FOLDER_ID)
            } else {
                null
            }
            itemBgResId = bundle.getInt(ARG_ITEM_BG_RES_ID,
                R.drawable.color_f9f9f9_r10)
            userId = bundle.getString(ARG_USER_ID, "")
            isChat = bundle.getBoolean(ARG_IS_CHAT, false)
            isFolder = bundle.getBoolean(ARG_IS_FOLDER, false)
            folderType = bundle.getString(ARG_FOLDER_TYPE, "")
            folderUserId = bundle.getString(ARG_FOLDER_USER_ID, "")
            isGroupJoinMessageSelect = bundle.getBoolean(ARG_GROUP_JOIN_MESSAGE_SELECT, false)
        }
        // Second flag is true when viewing one's own list (no userId, or userId equal to the
        // logged-in user); third is true inside a folder.
        adapter = CollectionAdapter(itemBgResId,
            userId.isEmpty() || userId == V2TIMManager.getInstance().loginUser, folderId != null).apply {
            setList(getFolderDetailCache(folderId))
        }
    }

    override fun initView() {
        // Chat mode starts in multi-choose, so taps go through the multi-choose branch below.
        if (isChat) {
            adapter.setMutiChoose(true)
        }
        requireView().findViewById<RecyclerView>(ViewIds.rvList)?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        adapter.setEmptyViewResId(R.layout.layout_file_empty)
        // Rank 1 marks a pinned item, so the dialog offers to unpin and setTopCollect gets false;
        // any other rank pins with true.
        adapter.setOnMarkClickListener {
            val item = adapter.getItem(it)
            TUIKitDialog(activity)
                .builder()
                .setCancelable(true)
                .setCancelOutside(true)
                .setContent("是否要${if (item.rank == 1) "取消置顶" else "置顶"}该收藏？")
                .setTitle("提示")
                .setDialogWidth(0.75f)
                .setPositiveButton(getString(R.string.sure)) {
                    viewModel.setTopCollect(item.id, item.rank != 1)
                }
                .setNegativeButton(getString(R.string.cancel), null)
                .show()
        }
        adapter.setOnItemClickListener { position, item ->
            val data = adapter.getItem(position)
            if (adapter.isMutiChoose()) {//多选模式
                // In chat mode a tap sends or returns only the tapped item, even while
                // multi-choose is on.
                if (isChat) {
                    if (isGroupJoinMessageSelect) {
                        returnCollects(mutableListOf(item))
                    } else {
                        sendCollects(mutableListOf(item))
                    }
                } else {
                    // Outside chat a tap toggles the item in the chosen set, and a
                    // FileFolderDetailActivity host is told the new count.
                    if(adapter.getChooseDatas().contains(item)) {
                        adapter.getChooseDatas().remove(item)
                    } else {
                        adapter.getChooseDatas().add(item)
                    }
                    adapter.notifyDataSetChanged()
                    (activity as? FileFolderDetailActivity)?.updateChooseCount(adapter.getChooseDatas().size)
                }
            } else {//正常模式
                if (isChat) {
                    if (isGroupJoinMessageSelect) {
                        returnCollects(mutableListOf(item))
                    } else {
                        sendMessage(mutableListOf(item))
                    }
                } else {
                    // Types 2, 3 and 4 open the media viewer, type 5 opens its location on a map
                    // when one is present, and other types do nothing.
                    when (data.type) {
                        2, 3, 4 -> startPreView(item)
                        5 -> item.location?.let { location ->
                            val intent = Intent(activity, ShowMapLocationActivity::class.java)
                            intent.putExtra("mapLocation", location)
                            startActivity(intent)
                        }
                    }
                }
            }
        }
        // The long-press menu only exists for one's own list outside chat.
        adapter.setOnItemLongClickListener { view, position, item ->
            //收藏共享界面没有更多菜单
            if (userId.isNotEmpty() || isChat) {
                return@setOnItemLongClickListener
            }
            showMoreMenu(view, item)
        }

        requireView().findViewById<RecyclerView>(ViewIds.rvList)?.adapter = adapter
        // Multi-delete button: an empty selection does nothing; otherwise a confirmation dialog
        // guards the delete.
        requireView().findViewById<TextView>(ViewIds.tvMutlDelete)?.setOnClickListener{
            //多选删除
            adapter.getChooseDatas()?.let {
                if (it.isNullOrEmpty())
                    return@let
                val dialog = TUIKitDialog(activity)
                    .builder()
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .setContent("是否要删除选中收藏？")
                    .setTitle("提示")
                    .setDialogWidth(0.75f)
                dialog.setPositiveButton(getString(R.string.sure)) {
                    // The chosen set is read when the user confirms, not when the dialog opened.
                    viewModel.deleteCollect(adapter.getChooseDatas())
                }.setNegativeButton(getString(R.string.cancel), null)
                .show()
            }
        }

        requireView().findViewById<TextView>(ViewIds.tvMutlFollow)?.setOnClickListener{

            //多选转发
            adapter.getChooseDatas()?.let {
                if (it.isNullOrEmpty())
                    return@let
                // Storage permission is requested first; only when granted does TUICore open the
                // forward screen, whose result comes back in activityResultCallback.
                PermissionRequester
                    .permission(Manifest.permission_group.STORAGE)
                    .callback(object : PermissionRequester.SimpleCallback {
                        override fun onGranted() {
                            TUICore.startActivityForResult(
                                this@CollectionFragmentKt,
                                "TUIForwardSelectActivity",
                                null,
                                activityResultCallback
                            )
                        }

                        override fun onDenied() {

                        }
                    }).request()
            }
        }

        // The pair carries success and the deleted items; indices are removed from highest to
        // lowest so each removal leaves the remaining indices valid, e.g. removing 3 then 1 from
        // five rows, where ascending order would remove the row that was at 4.
        viewModel.deleteCollectLV.observe(this) {
            if (it.first) {
                val indexs = adapter.getDatas().withIndex().filter { item ->
                    return@filter it.second.contains(item.value)
                }
                indexs.map { data ->
                    data.index
                }.sortedDescending().forEach { index ->
                    adapter.getDatas().removeAt(index)
                    adapter.notifyItemRemoved(index)
                }
                adapter.notifyDataSetChanged()
            }
        }

        // The pair carries success and whether the item is now pinned; page 1 is reloaded because
        // pinning changes item order.
        viewModel.setTopLV.observe(this) {

            if (it.first) {
                ToastUtil.toastShortMessage(if (it.second) "置顶成功！" else "取消置顶成功！")
                pageNum = 1
                loadData()
                adapter.notifyDataSetChanged()
            }
        }

        // A saved remark also reloads from page 1 so the new text shows.
        viewModel.updateCollectRemarkLV.observe(this) {
            if (it) {
                pageNum = 1
                loadData()
                adapter.notifyDataSetChanged()
            }
        }

        viewModel.setCoverLV.observe(this) {
            if (it) {
                ToastUtil.toastShortMessage("设置封面成功！")
            }
        }

        // Any forward result ends the progress; multi-choose is left both here and in a
        // FileFolderDetailActivity host.
        viewModel.followLV.observe(this) {
            hideProgress()
            if (adapter.isMutiChoose()) {
                cancelMutliChoose()
                (activity as? FileFolderDetailActivity)?.showMutliChoose(false)
            }
        }

        // The triple's second value is the folder id and its third the page data, which may be
        // null.
        viewModel.collectListLV.observe(this) {

            //加载到数据
            requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).closeHeaderOrFooter()
            val data = it.third
            val folderId = it.second
            data?.let {
                data.rows?.let { rows ->
                    if (pageNum == 1) {
                        // Page 1 overwrites the cache under "FolderDetailList" plus the folder id
                        // (empty suffix at top level), the same key getFolderDetailCache reads.
                        AppSPUtils.getInstance().put("FolderDetailList${folderId?: ""}", Gson().toJson(rows))
                        adapter.setList(rows)
                    } else {
                        adapter.addData(rows)
                    }
                    // Load-more stays on while fewer rows are shown than the total: with total 25
                    // and 20 rows it stays on, and at 25 it turns off.
                    requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(adapter.getDatas().size < data.total)
                }
            }
            data?:let {
                // With no data the page counter steps back, so the next load-more asks for the
                // same page again: a missing page 3 sets pageNum back to 2, and the next swipe
                // requests 3.
                if (pageNum > 1) {
                    pageNum --
                }
            }
        }

        requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum ++
                loadData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Load-more is off during a refresh; the list observer turns it back on from the
                // total.
                refreshLayout.setEnableLoadMore(false)
                pageNum = 1
                loadData()
            }

        })
        // First load, issued once observers and listeners are in place.
        loadData()
    }

    private fun getFolderDetailCache(folderId: Long?): ArrayList<Collect> {
        var list = arrayListOf<Collect>()
        // Cache key matches the one written on page 1; a missing or empty entry yields an empty
        // list.
        val str = AppSPUtils.getInstance().getString("FolderDetailList${folderId?: ""}", "")
        if (!str.isNullOrEmpty()) {
            // A TypeToken carries the generic ArrayList<Collect> type for Gson to build.
            list = Gson().fromJson(str, object : TypeToken< ArrayList<Collect>?>() {}.type)
        }
        return list
    }

    private fun loadData() {
        // Folder type "2" queries by folderUserId with an extra true flag; otherwise by userId,
        // which is empty for one's own list.
        if (folderType == "2") {
            viewModel.getCollectList(curKey, pageNum, folderId, folderUserId, true)
        } else {
            viewModel.getCollectList(curKey, pageNum, folderId, userId)
        }
    }

    /**
     * 从群中选择消息后返回选中的收藏
     */
    private fun returnCollects(datas: MutableList<Collect>) {
        val activity = requireActivity()
        val intent = Intent()
        // The items travel as a Serializable array under "bobData" with RESULT_OK before the host
        // activity finishes.
        intent.putExtra("bobData", datas.toTypedArray() as Serializable)
        activity.setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * 收藏转发消息打包后返回
     */
    private fun sendCollects(datas: MutableList<Collect>) {
        // Group-join selection returns at once; otherwise the user confirms first, then the same
        // result is set and the activity finishes.
        if (isGroupJoinMessageSelect) {
            returnCollects(datas)
        } else {
            TUIKitDialog(requireContext())
                .builder()
                .setCancelable(true)
                .setCancelOutside(true)
                .setTitle(getString(R.string.notify))
                .setDialogWidth(0.75f)
                .setContent("确认发送该消息？")
                .setPositiveButton(getString(R.string.sure)) {
                    val activity = requireActivity()
                    val intent = Intent()
                    intent.putExtra("bobData", datas.toTypedArray() as Serializable)
                    activity.setResult(Activity.RESULT_OK, intent)
                    requireActivity().finish()
                }
                .setNegativeButton(getString(R.string.cancel), null)
                .show()
        }

    }

    private fun showMoreMenu(v: View, item: Collect) {
        if (isChat) {
            return
        }
        // Outside a folder the menu is wider (220dp against 180dp) and hides set-cover, which is
        // only offered inside a folder.
        val isReport = folderId == null
        val width = ScreenUtil.dip2px(if (isReport) 220f else 180f)
        val height = ScreenUtil.dip2px(50f)
        val viewMenu = layoutInflater.inflate(R.layout.dialog_collect_menu, null)
        val binding = DialogCollectMenuBinding.bind(viewMenu)
        with(binding) {
            if (isFolder) {
                // In the folder screen multi-choose, the pin toggle (tvModifyRemark) and remark
                // editing (tvModifyRemark2) are all hidden.
                tvMutliChoose.visibility = View.GONE//文件夹不能多选
                tvModifyRemark.visibility = View.GONE
                tvModifyRemark2.visibility = View.GONE//文件夹不用编辑备注
            }
            if (isReport) {
                tvSetCover.visibility = View.GONE
            } else {
                tvSetCover.visibility = View.VISIBLE
            }
            tvShare.text = if (isChat) "发送" else "转发"
            tvShare.setOnClickListener {
                //转发
                moreMenuDialog?.dismiss()
                // Recorded before the forward screen opens so activityResultCallback forwards this
                // item.
                curCollect = item
                PermissionRequester
                    .permission(Manifest.permission_group.STORAGE)
                    .callback(object : PermissionRequester.SimpleCallback {
                        override fun onGranted() {
                            TUICore.startActivityForResult(
                                this@CollectionFragmentKt,
                                "TUIForwardSelectActivity",
                                null,
                                activityResultCallback
                            )
                        }

                        override fun onDenied() {

                        }
                    }).request()
            }
            tvSetCover.setOnClickListener {
                //设置封面
                moreMenuDialog?.dismiss()
                viewModel.setCover(item.id)
            }

            // Remark editor is prefilled with any existing remark; the typed text goes to
            // updateCollectRemark, whose success reloads page 1.
            tvModifyRemark2.setOnClickListener {
                //编辑备注
                moreMenuDialog ?.dismiss()
                TUIKitDialog(context)
                    .builder()
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .setTitle(getString(R.string.notify))
                    .showEdit("请输入备注信息")
                    .setDialogWidth(0.75f)
                    .apply {
                        if (!item.remark.isNullOrEmpty()) {
                            setEditText(item.remark)
                        }
                    }.setPositiveButton2(getString(R.string.sure), object : OnSureClickListener {
                        override fun onSure(inputContent: String) {
                            viewModel.updateCollectRemark(item.id, inputContent)
                        }

                        override fun onClick(v: View) {
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel)) {
                    }
                    .show()
            }
            // Entering multi-choose clears earlier picks, labels the action button, shows the menu
            // group and tells a FileFolderDetailActivity host.
            tvMutliChoose.setOnClickListener {
                //多选
                moreMenuDialog?.dismiss()
                adapter.setMutiChoose(true)
                adapter.getChooseDatas().clear()
                requireView().findViewById<TextView>(ViewIds.tvMutlFollow)?.text = if (isChat) "发送" else "转发"
                requireView().findViewById<Group>(ViewIds.groupMenu)?.visibility = View.VISIBLE
                adapter.notifyDataSetChanged()
                (activity as? FileFolderDetailActivity)?.showMutliChoose(true)
            }
            tvDelete.setOnClickListener {
                //删除
                moreMenuDialog?.dismiss()
                val dialog = TUIKitDialog(activity)
                    .builder()
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .setContent("是否要删除该收藏？")
                    .setTitle("提示")
                    .setDialogWidth(0.75f)
                dialog.setPositiveButton(getString(R.string.sure)) {
                    viewModel.deleteCollect(mutableListOf(item))
                }.setNegativeButton(getString(R.string.cancel), null)
                    .show()
            }
            // Label follows the pin state: rank 1 offers unpinning.
            tvModifyRemark.text = if (item.rank == 1) "取消置顶" else "置顶"
            tvModifyRemark.setOnClickListener {
                //置顶
                moreMenuDialog?.dismiss()
                val dialog = TUIKitDialog(activity)
                    .builder()
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .setContent("是否要${if (item.rank == 1) "取消置顶" else "置顶"}该收藏？")
                    .setTitle("提示")
                    .setDialogWidth(0.75f)
                dialog.setPositiveButton(getString(R.string.sure)) {
                    viewModel.setTopCollect(item.id, item.rank != 1)
                }.setNegativeButton(getString(R.string.cancel), null)
                    .show()
            }
        }
        // Focusable plus outside-touchable lets a tap outside dismiss the popup; it drops below v,
        // shifted right by half v's width, with a bubble background drawn against v.
        hideKeyBoard()
        moreMenuDialog = PopupWindow(viewMenu, width, height)
        moreMenuDialog?.setBackgroundDrawable(BubbleDrawable(v, viewMenu, ScreenUtil.dip2px(5f), ScreenUtil.dip2px(5f)))
        moreMenuDialog?.isOutsideTouchable = true
        moreMenuDialog?.isFocusable = true
        moreMenuDialog?.showAsDropDown(v, v.width / 2, 0)
    }

    /**
     * Public entry for a new search: stores the key and triggers autoRefresh, which leads to
     * onRefresh loading page 1 with that key.
     */
    fun refreshData(key: String? = null) {
        curKey = key
        requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).autoRefresh()
    }

    fun sendMessage(datas: MutableList<Collect>? = null) {
        // Called with no items it sends the chosen set, or shows a toast when nothing is chosen.
        if (datas.isNullOrEmpty()) {
            adapter.getChooseDatas()?.let {
                if (it.isNullOrEmpty()) {
                    ToastUtil.toastShortMessage("请选择要发送的内容")
                    return
                }
                sendCollects(adapter.getChooseDatas())
            }
        } else {
            sendCollects(datas)
        }
    }

    private fun startPreView(item: Collect) {
        // Builds one viewer list from all image, video and audio rows in adapter order so the
        // viewer can swipe through them; index is the tapped item's slot in that list. For rows
        // [image A, text, video B] with B tapped, the list is [A, B] and index is 1.
        val selectList = arrayListOf<LocalMedia>()
        var index = 0
        adapter.getDatas().forEach {
            when (it.type) {
                2 -> {//图片
                    val localMedia = LocalMedia()
                    localMedia.path = it.content
                    localMedia.mimeType = "image/jpeg"
                    localMedia.fileName = "图片"
                    selectList.add(localMedia)
                    if (it.id == item.id) {
                        index = selectList.size - 1
                    }
                }
                3 -> {
                    // Video prefers the local file path over content; rows with neither are
                    // skipped and take no slot.
                    val path = if (!it.localFilePath.isNullOrEmpty()) {
                        it.localFilePath
                    } else {
                        it.content
                    }
                    if (path.isNullOrEmpty()) {
                        return@forEach
                    }
                    val localMedia = LocalMedia()
                    localMedia.path = path
                    localMedia.mimeType = "video/mp4"
                    localMedia.fileName = "视频"
                    selectList.add(localMedia)
                    if (it.id == item.id) {
                        index = selectList.size - 1
                    }
                }
                4 -> {
                    // Audio needs a sound message and prefers its local path over its URL; rows
                    // with neither are skipped, leaving index at 0 if the tapped item is among
                    // them.
                    val soundMessage = it.soundMessage ?: return@forEach
                    val path = if (!soundMessage.localPath.isNullOrEmpty()) {
                        soundMessage.localPath
                    } else if (!soundMessage.soundUrl.isNullOrEmpty()) {
                        soundMessage.soundUrl
                    } else {
                        null
                    }
                    if (path.isNullOrEmpty()) {
                        return@forEach
                    }
                    val localMedia = LocalMedia()
                    localMedia.path = path
                    localMedia.mimeType = "audio/mpeg"
                    localMedia.dateAddedTime = item.dataTime
                    localMedia.fileName = "音频"
                    selectList.add(localMedia)
                    if (it.id == item.id) {
                        index = selectList.size - 1
                    }
                }
            }
        }
        activity?.startPreview(selectList, index)
    }

    /**
     * Leaves multi-choose: clears picks, hides the menu group and redraws the list.
     */
    fun cancelMutliChoose() {
        adapter.setMutiChoose(false)
        adapter.getChooseDatas().clear()
        requireView().findViewById<Group>(ViewIds.groupMenu)?.visibility = View.GONE
        adapter.notifyDataSetChanged()
    }


    companion object {
        /**
         * Argument keys shared by newInstance and onCreate.
         */
        private const val ARG_FOLDER_ID = "folder_id"
        private const val ARG_ITEM_BG_RES_ID = "item_bg_res_id"
        private const val ARG_USER_ID = "user_id"
        private const val ARG_IS_CHAT = "is_chat"
        private const val ARG_IS_FOLDER = "is_folder"
        private const val ARG_FOLDER_TYPE = "folder_type"
        private const val ARG_FOLDER_USER_ID = "folder_user_id"
        private const val ARG_GROUP_JOIN_MESSAGE_SELECT = "group_join_message_select"
        fun newInstance(folderId: Long? = null,
                        itemBgResId: Int = R.drawable.color_f9f9f9_r10,
                        userId: String = "",
                        isChat: Boolean = false,
                        isFolder: Boolean = false,
                        folderType: String = "",
                        folderUserId: String = "",
                        isGroupJoinMessageSelect: Boolean = false) = CollectionFragmentKt().apply {
            arguments = Bundle().apply {
                // The key is removed again when folderId is null, so its absence encodes no folder
                // for the containsKey check in onCreate.
                putLong(ARG_FOLDER_ID, if (folderId == null) -1 else folderId)
                if (folderId == null) {
                    remove(ARG_FOLDER_ID)
                }
                putInt(ARG_ITEM_BG_RES_ID, itemBgResId)
                putString(ARG_USER_ID, userId)
                putBoolean(ARG_IS_CHAT, isChat)
                putBoolean(ARG_IS_FOLDER, isFolder)
                putString(ARG_FOLDER_TYPE, folderType)
                putString(ARG_FOLDER_USER_ID, folderUserId)
                putBoolean(ARG_GROUP_JOIN_MESSAGE_SELECT, isGroupJoinMessageSelect)
            }
        }
    }
}
