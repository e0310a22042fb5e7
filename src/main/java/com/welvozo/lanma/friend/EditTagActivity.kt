/*
 * Lets the user pick friend groups, used as tags, for one user. The user id and any preselected
 * tag names come from the launching intent. Each resume fetches all friend groups from the IM SDK,
 * builds a fresh TagAdapter in a wrapping flexbox list, and then runs a friend check that may mark
 * the preselected tags. Tag clicks go through TagActionHandler, which updates selectTagList or
 * creates a group and then reloads. The search field forwards its text to the adapter.
 */
package com.welvozo.lanma.friend

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.melmezo.lanma.R
import com.tencent.imsdk.v2.V2TIMFriendCheckResult
import com.tencent.imsdk.v2.V2TIMFriendGroup
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMFriendshipManager
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.adapter.TagAdapter
import com.welvozo.lanma.widget.FlowLayoutSpacesDecoration

class EditTagActivity : BaseActivity() {
    private var adapter: TagAdapter? = null
    private var userId = ""
    /**
     * Tag names the user has selected. TagActionHandler changes it from outside, so it is not
     * private. Adding a name that is already present stores it twice, and remove drops only the
     * first match.
     */
    var selectTagList: MutableList<String> = mutableListOf()
    override fun getContentLayoutId(): Int {
        return R.layout.activity_edit_tag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the empty default when the intent has no such extra.
        userId = intent.getStringExtra("bobData") ?: userId
        // A missing extra gives a new empty list, so later add and remove calls never see null.
        selectTagList = intent?.getStringArrayListExtra("tagList") ?: mutableListOf()
        topBar.setTitle(getString(R.string.setting_tag_and_sign))
        val mFlexboxLayoutManager = FlexboxLayoutManager(this, FlexDirection.ROW)

        findViewById<RecyclerView>(ViewIds.rvTags).layoutManager = mFlexboxLayoutManager
        findViewById<RecyclerView>(ViewIds.rvTags).addItemDecoration(
            FlowLayoutSpacesDecoration(
                ScreenUtil.dip2px(10f),
                ScreenUtil.dip2px(10f)
            )
        )
        findViewById<TextView>(ViewIds.tvEdit).setOnClickListener {
            startActivity(Intent(this, TagGroupActivity::class.java))
        }
        findViewById<EditText>(ViewIds.editSearch).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                 // Each edit sends the whole current text to the adapter, not just the change.
                 adapter?.searchKey= s.toString()
            }

        })
    }

    override fun onResume() {
        super.onResume()
        getData()
    }

    fun getData() {
        showProgress()
        V2TIMManager.getFriendshipManager().getFriendGroups(null, object :
            V2TIMValueCallback<MutableList<V2TIMFriendGroup>> {
            override fun onSuccess(datas: MutableList<V2TIMFriendGroup>?) {
                hideProgress()
                if (datas != null) {
                    // Each load replaces the old adapter, so its filter and selection state start
                    // over.
                    adapter = TagAdapter(this@EditTagActivity, datas as ArrayList<V2TIMFriendGroup>)
                    adapter?.onAddTagClickListener = TagActionHandler(this@EditTagActivity)
                    findViewById<RecyclerView>(ViewIds.rvTags).adapter =  adapter
                    // This runs only after the new adapter is attached, so addSelectData reaches
                    // the adapter that is showing. A null result skips both steps.
                    getTag()
                }
            }

            override fun onError(p0: Int, p1: String?) {
                    hideProgress()
            }
        })
    }

    class TagActionHandler(private val activity: EditTagActivity) : TagAdapter.OnTagClickListener {

        override fun onTagCreated(groupName: String?) {
            V2TIMManager.getFriendshipManager().createFriendGroup(groupName,
                mutableListOf(), CreateGroupCallback(activity))
        }

        /**
         * A null tag is ignored. A null or false selected value counts as a deselect.
         */
        override fun onTagSelectChanged(selected: Boolean?, tag: V2TIMFriendGroup?) {
            if (tag != null) {
                if (selected == true) {
                    activity.selectTagList.add(tag.name)
                } else {
                    activity.selectTagList.remove(tag.name)
                }
            }
        }

        /**
         * A successful create reloads the whole group list through getData. Failures are ignored.
         */
        class CreateGroupCallback(private val activity: EditTagActivity) : V2TIMValueCallback<MutableList<V2TIMFriendOperationResult>> {
            override fun onSuccess(v2TIMFriendOperationResults: MutableList<V2TIMFriendOperationResult>) {
                 activity.getData()
            }
            override fun onError(errorCode: Int, errorDesc: String) {}
        }
    }

    private fun getTag() {
        // 检查用户B是否是用户A的好友。
        V2TIMManager.getFriendshipManager().checkFriend(mutableListOf(userId),
            V2TIMFriendshipManager.V2TIM_FRIEND_TYPE_BOTH,
            object : V2TIMValueCallback<MutableList<V2TIMFriendCheckResult>> {
                override fun onSuccess(p0: MutableList<V2TIMFriendCheckResult>?) {
                    if (p0?.isNotEmpty() == true) {
                        // Only the first check result counts. Preselection happens only when its
                        // resultType equals 3, and otherwise the tags from the intent stay
                        // unmarked.
                        if(p0[0].resultType== 3){
                             adapter?.addSelectData(selectTagList)
                        }
                    }
                }

                override fun onError(p0: Int, p1: String?) {
                }
            })
    }

}
