/*
 * Shows the members of one business group (圈子) from the group id passed in the intent, and lets
 * the user act on them. It starts by loading the admin list, then switches between that list and
 * server search results as the search box changes. Each member's more button opens a popup that
 * blocks, removes, or toggles the admin role through BusinessGroupViewModel, and LiveData
 * observers apply the results to the adapter. When started with isChoose, tapping a member returns
 * it to the caller as an activity result.
 */
package com.welvozo.lanma.buinessgroup

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.bean.BuinessGroupMember
import com.welvozo.lanma.ViewIds

import com.melmezo.lanma.R

/**
 * 圈子成员列表
 */
class GroupMemberActivity : BaseActivity() {
    private val adapter by lazy { GroupMemberAdapter(this) }
    private val viewModel by lazy {
        createViewModel(BusinessGroupViewModel::class.java )
    }
    private var buinessGroupId = ""
    private val pageSize = 20
    private var pageNum = 1
    private var moreMenuDialog: PopupWindow? = null
    /**
     * Counts owners and admins among the rows the adapter holds right now, so during a search it
     * counts only the matching rows; GroupMemberAdapter calls this while binding the owner row.
     */
    fun getAdminCount(): Int {
        var i = 0
        for(item in adapter.data){
            if(item.isAdmin || item.isOwner){
                i++
            }
        }
        return i
    }
    override fun getContentLayoutId(): Int {
        return R.layout.activity_buiness_group_member
    }

    private var isChoose = false
    /**
     * Cached admin list from the last groupAdminsLV emission, restored whenever the search box is
     * cleared; null until the first load arrives.
     */
    private var adminDatas:List<BuinessGroupMember>? = null
    /**
     * Defaults to true when the extra is absent, which shows the admin-toggle entry in the popup.
     */
    private var isOwner = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isChoose = intent.getBooleanExtra("isChoose",isChoose)
        isOwner = intent.getBooleanExtra("buinessGroupIsOwner",isOwner)
        topBar.setTitle("圈子成员").setBackgroundColor(Color.TRANSPARENT)
        buinessGroupId = intent.getStringExtra("buinessGroupId") ?: ""
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter
        // Registering ivMore routes its taps to the child-click listener instead of the row click.
        adapter.addChildClickViewIds(R.id.ivMore)
        adapter.setOnItemChildClickListener { _, view, position ->
            showMoreMenu(view,adapter.data[position])
        }
        // Outside choose mode a row tap does nothing; in choose mode the tapped member goes back
        // under the "buinessGroupMember" extra.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            if(isChoose){
                val intent = Intent()
                intent.putExtra("buinessGroupMember",item)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        }
        viewModel.deleteMemberLV.observe(this){
           val isSuccess = it.first
            val item = it.second
            if(isSuccess){
                // Removes the row locally on success, with no reload of the list.
                adapter.remove(item)
            }
        }
        viewModel.modifyBlackListLV.observe(this){
            val isSuccess = it.first
            if(isSuccess){ // 刷新
                // A successful blacklist change reloads the admin list, and the groupAdminsLV
                // observer then redraws it or repeats the current search.
                viewModel.getAdminDatas(buinessGroupId)
            }
        }
        // Search results replace the whole list; an emission without rows leaves the current list
        // in place.
        viewModel.groupMembersLV.observe(this) { result ->
            result?.third?.rows?.let { list ->
                adapter.setList(list)
            }
        }
        findViewById<EditText>(ViewIds.editSearch).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            // Empty text restores the cached admin list; any other text asks the server for up to
            // 1000 matches starting at index 0.
            override fun afterTextChanged(s: Editable?) {
                val searchText = findViewById<EditText>(ViewIds.editSearch).text.toString()
                if (searchText.isEmpty()) {
                    adapter.setList(adminDatas)
                } else {
                    viewModel.getMembers(buinessGroupId, 0, 1000, searchText)
                }
            }

        })
        // A null emission is ignored. When the search box holds text, the fresh admin list is only
        // cached and the search is run again, so the shown rows keep matching the query.
        viewModel.groupAdminsLV.observe(this){
            if(it != null){
                adminDatas = it
                val search = findViewById<EditText>(ViewIds.editSearch).text.toString()
                if (search.isEmpty()) {
                    adapter.setList(adminDatas)
                }else{
                    viewModel.getMembers(buinessGroupId, 0, 1000, search)
                }
            }
        }
        viewModel.getAdminDatas(buinessGroupId)
    }
    private fun showMoreMenu(v:View, item: BuinessGroupMember){
        hideKeyBoard()
        // Fixed popup size of 110 by 120 dp, converted to pixels.
        val width = ScreenUtil.dip2px(110f)
        val height = ScreenUtil.dip2px(120f)
        val view = layoutInflater.inflate(R.layout.layout_buiness_groupmember_more, null)
        view.findViewById<TextView>(ViewIds.tvRemoveManager).text = if(item.isAdmin)"移除管理员" else "添加管理员"
        // The admin add/remove entry and its divider appear only for the group owner.
        view.findViewById<TextView>(ViewIds.tvRemoveManager).visibilty(isOwner)
        view.findViewById<View>(ViewIds.vManagerLine).visibilty(isOwner)
        view.findViewById<TextView>(ViewIds.tvAddBlackList).setOnClickListener { showMoreMenuAddBlack(item,it) }
        view.findViewById<TextView>(ViewIds.tvRemoveGroup).setOnClickListener { showMoreMenuRemoveGroup(item,it) }
        view.findViewById<TextView>(ViewIds.tvRemoveManager).setOnClickListener { showMoreMenuRemoveManager(item,it) }
        moreMenuDialog = PopupWindow(view,width,height)
        moreMenuDialog?.isOutsideTouchable = true
        moreMenuDialog?.isFocusable = true
        // An x offset of v.width minus width lines up the popup's right edge with the anchor's
        // right edge. For example, with a 40 px anchor and a 330 px popup the offset is -290.
        moreMenuDialog?.showAsDropDown(v, -width + v.width, 0)
    }
    private fun showMoreMenuAddBlack(item: BuinessGroupMember,view:View){
        moreMenuDialog?.dismiss()
        viewModel.modifyBlackList(item,buinessGroupId,true)
    }
    private fun showMoreMenuRemoveGroup(item: BuinessGroupMember,view:View){
        moreMenuDialog?.dismiss()
        viewModel.deleteMember(item)
    }
    private fun showMoreMenuRemoveManager(item: BuinessGroupMember,view:View){
        moreMenuDialog?.dismiss()
        // Inverts the member's current admin flag, so one entry both adds and removes the role.
        viewModel.modifyAdmin(!item.isAdmin,item)
    }
}
