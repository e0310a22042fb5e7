/*
 * Lets the user pick friends and joined groups as recipients of a mass send, then passes the
 * chosen IDs to MassSendActivity. Friends load asynchronously through ContactProvider and are
 * tagged and ordered before they fill contactDatas, which feeds both the contact adapter and the
 * floating index decoration. Joined groups load from the IM group manager into allGroupDatas, and
 * groupDatas holds the subset currently shown. One search box serves whichever tab is active,
 * tracked by isContactTab, and switching tabs clears it. Confirming reads the checked IDs from
 * both adapters, so selections made on either tab are sent together.
 */
package com.welvozo.lanma.masssend

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean
import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.indexbar.helper.IIndexBarDataHelper
import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.indexbar.helper.IndexBarDataHelperImpl
import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.suspension.SuspensionDecoration
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.bean.GroupSelectBean
import com.welvozo.lanma.imextension.adapter.MassSendContactAdapter

class MassSendSelectActivity : BaseActivity() {
    companion object {
        /**
         * Intent keys under which onConfirm passes ArrayList<String> extras of the chosen user and
         * group IDs to MassSendActivity.
         */
        const val EXTRA_SELECTED_USER_IDS = "selected_user_ids"
        const val EXTRA_SELECTED_GROUP_IDS = "selected_group_ids"
    }

    private lateinit var tabContact: TextView
    private lateinit var tabGroup: TextView
    private lateinit var editSearch: EditText
    private lateinit var rvContactList: RecyclerView
    private lateinit var rvGroupList: RecyclerView

    private lateinit var contactAdapter: MassSendContactAdapter
    private lateinit var groupAdapter: MassSendGroupAdapter

    // 好友列表 索引条
    private var mDecoration: SuspensionDecoration? = null

    // 好友数据
    private val contactDatas = mutableListOf<ContactItemBean>()

    // 群数据
    private val groupDatas = mutableListOf<GroupSelectBean>()
    /**
     * Full joined-group list from the last successful load; filterGroups rebuilds groupDatas from
     * it, so clearing or widening the search brings back groups a narrower key had hidden.
     */
    private val allGroupDatas = mutableListOf<GroupSelectBean>()

    private var mDataHelper: IIndexBarDataHelper = IndexBarDataHelperImpl()
    private val contactProvider = ContactProvider()

    /**
     * Decides which list the search text filters; the two switch methods keep it in step with
     * which list is visible.
     */
    private var isContactTab = true

    override fun getContentLayoutId(): Int = R.layout.activity_mass_send_select

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTopBar()
            .setTitle("选择群/好友")
            .configRightText("确定")
            .setRightOnclickListener { onConfirm() }

        tabContact = findViewById(R.id.tabContact)
        tabGroup = findViewById(R.id.tabGroup)
        editSearch = findViewById(R.id.editSearch)
        rvContactList = findViewById(R.id.rvContactList)
        rvGroupList = findViewById(R.id.rvGroupList)

        // 初始化好友 RecyclerView
        contactAdapter = MassSendContactAdapter(contactDatas)
        rvContactList.layoutManager = LinearLayoutManager(this)
        rvContactList.adapter = contactAdapter
        mDecoration = SuspensionDecoration(this, contactDatas)
        rvContactList.addItemDecoration(mDecoration!!)

        // 初始化群 RecyclerView
        groupAdapter = MassSendGroupAdapter()
        rvGroupList.layoutManager = LinearLayoutManager(this)
        rvGroupList.adapter = groupAdapter

        // Tab 切换
        tabContact.isSelected = true
        tabGroup.isSelected = false
        tabContact.setOnClickListener { switchToContactTab() }
        tabGroup.setOnClickListener { switchToGroupTab() }

        // 搜索
        editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is treated as an empty key, which shows the unfiltered list.
                val key = s?.toString() ?: ""
                if (isContactTab) {
                    contactAdapter.setSearchKey(key)
                    // The index headers are computed from the same rows the adapter shows: all of
                    // contactDatas for an empty key, otherwise the adapter's searchData.
                    mDecoration?.setDatas(if (TextUtils.isEmpty(key)) contactDatas else contactAdapter.searchData)
                } else {
                    filterGroups(key)
                }
            }
        })

        // Both loads are asynchronous and each callback fills only its own lists and adapter, so
        // their completion order does not matter.
        loadContacts()
        loadGroups()
    }

    override fun onResume() {
        super.onResume()
        contactAdapter.notifyDataSetChanged()
    }

    private fun loadContacts() {
        contactProvider.loadFriendListDataAsync(object :
            IUIKitCallback<List<com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean>>() {
            override fun onSuccess(data: List<com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean>) {
                // Tagging and ordering are applied to data before it is copied into contactDatas,
                // so the list and the decoration both receive the prepared order.
                mDataHelper.convert(data).fillInexTag(data).sortSourceDatas(data)
                contactDatas.clear()
                contactDatas.addAll(data)
                mDecoration?.setDatas(data)
                contactAdapter.notifyDataSetChanged()
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {}
        })
    }

    private fun loadGroups() {
        V2TIMManager.getGroupManager().getJoinedGroupList(object : V2TIMValueCallback<List<V2TIMGroupInfo>> {
            override fun onSuccess(infoList: List<V2TIMGroupInfo>) {
                allGroupDatas.clear()
                for (info in infoList) {
                    // A null group ID or name becomes an empty string; an empty name never matches
                    // a non-empty search key.
                    allGroupDatas.add(GroupSelectBean(
                        info.groupID ?: "",
                        info.groupName ?: "",
                        info.faceUrl,
                        info.memberCount
                    ))
                }
                groupDatas.clear()
                groupDatas.addAll(allGroupDatas)
                groupAdapter.setGroupList(groupDatas)
            }

            override fun onError(code: Int, desc: String?) {}
        })
    }

    private fun filterGroups(key: String) {
        // Clearing first does not change the result because filtered is built from allGroupDatas;
        // for key "ab", a group named "Abc Team" stays, since the match ignores case and may occur
        // anywhere in the name.
        groupDatas.clear()
        val filtered = if (TextUtils.isEmpty(key)) {
            allGroupDatas
        } else {
            allGroupDatas.filter { it.groupName.contains(key, ignoreCase = true) }
        }
        groupDatas.addAll(filtered)
        groupAdapter.setGroupList(groupDatas)
    }

    private fun onConfirm() {
        // checkedIds is copied into an ArrayList because putStringArrayListExtra takes that type.
        val selectedUserIds = ArrayList(contactAdapter.checkedIds)
        val selectedGroupIds = groupAdapter.getCheckedIds()

        // Proceeds only when at least one friend or group is checked across both tabs.
        if (selectedUserIds.isEmpty() && selectedGroupIds.isEmpty()) {
            ToastUtil.toastShortMessage("请选择要发送的好友或群")
            return
        }

        val intent = Intent(this, MassSendActivity::class.java).apply {
            putStringArrayListExtra(EXTRA_SELECTED_USER_IDS, selectedUserIds)
            putStringArrayListExtra(EXTRA_SELECTED_GROUP_IDS, selectedGroupIds)
        }
        // This screen is not finished, so it stays on the back stack beneath MassSendActivity.
        startActivity(intent)
    }

    private fun switchToContactTab() {
        isContactTab = true
        tabContact.isSelected = true
        tabGroup.isSelected = false
        rvContactList.visibility = View.VISIBLE
        rvGroupList.visibility = View.GONE
        // Runs after isContactTab is set, so the resulting text-change callback resets the contact
        // list rather than the group list.
        editSearch.setText("")
    }

    private fun switchToGroupTab() {
        isContactTab = false
        tabContact.isSelected = false
        tabGroup.isSelected = true
        rvContactList.visibility = View.GONE
        rvGroupList.visibility = View.VISIBLE
        // Same ordering as in switchToContactTab, so the cleared key resets the group list.
        editSearch.setText("")
    }
}
