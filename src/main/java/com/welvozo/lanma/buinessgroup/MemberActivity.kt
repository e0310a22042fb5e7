/*
 * Shows a circle's non-owner members for admin management, with live search and an action per
 * member. onCreate asks the view model for the member list of the circleId extra. Each list that
 * arrives is stripped of owners into list, stored as allMembers and passed through searchMember
 * with the current keyword into MemberAdapter. Typing in the search box updates mKeyword and
 * reruns the same filter. Row taps reach onItemAction with an action code: 0 opens a friend card,
 * and 1 to 3 open a confirmation dialog. A successful result requests the list again, which starts
 * the cycle over.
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.melmezo.lanma.R
import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.ConfigBean
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.constanst.Constant
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.IMNetApi
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.friend.FriendCardActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MemberActivity : BaseActivity() {

    /**
     * Created lazily on first access, which is the list request in onCreate; the same instance
     * serves every observer below.
     */
    private val viewModel: BusinessGroupViewModel by lazy { createViewModel(BusinessGroupViewModel::class.java) }


    override fun getContentLayoutId(): Int {
        return R.layout.activity_member
    }


    /**
     * One adapter for the whole activity, so the listener attached in onCreate stays in place
     * across every setData call.
     */
    private var mAdapter: MemberAdapter = MemberAdapter()
    /**
     * Unfiltered source for searchMember; after the first list arrives it refers to the same
     * object as list, not a copy.
     */
    private var allMembers: List<PostCoin> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("成员管理")
        // If the circleId extra is absent, toString on null produces the text "null", and that
        // text is sent as the id.
        viewModel.userCircleAppMemberAdminList(intent.getStringExtra("circleId").toString())


        val rvMemberList = findViewById<RecyclerView>(ViewIds.rvMemberList)
        rvMemberList.adapter = mAdapter
        rvMemberList.layoutManager = LinearLayoutManager(this)
        // Owners are dropped so only manageable members appear; a null emission leaves the current
        // list and adapter untouched.
        viewModel.circleMemberStateLV.observe(this) { members ->
            if (members != null) {
                // list is reused rather than replaced, and allMembers and the adapter data can
                // point at this same object, so clearing it also changes what they hold until
                // setData runs again.
                list.clear()
                for (coin in members) {
                    if (!coin.isOwner) {
                        list.add(coin)
                    }
                }
                allMembers = list
                // Reapplies the current keyword, so a refreshed list keeps the user's search in
                // effect.
                searchMember(mKeyword)
            }
        }

        val editSearch = findViewById<EditText>(ViewIds.editSearch)
        editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Null text becomes empty and surrounding spaces are trimmed, so a search of only
                // spaces shows every member.
                mKeyword = s?.toString()?.trim() ?: ""
                searchMember(mKeyword)
            }
        })

        mAdapter.setOnFollowClickListener(object : MemberAdapter.MemberActionListener {

            // position is the action code chosen by the row view that was tapped, not the row
            // index: 0 from avatar or name, 1 from tvBack, 2 from tvRemove, 3 from tvDeepBlack.
            override fun onItemAction(item: PostCoin?, position: Int) {
                when (position) {
                    0 -> {
                        val intent = Intent(this@MemberActivity, FriendCardActivity::class.java).apply {
                            // A null item gives the text "null" as chatId, because toString is
                            // defined on null.
                            putExtra("chatId", item?.userId.toString())
                            putExtra("friendSource", "AddSource_Type_circle")
                        }
                        startActivity(intent)
                    }

                    1 -> {
                        TUIKitDialog(this@MemberActivity)
                            .builder()
                            .setTitle("确定将此成员移出圈子吗？")
                            .setNegativeButton(getString(R.string.cancel), null)
                            .setPositiveButton(getString(R.string.sure)) {
                                // Uses the member record id, while the two blacklist actions below
                                // use accountId.
                                viewModel.deleteMember(item?.id.toString())
                            }
                            .show()
                    }

                    2 -> {
                        TUIKitDialog(this@MemberActivity)
                            .builder()
                            .setTitle("确定将此成员将加入黑名单不收到所有信息以及帖子发布？")
                            .setNegativeButton(getString(R.string.cancel), null)
                            .setPositiveButton(getString(R.string.sure)) {
                                viewModel.addBlackList(item?.accountId.toString(),intent.getStringExtra("circleId").toString())
                            }
                            .show()
                    }

                    3 -> {
                        // The cost is looked up first, so this dialog opens only after the config
                        // request completes.
                        showCircleDeepBlacklistDialog(item?.accountId.toString())
                    }
                }
            }

        })
        // Only a true first value counts as success; the list is then fetched again, which reruns
        // the owner filter and the current search.
        viewModel.createLV.observe(this@MemberActivity) {
            if (it.first==true) {
                ToastUtil.toastShortMessage("操作成功！")
                viewModel.userCircleAppMemberAdminList(intent.getStringExtra("circleId").toString())
            }
        }
        // Any value other than true, including null, shows the failure toast.
        viewModel.addCircleDeepBlackLV.observe(this) { success ->
            if (success == true) {
                ToastUtil.toastShortMessage("深度拉黑成功")
                viewModel.userCircleAppMemberAdminList(intent.getStringExtra("circleId").toString())
            } else {
                ToastUtil.toastShortMessage("操作失败")
            }
        }

    }


    /**
     * The parameter shadows the field of the same name, and callers pass the field. Matching is a
     * case-insensitive substring test on nickName or accountId, e.g. keyword "ANN" keeps nickName
     * "Joann". An empty keyword hands allMembers itself to the adapter.
     */
    private fun searchMember(mKeyword: String) {
        if (mKeyword.isEmpty()) {
            mAdapter.setData(allMembers)
            return
        }
        val filtered = allMembers.filter {
            it.nickName.contains(mKeyword, ignoreCase = true) ||
                    it.accountId.contains(mKeyword, ignoreCase = true)
        }
        mAdapter.setData(filtered)
    }


    private fun showCircleDeepBlacklistDialog(accountId: String) {
        val circleId = intent.getStringExtra("circleId").toString()
        // Builds the confirmation for both network outcomes. A whole positive cost is shown
        // without a trailing .0, so 5.0 becomes "5" while 2.5 stays "2.5". A null cost gives the
        // plain question.
        val showConfirmDialog = { cost: Double? ->
            val titleText = if (cost != null && cost > 0) {
                "深度拉黑需要消耗${if (cost == cost.toLong().toDouble()) cost.toLong().toString() else cost.toString()}钻石"
            } else {
                "确定将此成员深度拉黑吗？"
            }

            TUIKitDialog(this)
                .builder()
                .setTitle(titleText)
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.sure)) {
                    viewModel.addCircleDeepBlack(circleId, accountId)
                }
                .show()
        }

        // The cost config is requested again on every deep blacklist tap; nothing here caches it.
        Net.create(IMNetApi::class.java).getSysCoinCostConfig().enqueue(object : Callback<BaseResult<ConfigBean>> {
            override fun onResponse(call: Call<BaseResult<ConfigBean>>, response: Response<BaseResult<ConfigBean>>) {
                var cost: Double? = null
                // A missing circleDeepBlock and a value of 0 or less both end as null, e.g. -1.0
                // gives the plain title.
                if (response.isSuccessful && response.body()?.data != null) {
                    cost = response.body()?.data?.circleDeepBlock ?: 0.0
                    if (cost <= 0) {
                        cost = null
                    }
                }
                showConfirmDialog(cost)
            }

            override fun onFailure(call: Call<BaseResult<ConfigBean>>, t: Throwable) {
                // A network failure still lets the action go ahead, only without a price in the
                // title.
                showConfirmDialog(null)
            }
        })
    }

    /**
     * Working buffer for the non-owner members; after each update it is the same object as
     * allMembers.
     */
    var list: MutableList<PostCoin> = arrayListOf()


    /**
     * Last trimmed search text, kept so that list refreshes can reapply it.
     */
    private var mKeyword: String = ""


    /**
     * Displays whatever list setData receives and forwards taps, each with an action code, to the
     * single listener.
     */
    class MemberAdapter() : RecyclerView.Adapter<MemberAdapter.ViewHolder>() {


        private var followClickListener: MemberActionListener? = null

        // 持有传入列表的引用，不复制
        private var data: List<PostCoin> = emptyList()


        fun setData(newData: List<PostCoin>?) {
            data = newData ?: emptyList()
            // Full refresh without diffing, so every visible row is bound again.
            notifyDataSetChanged()
        }

        fun setOnFollowClickListener(listener: MemberActionListener) {
            this.followClickListener = listener
        }


        interface MemberActionListener {
            fun onItemAction(item: PostCoin?, position: Int)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MemberAdapter.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_member, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(
            holder: MemberAdapter.ViewHolder,
            position: Int
        ) {
            // getOrNull returns null for an out-of-range position, and the bindings below accept
            // that: no image, no name and vip level 0.
            val item = data.getOrNull(position)

            // 8dp corner radius converted to pixels for this screen, e.g. 24 at density 3.
            val radiusPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                holder.ivAvatar.context.resources.displayMetrics
            ).toInt()

            Glide.with(holder.ivAvatar)
                .load(item?.headImage)
                .transform(RoundedCorners(radiusPx))
                .into(holder.ivAvatar)

            holder.tvName.text = item?.nickName


            val vipIcon = Constant.getVipIcon(item?.vipLevel?:0)
            // A getVipIcon result of 0 means no icon. The drawable is cleared as well, so a
            // recycled row does not keep the previous member's badge.
            if (vipIcon != 0) {
                holder.ivVip.setImageResource(vipIcon)
                holder.ivVip.visibility = View.VISIBLE
            } else {
                holder.ivVip.setImageDrawable(null)
                holder.ivVip.visibility = View.GONE
            }

            // Listeners are set on every bind, so a recycled holder reports its current item
            // rather than an earlier one.
            holder.ivAvatar.setOnClickListener {
                followClickListener?.onItemAction(item, 0)
            }
            holder.tvName.setOnClickListener {
                followClickListener?.onItemAction(item, 0)
            }


            holder.tvBack.setOnClickListener {
                followClickListener?.onItemAction(item, 1)
            }
            holder.tvRemove.setOnClickListener {
                followClickListener?.onItemAction(item, 2)
            }
            holder.tvDeepBlack.setOnClickListener {
                followClickListener?.onItemAction(item, 3)
            }
        }


        /**
         * Finds each row view once per inflated layout, so later binds reuse these references.
         */
        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val ivAvatar: ImageView = view.findViewById(R.id.ivAvatar)
            val ivVip: ImageView = view.findViewById(R.id.ivVip)
            val tvName: TextView = view.findViewById(R.id.tvName)
            val tvSource: TextView = view.findViewById(R.id.tvSource)
            val tvBack: TextView = view.findViewById(R.id.tvBack)
            val tvRemove: TextView = view.findViewById(R.id.tvRemove)
            val tvDeepBlack: TextView = view.findViewById(R.id.tvDeepBlack)
        }
    }
}
