/*
 * Lists tag groups the same way as the tag screen and starts a group-send chat from chosen
 * contacts or groups. getData shows progress and asks the view model, and the tagGroupsLV observer
 * stores the list and re-runs the search filter. The two create buttons open contact or group
 * choosers through TUICore with request code 1011. A result code 3 from either chooser is repacked
 * into a bundle for TUIGroupSendChatActivity, and this screen then finishes. The top bar's right
 * button just closes the screen.
 */
package com.welvozo.lanma.friendgroup

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.tencent.qcloud.tuicore.TUICore
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.BobTagGroup
import com.welvozo.common.util.net.core.CoreViewModel
import com.welvozo.lanma.ViewIds.editSearch
import com.welvozo.lanma.ViewIds.groudCreate
import com.welvozo.lanma.ViewIds.newCreate
import com.welvozo.lanma.ViewIds.rvList

class ChooseTagActivity : BaseActivity() {

    /**
     * Read from the launching intent in onCreate and false when the extra is missing.
     */
    private var isGroupSend = false
    override fun getContentLayoutId(): Int {
        return R.layout.activity_choose_tag
    }

    private val viewModel by lazy {
        createViewModel(CoreViewModel::class.java)
    }
    /**
     * Tag names passed in by the caller; null when the intent carries none.
     */
    private var chooseTagNames: ArrayList<String>? = null
    private var allDatas: List<BobTagGroup>? = null

    private fun getData() {
        showProgress()
        viewModel.getTagGroupData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 118 with an OK result reloads the groups.
        if (resultCode == Activity.RESULT_OK && requestCode == 118) {
            getData()
        }
        // Both choosers are started with request code 1011 and report a selection with the custom
        // result code 3.
        if (requestCode == 1011 && resultCode == 3) {
            data?.run {

                val friendIdList = getStringArrayListExtra("friendIdList")
                val friendNameList = getStringArrayListExtra("friendNameList")
                val friendHeadList = getStringArrayListExtra("friendHeadList")
                val isGroup = getBooleanExtra("isGroup", false)
                // The chat is opened with chatType 144 and the fixed chatId "groupSend". Only the
                // chosen ids are forwarded, converted to an array, and a null list puts null.
                val bundle = Bundle().apply {
                    putInt("chatType", 144)
                    putBoolean("isGroup", isGroup)
                    putString("chatId", "groupSend")
                    putString("chatName", "群发")
                    putSerializable("friendIdList", friendIdList?.toTypedArray())
                }
                TUICore.startActivity("TUIGroupSendChatActivity", bundle)
                // Finishing removes this chooser, so leaving the chat does not return here.
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isGroupSend = intent.getBooleanExtra("isGroupSend", isGroupSend)
        chooseTagNames = intent?.getStringArrayListExtra("chooseTagNames")
        // The right-hand text closes the screen without setting a result.
        topBar.setTitle(getString(R.string.choose_tag)).configRightText(getString(R.string.choose))
            .setRightOnclickListener {
                finish()
            }.setBackgroundColor(Color.TRANSPARENT)
        findViewById<RecyclerView>(rvList).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<EditText>(editSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setAdapterData()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Hides progress and keeps the full list before the search filter runs.
        viewModel.tagGroupsLV.observe(this) { tagList ->
            hideProgress()
            allDatas = tagList
            allDatas?.forEach { group ->
                chooseTagNames?.forEach {
                    if (group.groupName == it) {

                    }
                }
            }
            setAdapterData()
        }
        findViewById<TextView>(newCreate).setOnClickListener {

            TUICore.startActivity(this, "ChooseContactActivity", null, 1011)
        }
        // Shares request code 1011 with the contact chooser, so one result branch handles both.
        findViewById<TextView>(groudCreate).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("tag", "0")
            TUICore.startActivity(this, "ChooseGroupActivity", bundle, 1011)
        }
        getData()
    }

    private fun setAdapterData() {
        // Collects the groups whose names contain the search text, case-sensitively. With no data
        // or an empty search, tempList stays empty.
        val searchName = findViewById<EditText>(editSearch).text.toString()
        val tempList = mutableListOf<BobTagGroup>()
        if (!allDatas.isNullOrEmpty() && searchName.isNotEmpty()) {
            allDatas?.forEach {
                if (it.groupName.contains(searchName)) {
                    tempList.add(it)
                }
            }
        }
    }
}
