/*
 * Shows a circle's join requests and lets the user accept, reject or blacklist each one. The list
 * is requested with the circle id from the intent, arrives through circleApplyStateLV, and only
 * entries with status 0 reach MemberAdapter. Row buttons report an action index through
 * OnFollowClickListener, which the activity maps to a view model call. A true result on createLV
 * calls getData again, so handled requests drop off the list.
 */
package com.welvozo.lanma.buinessgroup

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.AppUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.BuinessApplyBean

class NewFlowActivity : BaseActivity() {
    private val viewModel by lazy { createViewModel(BusinessGroupViewModel::class.java) }


    private var memberAdapter = MemberAdapter()
    /**
     * Always asks for page 1 with a page size of 99, and runs both on create and after each
     * successful action, so the list is reloaded whole rather than patched.
     */
    private fun getData() {
        viewModel.applyList(intent.getStringExtra("circleId").toString(), 1, 99)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_new_flow
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("新的关注")

        getData()
        findViewById<RecyclerView>(ViewIds.rvNewFlowList).apply {
            adapter = memberAdapter
            layoutManager = LinearLayoutManager(this@NewFlowActivity)
        }
        // The position argument is the action index set by the row buttons (0 confirm, 1 reject, 2
        // blacklist), not the adapter position.
        memberAdapter.setOnFollowClickListener(object : MemberAdapter.OnFollowClickListener {
            override  fun onFollowClick(item: BuinessApplyBean?, position: Int) {


                // Actions run only when AppUtil.isFastClick() returns true, and any index other
                // than 0, 1 or 2 matches no branch and does nothing.
                if (AppUtil.isFastClick()) {
                    when (position) {
                        0 -> {
                            // Confirm and reject both go through confirmApply and differ only in
                            // the status code sent: "1" for index 0 and "2" for index 1.
                            viewModel.confirmApply(item?.id.toString(), "1")
                        }

                        1 -> {
                            viewModel.confirmApply(item?.id.toString(), "2")
                        }

                        2 -> {
                            // Blacklisting sends the applicant's accountId rather than the request
                            // id, paired with the circle id.
                            viewModel.addBlackList(
                                item?.accountId.toString(),
                                intent.getStringExtra("circleId").toString()
                            )

                        }
                    }
                }
            }
        })
        viewModel.circleApplyStateLV.observe(this) {
            if (it != null) {
                // Filtering keeps only status 0, so requests that were already handled stay hidden
                // even when the view model returns them.
                memberAdapter.setData(it.filter { bean ->
                    bean.status == 0
                })
            }
        }
        // A true first value reloads the list. On false, the second value is shown as a toast when
        // present, and a null message shows nothing.
        viewModel.createLV.observe(this) {
            if (it.first) {
                getData()
            } else {
                it.second?.let { msg ->
                    ToastUtil.toastShortMessage(msg)
                }
            }

        }

    }

    class MemberAdapter : RecyclerView.Adapter<MemberAdapter.ViewHolder>() {
        private var followClickListener: OnFollowClickListener? = null
        private var data: List<BuinessApplyBean> = emptyList()

        // 更新数据
        @SuppressLint("NotifyDataSetChanged")
        fun setData(newData: List<BuinessApplyBean>?) {
            // A null list is stored as empty, so getItemCount returns 0 and no rows are drawn.
            data = newData ?: emptyList()
            notifyDataSetChanged()
        }

        // 设置点击事件监听器
        fun setOnFollowClickListener(listener: OnFollowClickListener) {
            followClickListener = listener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_new_flow, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // 安全获取数据项
            val item = data.getOrNull(position)
            // Converts 8dp to whole pixels for the avatar corners; on a screen with density 3.0
            // this gives 24.
            var radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8.0f, holder.ivAvatar.context.resources.displayMetrics
            ).toInt()
            Glide.with(holder.ivAvatar)
                .load(item?.headImage)
                .transform(RoundedCorners(radius))
                .into(holder.ivAvatar)


            // 设置数据
            holder.tvName.text = item?.userNickName


            // Each listener captures the item from this bind, and every rebind replaces them, so a
            // recycled row always reports its current bean.
            holder.tvConfirm.setOnClickListener { followClickListener?.onFollowClick(item, 0) }
            holder.tvReject.setOnClickListener { followClickListener?.onFollowClick(item, 1) }
            holder.tvBackName.setOnClickListener { followClickListener?.onFollowClick(item, 2) }


        }

        override fun getItemCount(): Int = data.size

        interface OnFollowClickListener {
            fun onFollowClick(item: BuinessApplyBean?, position: Int)
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val ivAvatar: ImageView = view.findViewById(R.id.ivAvatar)
            val tvName: TextView = view.findViewById(R.id.tvName)
            val tvConfirm: TextView = view.findViewById(R.id.tvConfirm)
            val tvReject: TextView = view.findViewById(R.id.tvReject)
            val tvBackName: TextView = view.findViewById(R.id.tvBackName)
        }
    }
}
