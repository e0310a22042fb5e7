/*
 * Shows a list of help entries fetched through MeViewModel, with a footer offering a robot chat
 * entry and a feedback entry. The click listener, the LiveData observer and the footer all work on
 * the same lazily created adapter. onCreate sets up the list, registers the observer and only then
 * requests the data. Tapping a row opens FeedBackActivity when its label equals FEEDBACK_LABEL,
 * and otherwise opens WebActivity with the row's title and content.
 */
package com.welvozo.lanma.me.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.melmezo.lanma.R
import com.tencent.qcloud.tuikit.tuicontact.util.ContactStartChatUtils
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.lanma.databinding.ActivityFeedbackAndHelpBinding
import com.welvozo.lanma.me.MeViewModel
import com.welvozo.lanma.web.WebActivity

class FeedBackAndHelpActivity: BaseVBActivity<ActivityFeedbackAndHelpBinding>(){

    companion object {
        private const val FEEDBACK_LABEL = "意见反馈"
        private const val ROBOT_USER_ID = "robot"
        private const val ROBOT_CHAT_NAME = "智能机器人"
    }

    private val adapter: FeedBackAndHelpAdapter by lazy {
        FeedBackAndHelpAdapter()
    }
    private val viewModel by lazy {
        createViewModel(MeViewModel::class.java)
    }
    /**
     * pageNum is never changed here, so one request fetches at most 100 entries and no later pages
     * are loaded.
     */
    private var pageNum = 1
    private val pageSize = 100

    override fun getViewBinding(): ActivityFeedbackAndHelpBinding= ActivityFeedbackAndHelpBinding.inflate(layoutInflater)

    /** 为列表创建底部视图（智能助手入口 + 意见反馈入口） */
    private fun createFooterView(): View {
        // The list is passed as parent with attachToRoot false so the footer's layout params are
        // resolved, while the adapter does the attaching.
        val footerView = LayoutInflater.from(this).inflate(
            R.layout.layout_feedback_and_help_footer,
            mViewBinding?.rvList,
            false
        )
        // 点击智能助手，进入聊天页面
        footerView.findViewById<View>(R.id.llRobotAssistant).setOnClickListener {
            openRobotChat()
        }
        footerView.findViewById<View>(R.id.llFeedback).setOnClickListener {
            startActivity(Intent(this, FeedBackActivity::class.java))
        }
        return footerView
    }

    /** 打开智能机器人会话页面 */
    private fun openRobotChat() {
        // Opens the chat using the robot's user id and display name from the companion constants.
        ContactStartChatUtils.startChatActivity(ROBOT_USER_ID, 1, ROBOT_CHAT_NAME, "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding?.rvList?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mViewBinding?.rvList?.adapter = adapter
        // 添加智能助手 + 意见反馈入口作为底部视图
        adapter.addFooterView(createFooterView())
        // position indexes the adapter's data, so getItem(position) and data[position] refer to
        // the same row.
        adapter.setOnItemClickListener{_,_,position->

            if(FEEDBACK_LABEL == adapter.getItem(position).labelName){
                startActivity(Intent(this, FeedBackActivity::class.java))
            }else{
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("title", adapter.data[position].labelName)
                intent.putExtra("content", adapter.data[position].content)
                startActivity(intent)
            }
        }
        //获取帮助与反馈列表
        viewModel.getSysHelpLV.observe(this){ pair ->
            hideProgress()
            //列表数据
            if (pair.first && pair.third != null) {
                pair.third!!.rows?.let { list ->
                    adapter.setList(list.filter { t -> t.labelName != FEEDBACK_LABEL })
                }

            }
        }
        // The observer is registered above, before this request, so the result reaches it;
        // hideProgress in the observer ends this progress display.
        showProgress()
        viewModel.getSysHelp(pageNum,pageSize)
    }


}
