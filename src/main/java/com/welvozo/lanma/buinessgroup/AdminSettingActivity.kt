/*
 * Screen for granting or removing a circle member's admin role. The member list is requested
 * through BusinessGroupViewModel using the circleId intent extra, and circleMemberStateLV pushes
 * the results into MemberAdapter. Without a search, only owners and admins are shown and cached.
 * Typing a keyword re-requests the list with a search string and shows the results unfiltered. A
 * tap on a row's button opens a confirm dialog that calls updateIsAdmin with the flipped flag, and
 * a successful createLV result reloads the list with the current keyword.
 */
package com.welvozo.lanma.buinessgroup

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
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.melmezo.lanma.R
import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.IMLoginUserInfo
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds

class AdminSettingActivity : BaseActivity() {

    private val viewModel: BusinessGroupViewModel by lazy {
        createViewModel(BusinessGroupViewModel::class.java)
    }

    private var mAdapter = MemberAdapter()
    /**
     * Decides how the next circleMemberStateLV result is used: shown as-is while searching, or
     * filtered and cached otherwise.
     */
    private var isSearch = false
    private var keyword = ""

    /**
     * Owner and admin rows from the last non-search load, shown again at once when the search box
     * is cleared.
     */
    private var allMembers:List<PostCoin> = emptyList()

    override fun getContentLayoutId(): Int {
        return R.layout.activity_admin_setting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        topBar.setTitle("管理员设置")

        val rv = findViewById<RecyclerView>(ViewIds.rvAdminList)
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(this)

        viewModel.circleMemberStateLV.observe(this){ data->
            if (data != null){
                if (isSearch){
                    mAdapter.setData(data)
                } else {
                    // From 10 members with 1 owner and 2 admins, 3 rows remain.
                    allMembers = data.filter { it.isOwner || it.isAdmin }
                    mAdapter.setData(allMembers)
                }
            }
        }

        findViewById<EditText>(ViewIds.editSearch)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                keyword = s?.toString()?.trim() ?: ""
                if (keyword.isEmpty()){
                    // The cached list appears immediately, and the request that follows refreshes
                    // it.
                    mAdapter.setData(allMembers)
                    isSearch = false
                    viewModel.userCircleAppMemberAdminList(intent.getStringExtra("circleId")+"")
                } else {
                    isSearch = true
                    viewModel.userCircleAppMemberAdminList(intent.getStringExtra("circleId")+""
                        , searchStr = keyword)
                }
            }
        })

        mAdapter.setOnFollowClickListener(object : MemberAdapter.FollowClickListener{
            override fun onFollowClick(item: PostCoin?, position: Int) {
                item?.let {
                    // The dialog wording follows the current role, and both confirm actions send
                    // the inverse of isAdmin: true becomes false (remove) and false becomes true
                    // (grant).
                    if (item.isAdmin){
                        TUIKitDialog(this@AdminSettingActivity).builder()
                            .setTitle("确定将此成员的管理员移出吗？")
                            .setNegativeButton(getString(R.string.cancel),null)
                            .setPositiveButton(getString(R.string.sure)){
                                viewModel.updateIsAdmin(item.id.toString(), !item.isAdmin)
                            }.show()
                    } else {
                        TUIKitDialog(this@AdminSettingActivity).builder()
                            .setTitle("确定将此成员设置为管理员吗？")
                            .setNegativeButton(getString(R.string.cancel),null)
                            .setPositiveButton(getString(R.string.sure)){
                                viewModel.updateIsAdmin(item.id.toString(), !item.isAdmin)
                            }.show()
                    }
                }
            }
        })

        viewModel.createLV.observe(this){ pair->
            if (pair.first){
                ToastUtil.toastShortMessage("操作成功")

                // After a successful change, the list is reloaded with the same search keyword so
                // the visible rows keep their filter.
                if (isSearch && keyword.length > 0){
                    viewModel.userCircleAppMemberAdminList(intent.getStringExtra("circleId")+"", searchStr = keyword)
                } else {
                    viewModel.userCircleAppMemberAdminList(intent.getStringExtra("circleId")+"")
                }
            }
        }
        // First load, with no search string.
        viewModel.userCircleAppMemberAdminList(intent.getStringExtra("circleId")+"")
    }

    class MemberAdapter : RecyclerView.Adapter<MemberAdapter.ViewHolder>() {
        // 数据源
        private var data: List<PostCoin> = emptyList()

        // 点击回调
        private var followClickListener: FollowClickListener? = null

        /** 设置数据 */
        fun setData(newData: List<PostCoin>?) {
            // A null list is treated as empty, and the whole list is rebound.
            data = newData ?: emptyList()
            notifyDataSetChanged()
        }

        /** 设置点击监听 */
        fun setOnFollowClickListener(listener: FollowClickListener) {
            followClickListener = listener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_admin_setting, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = data.getOrNull(position)

            // Converts 8 dp to pixels for the avatar's rounded corners, for example 24 px at a
            // density of 3.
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
            val tv = holder.tvSetting
            // Both branches set background, text colour and label, because recycled holders still
            // carry the previous row's look.
            if (item?.isAdmin == true){
                tv.setBackgroundResource(R.drawable.setting_remove_bg)
                tv.setTextColor(ContextCompat.getColor(tv.context,R.color.color_999999))
                tv.setText("移除管理员")

            } else {
                tv.setBackgroundResource(R.drawable.setting_admin_bg)
                tv.setTextColor(ContextCompat.getColor(tv.context,R.color.blue_00c8ff))
                tv.setText("设置管理员")
            }

            holder.tvSetting.setOnClickListener {
                // The position argument is always 0, and the activity's handler reads only the
                // item.
                followClickListener?.onFollowClick(item, 0)
            }

            // The row whose userId, as text, equals the logged-in IM user's id gets no role
            // button; the else branch makes it visible again for recycled holders.
            if ("${item?.userId}" == IMLoginUserInfo.getInstance().userId){
                holder.tvSetting.visibility = View.GONE
            } else {
                holder.tvSetting.visibility = View.VISIBLE
            }
        }

        override fun getItemCount(): Int = data.size

        /**
         * 点击回调接口
         * @param item  当前按钮所在列表项的数据
         */
        interface FollowClickListener {
            fun onFollowClick(item: PostCoin?, position: Int)
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val ivAvatar: ImageView = view.findViewById(R.id.ivAvatar)
            val tvName: TextView = view.findViewById(R.id.tvName)
            val tvSetting: TextView = view.findViewById(R.id.tvSetting)
        }
    }

}
