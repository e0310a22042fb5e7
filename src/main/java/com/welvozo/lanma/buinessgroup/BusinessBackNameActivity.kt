/*
 * Shows a paged blacklist for one circle and lets the user remove entries from it. A refresh
 * layout, the search box and successful removals all drive requests through getData, and the
 * shared pageNum decides whether each result replaces the list or is appended to it. The
 * circleMemberStateLV observer drops owners from every result before it passes the rows to
 * MemberAdapter. The adapter sends avatar and name taps (action 0) and remove-button taps (action
 * 1) back through OnFollowClickListener.
 */
package com.welvozo.lanma.buinessgroup

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.constanst.Constant
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.friend.FriendCardActivity
import com.welvozo.lanma.ViewIds
import com.scwang.smart.refresh.layout.api.RefreshLayout

class BusinessBackNameActivity : BaseActivity() {
    /**
     * Does nothing for a null row. Otherwise it opens the card with the row's userId as the chatId
     * extra and a fixed friendSource tag.
     */
    private fun openFriendCard(item: PostCoin?) {
        if (item == null) return
        val intent = Intent(this, FriendCardActivity::class.java)
        intent.putExtra("chatId", item.userId.toString())
        intent.putExtra("friendSource", "AddSource_Type_circle")
        startActivity(intent)
    }

    /**
     * Created on first use, so onCreate's observers and requests are where it is first built.
     */
    private val viewModel by lazy { createViewModel(BusinessGroupViewModel::class.java) }
    private val mAdapter = MemberAdapter()

    /**
     * Rows accumulated across pages, with owners already removed, and it is the list the adapter
     * shows.
     */
    private var allMembers: List<PostCoin> = emptyList()
    private val pageSize = 20
    /**
     * Shared page counter: refresh, search and removal reset it to 1 and load-more increments it;
     * the observer reads it to choose replace or append.
     */
    private var pageNum = 1
    private var mName: String = ""

    override fun getContentLayoutId(): Int {
        return R.layout.activity_back_name
    }

    /**
     * The defaults are not used here, since every call in this activity passes both values. The
     * circle comes from the circleId intent extra and the current search text is sent as the name
     * filter.
     */
    fun getData(pageNum: Int = 0, pageSize: Int = 10) {
        viewModel.blackList(intent.getStringExtra("circleId").toString(), pageNum, pageSize, mName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("黑名单列表")

        findViewById<RecyclerView>(ViewIds.rvAdminList).apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this@BusinessBackNameActivity)
        }
        mAdapter.setSearchName(mName)

        viewModel.circleMemberStateLV.observe(this) { list ->
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).closeHeaderOrFooter()
            // A page-1 emission replaces the whole list, and a load-more result is appended to
            // the earlier rows. A null list leaves the adapter empty.
            mAdapter.setData(null)
            // Example: on page 2 with 20 rows already shown, a result of 19 rows including one
            // owner appends 18, giving 38.
            list?.let {
                val filtered = mutableListOf<PostCoin>()
                for (item in it) {
                    if (!item.isOwner) filtered.add(item)
                }
                allMembers = if (pageNum > 1) allMembers + filtered else filtered
                mAdapter.setData(allMembers)
            }
        }

        mAdapter.setOnFollowClickListener(object : MemberAdapter.OnFollowClickListener {
            // position is the action code the adapter sends, not an adapter index: 0 comes from an
            // avatar or name tap, anything else from the remove button.
            override fun onItemAction(item: PostCoin?, position: Int) {
                if (position == 0) {
                    openFriendCard(item)
                } else if (item?.isAdmin == false) {
                    val msg = when {
                        item.type == 2 -> "移出深度拉黑用户，将同步移出该用户下的自动拉黑用户"
                        else -> "确定将此成员移出黑名单吗？"
                    }
                    val dialog = TUIKitDialog(this@BusinessBackNameActivity).builder()
                        .setTitle(getString(R.string.notify))
                        .setContent(msg)
                        .setDialogWidth(0.75f)
                        .setNegativeButton(getString(R.string.cancel), null)
                        .setPositiveButton(getString(R.string.sure)) {
                            // Removes by id when present and falls back to accountId otherwise.
                            if (item.id != null) {
                                viewModel.delBlackList(item.id.toString())
                            } else viewModel.delBlackList(item.accountId.toString())
                        }
                    dialog.show()
                }
            }
        })

        // Only a true first value reacts: it shows a toast and reloads from page 1, so the removed
        // row disappears.
        viewModel.createLV.observe(this) {
            if (it.first) {
                ToastUtil.toastShortMessage("操作成功")
                pageNum = 1
                getData(pageNum, pageSize)
            }
        }

        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advances the page before the request, so the observer sees pageNum > 1 and
                // appends.
                pageNum++
                getData(pageNum, pageSize)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-to-refresh keeps load-more enabled on the layout.
                refreshLayout.setEnableLoadMore(true)
                pageNum = 1
                getData(pageNum, pageSize)
            }
        })

        // 此处输入框  处理逻辑下
        findViewById<EditText>(ViewIds.editSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each edit updates the filter sent by getData and resets to page 1, so the new
                // result replaces the list instead of being appended.
                mName = s.toString()
                mAdapter.setSearchName(mName)
                pageNum = 1
                getData(pageNum, pageSize)
            }
        })
        // Initial load, done after all observers and listeners are in place.
        pageNum = 1
        getData(pageNum, pageSize)
    }

    companion object {
        // 移除深度拉黑用户
        private const val REMOVE_DEEP_BLACK_CONFIRM = "移出深度拉黑用户，将同步移出该用户下的自动拉黑用户"
    }

    /**
     * Binds blacklist rows, and routes each row's taps to the single listener as action code 0 or
     * 1.
     */
    class MemberAdapter : RecyclerView.Adapter<MemberAdapter.ViewHolder>() {
        private var data: List<PostCoin> = emptyList()
        private var followClickListener: OnFollowClickListener? = null
        private var searchName: String = ""

        /**
         * A null list is treated as empty. Each call rebinds every row.
         */
        fun setData(newData: List<PostCoin>?) {
            data = newData ?: emptyList()
            notifyDataSetChanged()
        }

        fun setOnFollowClickListener(listener: OnFollowClickListener) {
            this.followClickListener = listener
        }

        /**
         * Stores the name and rebinds every row.
         */
        fun setSearchName(name: String) {
            searchName = name
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_admin_setting, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // getOrNull gives null for an out-of-range position, so every field below falls back
            // to an empty or default value.
            val item = data.getOrNull(position)
            // Converts 8dp to pixels for the avatar's rounded corners; for example, at a density
            // of 3 this gives 24px.
            val radius =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, holder.ivAvatar.context.resources.displayMetrics).toInt()
            Glide.with(holder.ivAvatar).load(item?.headImage).transform(RoundedCorners(radius)).into(holder.ivAvatar)
            holder.tvName.text = item?.nickName ?: ""
            val vipLevel = item?.vipLevel ?: 0
            // A result of 0 means no icon. The drawable is then cleared and hidden so that a
            // recycled row does not show the previous row's badge.
            val vipIcon = Constant.getVipIcon(vipLevel)
            if (vipIcon != 0) {
                holder.ivVip.setImageResource(vipIcon)
                holder.ivVip.visibility = View.VISIBLE
            } else {
                holder.ivVip.setImageDrawable(null)
                holder.ivVip.visibility = View.GONE
            }

            // 头像/昵称点击触发第一个按钮
            holder.ivAvatar.setOnClickListener {
                followClickListener?.onItemAction(item, 0)
            }
            holder.tvName.setOnClickListener {
                followClickListener?.onItemAction(item, 0)
            }

            // 设置按钮
            holder.tvSetting.apply {
                setBackgroundResource(R.drawable.setting_admin_bg)
                setTextColor(ContextCompat.getColor(context, R.color.blue_00c8ff))
                text = "移出黑名单"
                setOnClickListener {
                    followClickListener?.onItemAction(item, 1)
                }
            }

            // tvType角标：只显示自动/深度拉黑来源
            val tvType = holder.itemView.findViewById<TextView>(R.id.tvType)
            // Type 2 shows a fixed deep label and type 3 prefixes deepUserName. Any other value,
            // including a null item, clears and hides the badge so recycled views reset.
            when (item?.type) {
                2 -> {
                    tvType.text = "深度拉黑"
                    tvType.visibility = View.VISIBLE
                }
                3 -> {
                    tvType.text = "${item?.deepUserName ?: ""}-自动拉黑"
                    tvType.visibility = View.VISIBLE
                }
                else -> {
                    tvType.text = null
                    tvType.visibility = View.GONE
                }
            }
        }

        /**
         * Looks up the four views once per inflated row. tvType is not held here and is looked up
         * on each bind.
         */
        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val ivAvatar: ImageView = view.findViewById(R.id.ivAvatar)
            val ivVip: ImageView = view.findViewById(R.id.ivVip)
            val tvName: TextView = view.findViewById(R.id.tvName)
            val tvSetting: TextView = view.findViewById(R.id.tvSetting)
        }

        interface OnFollowClickListener {
            /**
             * position carries the action code (0 or 1), not the row index.
             */
            fun onItemAction(item: PostCoin?, position: Int)
        }
    }
}
