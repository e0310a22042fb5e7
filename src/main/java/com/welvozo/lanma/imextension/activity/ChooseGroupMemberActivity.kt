/*
 * Lets the user pick members of a group and returns their ids and display names to the caller as
 * an activity result. onCreate reads the group id, the single-choice flag and the title from the
 * intent, then wires up the finish button, the search box and the list, and loads the first page
 * at sequence 0. Each page arrives through the shared callback, which stores nextSeq and appends
 * every member except the logged-in user to the adapter. Scrolling to the end asks for the next
 * page. Pressing finish copies the adapter's checked members into ids and names, returns them and
 * closes the screen.
 */
package com.welvozo.lanma.imextension.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.tencent.imsdk.v2.V2TIMGroupMemberFilter
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupInfo
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupMemberInfo
import com.tencent.qcloud.tuikit.tuicontact.model.GroupInfoProvider
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.addLoadMoreListener
import com.welvozo.common.util.visibilty
import com.welvozo.common.util.OnItemClickListener
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.imextension.adapter.ChooseGroupMemberAdapter

class ChooseGroupMemberActivity : BaseActivity() {


    private var groupId : String? =null
    private var isSingle = false
    private var filter = V2TIMGroupMemberFilter.V2TIM_GROUP_MEMBER_FILTER_ALL
    /**
     * Paging cursor taken from the last successful response. It stays 0 until the first page
     * arrives, and the load-more listener also reads 0 as "no more pages".
     */
    private var nextSeq =0L
    private val groupInfoProvider : GroupInfoProvider by lazy {
        GroupInfoProvider()
    }
    private val adapter : ChooseGroupMemberAdapter by lazy {
        ChooseGroupMemberAdapter()
    }

    /**
     * Both lists are rebuilt on each finish press in the adapter's checked order, so index i of
     * names belongs to the same member as index i of ids.
     */
    val names: MutableList<String> = arrayListOf()
    val ids: MutableList<String> = arrayListOf()
    /**
     * A single callback serves every page load, so each response is appended to the adapter rather
     * than replacing it.
     */
    private val callback = object :IUIKitCallback<GroupInfo>(){
        override fun onSuccess(data: GroupInfo?) {
            super.onSuccess(data)
            data?.let {
                // nextSeq is updated before filtering. A page that holds only the current user
                // adds no rows but still moves the cursor forward.
                nextSeq = it.nextSeq
                val list = arrayListOf<GroupMemberInfo>()
                // Skip the logged-in user
                it.memberDetails?.forEach {bean->
                    if(bean.userId != V2TIMManager.getInstance().loginUser){
                        list.add(bean)
                    }
                }
                if(list.isNotEmpty()) adapter.addMembers(list)
            }

        }

        // A failed page leaves nextSeq unchanged, so the next scroll asks for the same page again.
        // If the very first load fails, nextSeq stays 0 and scrolling loads nothing more.
        override fun onError(module: String?, errCode: Int, errMsg: String?) {
            super.onError(module, errCode, errMsg)
            ToastUtil.toastShortMessage(ErrorMessageConverter.convertIMError(errCode, errMsg))
        }

    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_choose_admin
    }

    override fun isResizeOnKeyboardChange(): Boolean {
        return true
    }


    /**
     * The provider only needs to know which group to query, so a bare GroupInfo holding just the
     * id is enough. Results come back asynchronously on callback.
     */
    private fun loadMembers(nextSeq:Long){
        val info  = GroupInfo()
        info.id = groupId
        groupInfoProvider.loadGroupMembers(info,nextSeq,callback)
    }

    companion object{
        const val REQUEST_CODE = 10000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupId = intent.getStringExtra("groupId")
        // If the extra is missing, the current value false is kept, so the screen falls back to
        // multi-select.
        isSingle = intent.getBooleanExtra("isSingle",isSingle)
        filter = intent.getIntExtra("groupMemberfilter",filter)
        val title = intent.getStringExtra("title")
        title?.let{
            topBar.setTitle(it)
        }
        adapter.isSingle = isSingle
        topBar.configRightText(getString(R.string.finish)).setRightOnclickListener {
            ids.clear()
            names.clear()
            var ids_join = ""
            adapter.checkDatas.forEach {
                ids.add(it.userId)
                ids_join += "${if(ids_join.isEmpty()) it.userId else ",${it.userId}"}"
                names.add(it.displayName)
            }

            val intent = Intent()
            // The two arrays run in parallel by index. With nothing checked, both are empty and
            // RESULT_OK is still returned.
            intent.putExtra("groupMemberIdList",ids.toTypedArray())
            intent.putExtra("groupMemberNameList",names.toTypedArray())
            setResult(Activity.RESULT_OK,intent)
            finish()

        }
        // The finish button is hidden in single-choice mode, because a tap on a row confirms the
        // selection.
        topBar.tvRight.visibilty(!isSingle)
        // In single-choice mode a tap confirms the selection right away
        adapter.onItemClickListener = OnItemClickListener { vh, v ->
            if(isSingle){
                // Reuses the finish listener, so single-choice mode builds its result by the same
                // path as multi-select.
                topBar.tvRight.performClick()
            }
        }
        findViewById<EditText>(ViewIds.editSearch)?.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun afterTextChanged(p0: Editable?) {
                p0?.toString().let {
                    // A null Editable and a cleared field both pass an empty key to the adapter.
                    adapter.setSearchKey(it?:"")
                }
            }

        })
        findViewById<RecyclerView>(ViewIds.rvMemberList)?.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        findViewById<RecyclerView>(ViewIds.rvMemberList)?.adapter = adapter
        loadMembers(0)
        findViewById<RecyclerView>(ViewIds.rvMemberList)?.addLoadMoreListener {
            // Without this guard, a cursor of 0 would reload the first page and add duplicate
            // rows.
            if(nextSeq!=0L) loadMembers(nextSeq)
        }


    }



}
