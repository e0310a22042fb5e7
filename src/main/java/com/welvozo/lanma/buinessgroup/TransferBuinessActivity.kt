/*
 * Screen for handing a circle over to another member. Member lists from circleMemberStateLV are
 * filtered to drop the owner and then shown in TransferBuinessMemberAdapter. Each edit of the
 * search box sends the trimmed keyword and circle id to the view model's Owner call. Tapping a
 * member opens a confirmation dialog, and its positive button calls transferUserCircle with that
 * member's id and the circle id. When createLV reports success, a businessGroupModify event
 * carrying the circle id is sent through TUICore, a toast appears and the screen closes.
 */
package com.welvozo.lanma.buinessgroup

import com.tencent.qcloud.tuicore.TUICore
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds

/*
*
* 转让本圈页面
* */
class TransferBuinessActivity : BaseActivity() {


    private val viewModel by lazy { createViewModel(BusinessGroupViewModel::class.java) } //获取viewModel
    /**
     * This one list is reused: each emission clears it and refills it before it is handed to the
     * adapter.
     */
    var list : MutableList<PostCoin> = mutableListOf()
    private var mKeyword: String = ""
    private var mCircleId: String = "" // 圈子id
    private val mAdapter by lazy { TransferBuinessMemberAdapter() }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_transfer_buiness
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra turns into the text "null", because toString is called on a nullable
        // value.
        mCircleId = intent.getStringExtra("circleId").toString()


        val completeView = topBar.setTitle("转让本圈").configRightText("完成")
            .apply {
                setOnClickListener {
                    val selectedUsers = mAdapter.data.filter { user ->
                        mAdapter.selectIds.any { id -> user.userId == id }
                    }

                }
            }



        findViewById<RecyclerView>(ViewIds.rvMemberList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.rvMemberList).adapter = mAdapter


        viewModel.circleMemberStateLV.observe(this) { response ->
            response?.let {
                // Clearing first makes each emission replace the shown members rather than add to
                // them.
                list.clear() // 清除现有列表
                for (coin in it) {
                    // For example, five members including the owner give four rows, so the owner
                    // can never be picked as the new holder.
                    if (!coin.isOwner){  // 过滤掉圈主
                        list.add(coin)
                    }
                }
                // 设置新的列表到适配器
                mAdapter.setList(list)
            }
        }

        mAdapter.setOnItemClickListener { _, _, position ->
            val user = mAdapter.getItem(position)
            // 弹窗展示
            TUIKitDialog(this)
                .builder()
                .setTitle("确定将此圈子转交给所选人员吗？")
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.sure)) {
                    // The transfer starts only after confirmation, and its outcome is reported
                    // through createLV.
                    viewModel.transferUserCircle(user.userId.toString(),mCircleId)
                }.show()
        }

        // Only a true first element is handled, so a failed transfer leaves the screen open with
        // no message.
        viewModel.createLV.observe(this) { it ->
            if (it.first) {
                // 转圈成功: my circles drop the transferred one.
                TUICore.notifyEvent("businessGroupModify", "businessGroupTranfer", hashMapOf<String, Any>("buinessGroupId" to mCircleId))
                ToastUtil.toastShortMessage("操作成功")
                finish()

            }

        }

        findViewById<EditText>(ViewIds.editSearch)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable gives an empty keyword, and "  ab " becomes "ab". A search runs
                // on every change, including one that empties the box.
                mKeyword = s?.toString()?.trim() ?: ""
                // 实现搜索逻辑
                searchMember(mKeyword)
            }
        })
    }


    // 搜索接口
    private fun searchMember(keyword: String) {
        // Sends the circle id and keyword to the view model's Owner call.
        viewModel.Owner(mCircleId,keyword)
    }


}
