/*
 * Keeps the tag's member list in the adapter. Picking contacts replaces the whole list, and
 * tapping members in remove mode drops them one at a time. Nothing reaches the IM friendship
 * manager until the top-bar confirm is pressed. An edit deletes the old group by name and then
 * creates one with the new name and members, so the server copy is replaced rather than patched.
 * Whether friendGroup is set decides the title and whether delete is offered.
 */
package com.welvozo.lanma.friend

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.BobTagGroup
import com.welvozo.common.component.bean.ToAccountInfo
import com.welvozo.common.util.OnItemClickListener
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.adapter.TagMemberAdapter
import com.welvozo.lanma.imextension.activity.ChooseContactActivity

/**
 * Creates a contact tag (an IM friend group) or edits the one passed as "friendGroup": its name and
 * members. Add opens the contact picker; reduce switches to removing members by tapping them.
 * Saving (or deleting) returns RESULT_OK.
 */
class ModifyGroupTagActivity : BaseActivity() {
    /**
     * Null means create mode. save clears it once the old group is deleted, so a retry after a
     * failed create does not try to delete again.
     */
    private var friendGroup: BobTagGroup? = null
    private val adapter = TagMemberAdapter()
    /**
     * This only changes what a tap on a member cell does. Leaving for the picker resets it.
     */
    private var removeMode = false

    override fun getContentLayoutId(): Int = R.layout.activity_midify_tag

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast means a missing extra, or one of another type, opens the screen in create
        // mode.
        friendGroup = intent.getSerializableExtra("friendGroup") as? BobTagGroup
        val editName = findViewById<EditText>(R.id.editName)
        editName.setText(friendGroup?.groupName.orEmpty())
        findViewById<ImageView>(R.id.ivClear).setOnClickListener { editName.setText("") }
        topBar.setTitle(if (friendGroup == null) "新建标签" else "编辑标签")
            .configRightText(getString(R.string.sure)).setRightOnclickListener { save() }
        // The starting members are copied from the passed group. A missing list gives an empty
        // tag.
        adapter.datas.addAll(friendGroup?.to_Account_Info.orEmpty())
        findViewById<TextView>(R.id.tvMemberTitle).text = "标签成员(${adapter.datas.size})"
        findViewById<TextView>(R.id.tvDelete).visibility = if (friendGroup == null) android.view.View.GONE else android.view.View.VISIBLE
        findViewById<TextView>(R.id.tvDelete).setOnClickListener { delete() }
        // Members are laid out five per row.
        findViewById<RecyclerView>(R.id.rvList).layoutManager = GridLayoutManager(this, 5)
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        // A click with data is a member. A click with no data at an index equal to the member
        // count opens the contact picker. Any other click with no data toggles remove mode.
        adapter.onItemClickListener = OnItemClickListener { position, data ->
            when {
                // Outside remove mode, tapping a member does nothing.
                data != null -> if (removeMode) {
                    adapter.datas.remove(data)
                    refreshMembers()
                }
                position == adapter.datas.size -> {
                    removeMode = false
                    val intent = Intent(this, ChooseContactActivity::class.java)
                    // The current member ids are sent so the picker can start from them.
                    intent.putExtra("chooseFriendIds", ArrayList(adapter.datas.map { it.to_Account }))
                    // Request code 1011 is the one onActivityResult checks for.
                    startActivityForResult(intent, 1011)
                }
                else -> removeMode = !removeMode
            }
        }
    }

    private fun refreshMembers() {
        findViewById<TextView>(R.id.tvMemberTitle).text = "标签成员(${adapter.datas.size})"
        adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 3 with data counts. A cancel or any other code keeps the current
        // members.
        if (requestCode == 1011 && resultCode == 3 && data != null) {
            val ids = data.getStringArrayListExtra("friendIdList").orEmpty()
            val names = data.getStringArrayListExtra("friendNameList").orEmpty()
            val heads = data.getStringArrayListExtra("friendHeadList").orEmpty()
            // The picker's selection replaces the members entirely rather than adding to them.
            adapter.datas.clear()
            // The three lists are matched by index. With 3 ids and 2 names, the third member gets
            // an empty name. Names or heads beyond the id count are ignored.
            ids.forEachIndexed { i, id -> adapter.datas.add(ToAccountInfo(heads.getOrNull(i).orEmpty(), names.getOrNull(i).orEmpty(), id)) }
            refreshMembers()
        }
    }

    /** The IM friend group is written anew: the old one (if any) is removed, then the group is created with the chosen members. */
    private fun save() {
        // The name is trimmed, so a name of only spaces is rejected as empty.
        val name = findViewById<EditText>(R.id.editName).text.toString().trim()
        if (name.isEmpty()) {
            ToastUtil.toastShortMessage("请输入标签名称")
            return
        }
        val old = friendGroup?.groupName
        // In edit mode the create runs only after the delete succeeds. A failed delete toasts and
        // leaves the old group in place.
        if (old == null) create(name) else V2TIMManager.getFriendshipManager().deleteFriendGroup(mutableListOf(old), object : V2TIMCallback {
            override fun onSuccess() {
                friendGroup = null
                create(name)
            }
            // No progress is shown during this delete, and nothing is retried.
            override fun onError(code: Int, desc: String?) = ToastUtil.toastShortMessage(desc ?: "保存失败")
        })
    }

    private fun create(name: String) {
        // The progress shown here is hidden on both outcomes.
        showProgress()
        // Members are sent by their to_Account ids only.
        V2TIMManager.getFriendshipManager().createFriendGroup(name, adapter.datas.map { it.to_Account },
            object : V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
                override fun onSuccess(result: List<V2TIMFriendOperationResult>?) {
                    hideProgress()
                    // RESULT_OK is returned with no data.
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun onError(code: Int, desc: String?) {
                    hideProgress()
                    ToastUtil.toastShortMessage(desc ?: "保存失败")
                }
            })
    }

    private fun delete() {
        // In create mode there is no group, so nothing happens. The delete button is hidden in
        // that mode anyway.
        val old = friendGroup?.groupName ?: return
        V2TIMManager.getFriendshipManager().deleteFriendGroup(mutableListOf(old), object : V2TIMCallback {
            override fun onSuccess() {
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onError(code: Int, desc: String?) = ToastUtil.toastShortMessage(desc ?: "删除失败")
        })
    }
}
