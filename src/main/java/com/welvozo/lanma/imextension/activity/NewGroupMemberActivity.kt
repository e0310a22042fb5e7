/*
 * Shows a group's member list with live search, and either returns one tapped member's id as the
 * activity result (select mode) or opens member profiles and lets group managers remove members.
 * loadGroupInfo bumps a version counter, drops the current adapter, fetches the group, then pulls
 * members page by page through loadGroupMembersPage; each page goes through showLoadedMembers,
 * which builds the adapter on the first page and appends afterwards. Every load callback checks
 * its captured version through shouldIgnoreMemberLoadResult, so results from an older load or from
 * a finished activity are discarded. A separate query reads the group's MemberProtect custom flag
 * and owner, which shouldBlockMemberInfoAccess uses to gate profile opening. The top-bar right
 * button toggles inFlags: the first tap enters checkbox mode, the second removes the checked
 * members and reloads.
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
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupInfo
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupMemberInfo
import com.tencent.qcloud.tuikit.tuicontact.model.GroupInfoProvider
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.imextension.adapter.BobGroupMemberAdapter

class NewGroupMemberActivity : BaseActivity(), BobGroupMemberAdapter.OnItemClickListener {
    private val TAG = "NewGroupMemberActivity"
    private var memberAdapter: BobGroupMemberAdapter?=null
    private val groupInfoProvider by lazy { GroupInfoProvider() }
    private var groupId: String? = null
    private var memberProtect = false // 当前群是否设置成员保护
    /**
     * Set only by comparing the group owner with the logged-in user in loadMemberProtectSetting;
     * it stays false until that query returns.
     */
    private var isCurrentUserAdmin = false // 当前用户是否为群主
    private var isSelectMode = false  // 是否为选择模式
    private var selectLimit = 0  // 选择限制
    /**
     * Incremented by each loadGroupInfo call; callbacks carrying a smaller number are stale and
     * return early.
     */
    private var memberLoadVersion = 0
    /**
     * Set in onDestroy so load callbacks arriving later do nothing.
     */
    private var ignoreMemberLoadResult = false
    override fun getContentLayoutId(): Int {
        return R.layout.activity_new_group_member
    }
    override fun isResizeOnKeyboardChange(): Boolean = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // May be null, in which case loadMemberProtectSetting does nothing and the flags keep
        // their false defaults.
        groupId = intent.getStringExtra("groupId")
        isSelectMode = intent.getBooleanExtra("isSelectMode", false)
        selectLimit = intent.getIntExtra("limit", 0)
        var title = intent.getStringExtra("select_title")
        if (title == null || title.isEmpty()){
            title = "群聊成员"
        }
        topBar.setTitle(title)
        findViewById<RecyclerView>(ViewIds.rvMemberList)?.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        loadGroupInfo()
        loadMemberProtectSetting()
        findViewById<EditText>(ViewIds.editSearch)?.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // While a reload has set memberAdapter to null this update is lost, but
                // applyCurrentSearchKey re-reads the field when the next adapter is created.
                val searchKey = s?.toString() ?: ""
                memberAdapter?.setSearchKey(searchKey)
            }

        })

        // Only wired outside select mode; the button's "删除" label is shown by loadGroupInfo only
        // when the group reports isCanManagerGroup.
        if (!isSelectMode) {
            topBar.setRightOnclickListener {
                if (memberAdapter != null) {
                    if (inFlags) {
                        deleteMembers()
                    } else {
                        enterDeleteMode()
                    }
                }
            }
        }
    }

    /**
     * True while checkboxes are shown; the next right-button tap deletes, and onItemClick stops
     * opening profiles.
     */
    private var inFlags = false



    private fun enterDeleteMode() {
        inFlags = true
        topBar.tvRight.text = "确定"
        memberAdapter?.setIsCheck(true)
    }

    private fun exitDeleteMode() {
        inFlags = false
        topBar.tvRight.text = "删除"
        memberAdapter?.setIsCheck(false)
    }



    private fun deleteMembers() {
        // Read before exitDeleteMode, which calls setIsCheck(false). The mode is left even when
        // nothing was checked, so the user must tap again to re-enter it.
        val memberToRemove = memberAdapter?.getCheckedMemberIds() ?: emptyList()

        exitDeleteMode()
        if (memberToRemove.isEmpty()) {
            ToastUtil.toastShortMessage("请选择要删除的成员")
            return
        }
        // On success the whole list is reloaded rather than the removed rows being dropped
        // locally.
        groupInfoProvider.removeGroupMembers(groupId, memberToRemove,object : IUIKitCallback<MutableList<String>>() {
            override fun onSuccess(data: MutableList<String>?) {
                super.onSuccess(data)
                ToastUtil.toastShortMessage(getString(R.string.delete_success))
                // 刷新成员列表
                loadGroupInfo()
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                super.onError(module, errCode, errMsg)
                ToastUtil.toastShortMessage(errMsg)
            }

        })
    }



    private fun loadGroupInfo() {
        // Pre-increment gives each load its own number: if load 1 is still paging when a delete
        // starts load 2, load 1's later pages see 1 != 2 and are discarded.
        val loadVersion = ++memberLoadVersion
        // Clearing the adapter makes the first page of this load create a fresh adapter instead of
        // appending to the previous list.
        memberAdapter = null
        findViewById<RecyclerView>(ViewIds.rvMemberList).adapter = null
        groupInfoProvider.loadGroupInfo(groupId, object : IUIKitCallback<GroupInfo>() {
            override fun onSuccess(groupInfo: GroupInfo?) {
                super.onSuccess(groupInfo)
                if (shouldIgnoreMemberLoadResult(loadVersion)) return
                groupInfo?.let{
                    loadGroupMembersPage(groupInfo, 0, loadVersion)
                    // 如果不是选择模式，且是群主或管理员，显示删除按钮
                    if (!isSelectMode && groupInfo.isCanManagerGroup){
                        topBar.configRightText("删除")
                    }
                }

            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                super.onError(module, errCode, errMsg)
                if (shouldIgnoreMemberLoadResult(loadVersion)) return
                ToastUtil.toastShortMessage(errMsg)
            }

        })
    }

    private fun loadGroupMembersPage(
        groupInfo: GroupInfo,
        nextSeq: Long,
        loadVersion: Int
    ) {
        groupInfoProvider.loadGroupMembers(
            groupInfo,
            nextSeq,
            object : IUIKitCallback<GroupInfo>() {
                // Pages are requested one at a time, each only after the previous succeeded, so
                // they are appended in order.
                override fun onSuccess(data: GroupInfo) {
                    super.onSuccess(data)
                    if (shouldIgnoreMemberLoadResult(loadVersion)) return
                    // 显示已加载的成员数据
                    showLoadedMembers(data.memberDetails)

                    // 如果还有下一页，继续加载
                    if (data.nextSeq > 0) {
                        loadGroupMembersPage(groupInfo, data.nextSeq, loadVersion)
                    }
                }

                override fun onError(module: String?, errCode: Int, errMsg: String?) {
                    super.onError(module, errCode, errMsg)
                    // An error ends paging; members already shown stay in the list.
                    if (shouldIgnoreMemberLoadResult(loadVersion)) return
                    ToastUtil.toastShortMessage(errMsg)
                }
            })
    }

    override fun onItemClick(info: GroupMemberInfo) {
        // Returns a one-element "selectedList" with the tapped user's id and closes.
        if (isSelectMode){
            val intent = Intent()
            val num = arrayListOf<String>(info.userId)
            intent.putStringArrayListExtra("selectedList",num)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }else{
            // Checked before inFlags, so in delete mode a protected member's tap still shows the
            // toast.
            if (shouldBlockMemberInfoAccess(info)) {
                ToastUtil.toastShortMessage("群成员已保护，无法查看个人信息")
                return
            }
            if (inFlags){
                return
            }
            //跳转到个人主页
            val bundle = Bundle()
            bundle.putString("chatId", info.userId)
            bundle.putString("friendSource", "AddSource_Type_group")
            bundle.putString("groupId",groupId)
            TUICore.startActivity("FriendCardActivity", bundle)
        }


    }

    /**
     * Reads the raw group profile directly from the IM SDK; on error or a non-zero result code the
     * flags keep their current values.
     */
    private fun loadMemberProtectSetting() {
        groupId?.let { gid ->
            V2TIMManager.getGroupManager().getGroupsInfo(
                listOf(gid),
                object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
                    override fun onSuccess(groupInfoResultList: List<V2TIMGroupInfoResult>) {
                        if (groupInfoResultList.isNotEmpty()) {
                            val result = groupInfoResultList[0]
                            if (result.resultCode.toInt() == 0) {
                                // 从 customInfo 中获取 MemberProtect 字段
                                val customInfo = result.groupInfo.customInfo
                                if (customInfo != null) {
                                    val mpBytes = customInfo["MemberProtect"]
                                    if (mpBytes != null) {
                                        // Bytes are decoded with the platform default charset;
                                        // only the exact string "1" turns protection on.
                                        val mpValue = String(mpBytes)
                                        memberProtect = "1" == mpValue
                                    }
                                }

                                // 检查当前用户是否为群主
                                val loginUserId = V2TIMManager.getInstance().loginUser
                                isCurrentUserAdmin = result.groupInfo.owner == loginUserId
                            }
                        }
                    }

                    override fun onError(code: Int, desc: String) {
                    }
                },
            )
        }
    }

    /**
     * Blocks only when protection is on, the user is not the owner, and the member's role is
     * neither 300 nor 400; e.g. protection on, non-owner viewer, role 200 → blocked.
     */
    private fun shouldBlockMemberInfoAccess(info: GroupMemberInfo): Boolean {
        if (!memberProtect) return false
        if (isCurrentUserAdmin) return false
        // 允许查看群主和管理员（角色 300、400）的信息
        return info.role != 300 && info.role != 400
    }

    private fun shouldIgnoreMemberLoadResult(loadVersion: Int): Boolean {
        // Also rejects results once the activity is finishing or destroyed, since they would touch
        // its views.
        return ignoreMemberLoadResult || loadVersion != memberLoadVersion || isFinishing || isDestroyed
    }

    override fun onDestroy() {
        ignoreMemberLoadResult = true
        super.onDestroy()
    }

    /**
     * An empty or null page still creates an empty adapter when none exists, so search works even
     * for a group with no loaded members.
     */
    private fun showLoadedMembers(
        memberList: List<GroupMemberInfo>?
    ) {
        if (memberList == null || memberList.isEmpty()) {
            if (memberAdapter == null) {
                memberAdapter = BobGroupMemberAdapter(mutableListOf(), this)
                findViewById<RecyclerView>(ViewIds.rvMemberList).adapter = memberAdapter
                applyCurrentSearchKey()
            }
            return
        }
        // Filtered per page, so the current user is removed from every page in select mode.
        val displayMembers = filterMembersForCurrentMode(memberList)
        if (memberAdapter == null) {
            memberAdapter = BobGroupMemberAdapter(displayMembers.toMutableList(), this)
            findViewById<RecyclerView>(ViewIds.rvMemberList).adapter = memberAdapter
            applyCurrentSearchKey()
        } else {
            // Later pages are appended to the existing adapter rather than replacing its contents.
            memberAdapter?.addMembers(displayMembers)
        }
    }

    private fun filterMembersForCurrentMode(
        memberList: List<GroupMemberInfo>
    ): List<GroupMemberInfo> {
        if (!isSelectMode){
            return memberList
        }
        val currentUserId = V2TIMManager.getInstance().loginUser
        return memberList.filter { it.userId != currentUserId }
    }

    /**
     * Reapplies text typed while no adapter existed, keeping a new adapter consistent with the
     * search box.
     */
    private fun applyCurrentSearchKey() {
        val adapter = memberAdapter ?: return
        val searchKey = findViewById<EditText>(ViewIds.editSearch)?.text?.toString().orEmpty()
        adapter.setSearchKey(searchKey)
    }



}
