/*
 * Shows the detail and settings screen for one circle, identified by the "buinessGroupId" intent
 * extra. onCreate reads the extras and initView wires the click listeners and most observers once,
 * while onResume asks viewModel for the circle detail and viewModelGroup for the apply list each
 * time the screen returns to the foreground. The detail arrives through postCoinLV and is kept in
 * mPostCoin. It drives the header, the join/leave button, the admin-only rows and the setting
 * labels, and the click handlers read it to decide what the user may change. Edits go through
 * viewModelBuiness, whose LiveData results update labels in place, reload the detail or finish the
 * screen.
 */
package com.welvozo.lanma.friendgroup

import textlink.TextLinkHelper
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.melmezo.lanma.R
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.timcommon.component.BottomSelectSheet
import com.welvozo.common.bean.AdminVo
import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.canToFriendDetail
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.RecommendBuiness
import com.welvozo.lanma.buinessgroup.AdminSettingActivity
import com.welvozo.lanma.buinessgroup.BuinessGroupPostViewModel
import com.welvozo.lanma.buinessgroup.BusinessBackNameActivity
import com.welvozo.lanma.buinessgroup.BusinessGroupViewModel
import com.welvozo.lanma.buinessgroup.CircleTagSettingActivity
import com.welvozo.lanma.buinessgroup.CreateBusinessGroupActivity
import com.welvozo.lanma.buinessgroup.FollowPriceHelper
import com.welvozo.lanma.buinessgroup.MemberActivity
import com.welvozo.lanma.buinessgroup.NewFlowActivity
import com.welvozo.lanma.buinessgroup.PostManagementActivity
import com.welvozo.lanma.buinessgroup.PostRequirementActivity
import com.welvozo.lanma.buinessgroup.TransferBuinessActivity
import com.welvozo.lanma.utils.CircleJoinUtils
import java.math.BigDecimal

class BusinessActivity : BaseActivity() {
    /**
     * Preview passed in by the caller, used only to fill the header before the full detail loads.
     */
    private var mData: RecommendBuiness? = null
    /**
     * Circle id from the intent; every request and child screen on this page is keyed by it.
     */
    private var mBuinessId: String? = null

    internal val viewModel: BuinessGroupPostViewModel by lazy {
        createViewModel(BuinessGroupPostViewModel::class.java)
    }

    private val viewModelGroup: BusinessGroupViewModel by lazy {
        createViewModel(BusinessGroupViewModel::class.java)
    }
    private val ivBuinessHead: ImageView by lazy {
        findViewById(R.id.ivImage)
    }
    private val tvBuinessName: TextView by lazy {
        findViewById(R.id.tvName)
    }
    private val tvIntroduce: TextView by lazy {
        findViewById(R.id.tvDesc)
    }
    private val tvIntroduceToggle: TextView by lazy {
        findViewById(R.id.tvDescToggle)
    }
    private val tvStatus: TextView by lazy {
        findViewById(R.id.tvStatus)
    }
    private val rvUserList: RecyclerView by lazy {
        findViewById(R.id.rvUserList)
    }

    private val tagFollowPrice: TagLayout by lazy {
        findViewById(R.id.tagFollowPrice)
    }

    private val tagPushRose: TagLayout by lazy {
        findViewById(R.id.tagPushRose)
    }

    /**
     * Baseline for the follow-price dialog and the "unchanged" check. It is set from each detail
     * load and from each successful price update.
     */
    internal var currentFollowPrice: BigDecimal = BigDecimal.ZERO


    internal val viewModelBuiness: BusinessGroupViewModel by lazy {
        createViewModel(BusinessGroupViewModel::class.java)
    }

    /**
     * Both flags are reset by setIntroduceText; introduceOverflow is decided after layout and
     * gates whether the toggle does anything.
     */
    private var introduceExpanded = false
    private var introduceOverflow = false
    /**
     * Latest circle detail from postCoinLV; stays null until the first load, so handlers must cope
     * with null.
     */
    private var mPostCoin: PostCoin? = null
    /**
     * Raw posting-price value kept so PostRequirementActivity can open with the current choice.
     */
    private var circlePostingPrice: String? = null

    /**
     * The collapsed state (two lines, end ellipsis) is what setIntroduceText measures to detect
     * overflow, so both states must stay in step with that check.
     */
    private fun applyIntroduceFoldState() {
        if (introduceExpanded) {
            tvIntroduce.maxLines = Int.MAX_VALUE
            tvIntroduce.ellipsize = null
            tvIntroduceToggle.text = "收起"
        } else {
            tvIntroduce.maxLines = 2
            tvIntroduce.ellipsize = TextUtils.TruncateAt.END
            tvIntroduceToggle.text = "展开"
        }
    }

    /**
     * Joins at most three trimmed, non-blank names with the Chinese enumeration comma; a null or
     * empty list yields an empty label.
     */
    private fun formatCircleTagNames(tagNames: List<String>?): String {
        val names = normalizedCircleTagNames(tagNames)
        return names.joinToString("、")
    }

    /**
     * Type 2 maps to the strict label and every other value to the loose one; the city-concern
     * sheet uses the same mapping in reverse.
     */
    private fun getCityConcernTypeText(type: Int): String {
        return if (type == 2) "严格模式" else "宽松模式"
    }
    override fun getContentLayoutId(): Int {
        return R.layout.activity_business
    }

    override fun isResizeOnKeyboardChange(): Boolean {
        return true
    }

    /**
     * Request code 104 matches the startActivityForResult call on tagPushRose. The "areas" extra
     * carries either one of two sentinel values or a diamond count, e.g. "5" is shown as "5 个钻石".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 104 && resultCode == Activity.RESULT_OK && data != null) {
            val areaCodes = data.getStringExtra("areas")
            val showText = when (areaCodes) {
                "UNLIMITED" -> {
                    "不限"
                }
                "ONLY_ADMIN" -> {
                    "仅管理员"
                }
                else -> {
                    "$areaCodes 个钻石"
                }
            }
            tagPushRose.setRightText(showText)
        }
    }
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // as? leaves mData null when the extra is missing or of another type, so the header then
        // waits for the detail load.
        mData = intent.getSerializableExtra("buiness") as? RecommendBuiness
        mBuinessId = intent.getStringExtra("buinessGroupId")

        initView()
    }
    private fun initView() {
        topBar.setTitle("圈子详情")
        tvIntroduceToggle.setOnClickListener {
            // Taps are ignored when the text fits in two lines, because the toggle is hidden then.
            if (!introduceOverflow) return@setOnClickListener
            introduceExpanded = !introduceExpanded
            applyIntroduceFoldState()
        }
        // Prefills avatar, name and introduction from the passed preview; postCoinLV later
        // overwrites them with server data.
        mData?.let { data ->
            data.headImg?.let { head ->
                Glide.with(this).load(head)
                    .transform(RoundedCorners(30))
                    .into(ivBuinessHead)
            }
            tvBuinessName.text = data.showCircleNameName()
            setIntroduceText(data.introduce)
        }
        tvStatus.setOnClickListener {

            // A member (userStatus 1) gets a confirmation dialog: the owner disbands the circle,
            // anyone else leaves it.
            if(mPostCoin != null && mPostCoin?.userStatus == 1) {
                val dialogTitle = if (mPostCoin?.isOwner == true) {
                    "确认解散该圈子？解散后将清空所有数据 包括展示中的"
                } else {
                    "取消关注后将会清空所有数据 包括展示中的？"
                }
                TUIKitDialog(this@BusinessActivity)
                    .builder()
                    .setTitle(dialogTitle)
                    .setNegativeButton(this@BusinessActivity.getString(R.string.cancel), null)
                    .setPositiveButton(this@BusinessActivity.getString(R.string.sure)) { _ ->
                        if (mPostCoin?.isOwner == true) {
                            viewModelBuiness.disbandUserCircle(mBuinessId.toString())
                        } else {
                            viewModelBuiness.exitBuinessGroup(mBuinessId.toString())
                        }
                    }
                    .show()
            } else if (mPostCoin?.userStatus != 0) {
                val circleId = mBuinessId.orEmpty()
                CircleJoinUtils.joinPaidCircle(
                    activity = this@BusinessActivity,
                    circleId = circleId,
                    onQuotaUsed = {
                        viewModel.userCircleDetail(circleId)
                    },
                    onPaymentSuccess = {
                        viewModel.userCircleDetail(circleId)
                    },
                    onPaymentCompleted = {
                        viewModel.userCircleDetail(circleId)
                    }
                )
            }
        }
        // A true result from leaving broadcasts a businessGroupExit event with the circle id to
        // TUICore listeners, then closes the screen.
        viewModelBuiness.exitBuinessGroupLV.observe(this) {
            if(it) {
                TUICore.notifyEvent(
                    "businessGroupModify",
                    "businessGroupExit",
                    hashMapOf<String, Any>("buinessGroupId" to mBuinessId.orEmpty())
                )
                ToastUtil.toastShortMessage("操作成功")
                finish()
            }
        }

        // Only the first element of the pair is checked; when true, a businessGroupDismiss event
        // is broadcast and the screen closes.
        viewModelBuiness.createLV.observe(this) {
            if(it.first) {
                TUICore.notifyEvent(
                    "businessGroupModify",
                    "businessGroupDismiss",
                    hashMapOf<String, Any>("buinessGroupId" to mBuinessId.orEmpty())
                )
                ToastUtil.toastShortMessage("操作成功")
                finish()
            }
        }

        // Null emissions are skipped, so mPostCoin keeps the last good detail.
        viewModel.postCoinLV.observe(this) { postCoin ->
            postCoin ?: return@observe
            mPostCoin = postCoin
            postCoin.headImg?.let {
                Glide.with(this).load(it).transform(RoundedCorners(30)).into(ivBuinessHead)
            }
            tvBuinessName.text = mPostCoin?.showCircleNameName()
            setIntroduceText(mPostCoin?.introduce)

            // Button state: member → disband (owner) or unfollow, status 0 → under review,
            // anything else → join, each with its own background.
            if (mPostCoin?.userStatus == 1) {
                if (mPostCoin?.isOwner == true) {
                    tvStatus.text = "解散圈子"
                } else {
                    tvStatus.text = "取消关注"
                }
                tvStatus.setBackgroundResource(R.drawable.color_ff3638_r5)
            } else if (mPostCoin?.userStatus == 0) {
                tvStatus.text = "审核中"
                tvStatus.setBackgroundResource(R.drawable.color_eaeaea_r10)
            } else {
                tvStatus.text = "加入圈子"
                tvStatus.setBackgroundResource(R.drawable.color_00c8ff_r5)
            }


            rvUserList.layoutManager = GridLayoutManager(this, 5)
            // The admin grid is built only for members with a non-empty admin list, and only
            // entries with isAdmin are shown; tapping one opens the friend detail when the user
            // has an id.
            if (!postCoin.adminVoList.isNullOrEmpty() && mPostCoin?.userStatus == 1) {
                        rvUserList.adapter = UserGridAdapter(postCoin.adminVoList.filter { it.isAdmin }) { user, _ ->
                            user.id?.let { canToFriendDetail(it) }
                        }
                    }
            mPostCoin?.let { mPostCoin ->
                mPostCoin.headImg?.let {
                    Glide.with(this).load(it).transform(RoundedCorners(30))
                        .into(ivBuinessHead)
                }
                // Verification switches the flow-check tag on and makes it clickable; when
                // isVerify is false this block leaves the tag as it is.
                if (mPostCoin.isVerify) {
                    val tagFlowCheck = findViewById<TagLayout>(ViewIds.tagFlowCheck)
                    tagFlowCheck.setIsClick(true)
                    tagFlowCheck.setCheck(true)
                }
                findViewById<TagLayout>(ViewIds.tagDeepCheck)?.let {
                    // Deep check is on only when deepDark equals 1; any other value shows it off.
                    it.setCheck(mPostCoin.deepDark == 1)
                }

                findViewById<TagLayout>(ViewIds.tagCityConcernType)
                    .setRightText(getCityConcernTypeText(mPostCoin.cityConcernType))
                findViewById<TagLayout>(ViewIds.tagSearchTags)?.setRightText(
                    formatCircleTagNames(mPostCoin.tagNames)
                )

                // A null follow price becomes zero so the dialog and the "unchanged" comparison
                // always have a value.
                currentFollowPrice = mPostCoin.followPrice ?: BigDecimal.ZERO

                tagFollowPrice.setRightText(FollowPriceHelper.formatDiamondPrice(currentFollowPrice))

                circlePostingPrice = mPostCoin.circlePostingPrice

                // Same mapping as in onActivityResult: two sentinels get fixed labels, any other
                // value is shown as a diamond count.
                val showText = when (mPostCoin.circlePostingPrice) {
                    "UNLIMITED" -> {
                        "不限"
                    }
                    "ONLY_ADMIN" -> {
                        "仅管理员"
                    }
                    else -> {
                        "${mPostCoin.circlePostingPrice} 个钻石"
                    }
                }
                tagPushRose.setRightText(showText)
            }


            // The admin settings group is visible only to admins or the owner; transfer and deep
            // check further down are owner-only.
            if (!(mPostCoin?.isAdmin == true) && !(mPostCoin?.isOwner == true)){
                findViewById<Group>(ViewIds.adminView).visibility = View.GONE
            } else {
                findViewById<Group>(ViewIds.adminView).visibility = View.VISIBLE
            }

            if (mPostCoin?.isOwner == true){
                findViewById<TagLayout>(ViewIds.tagTransferGroup).visibility = View.VISIBLE
                findViewById<TagLayout>(ViewIds.tagDeepCheck).visibility = View.VISIBLE
            } else {
                findViewById<TagLayout>(ViewIds.tagTransferGroup).visibility = View.GONE
                findViewById<TagLayout>(ViewIds.tagDeepCheck).visibility = View.GONE
            }

            // A circle-level status of 0 overrides the button text chosen above but keeps its
            // background.
            if(postCoin?.status == 0){
                tvStatus.text = "审核中"
            }
        }

        findViewById<TagLayout>(ViewIds.tagBuinessInfo).setOnClickListener {
            val intent = Intent(this, CreateBusinessGroupActivity::class.java)
            intent.putExtra("admin", 1)
            intent.putExtra("mData", mPostCoin)
            startActivity(intent)

        }
        // Only admins or the owner can change the price, and a blank circle id stops with an error
        // toast before the dialog opens.
        tagFollowPrice.setOnClickListener {
            val profile = mPostCoin ?: return@setOnClickListener
            if (!profile.isAdmin && !profile.isOwner) {
                return@setOnClickListener
            }
            val circleId = mBuinessId.orEmpty()
            if (circleId.isBlank()) {
                ToastUtil.toastShortMessage("圈子信息错误")
                return@setOnClickListener
            }
            FollowPriceHelper.showPriceDialog(this, currentFollowPrice) { newPrice ->
                if (newPrice.compareTo(currentFollowPrice) != 0) {
                    viewModelBuiness.updateFollowPrice(circleId, newPrice)
                }
            }
        }

        // Non-admins can tap the row, but nothing opens for them.
        findViewById<TagLayout>(ViewIds.tagCityConcernType).setOnClickListener {
            if (!(mPostCoin?.isAdmin == true) && !(mPostCoin?.isOwner == true)) {
                return@setOnClickListener
            }
            BottomSelectSheet(this).apply {
                setSelectList(listOf("宽松模式", "严格模式"))
                setOnClickListener {
                    // Sheet index 1 (second entry) gives type 2 and index 0 gives type 1, matching
                    // getCityConcernTypeText. Picking the current type sends nothing.
                    val type = if (it == 1) 2 else 1
                    if (type == mPostCoin?.cityConcernType) return@setOnClickListener
                    // The label is updated before the request, without waiting for a result.
                    this@BusinessActivity.findViewById<TagLayout>(ViewIds.tagCityConcernType).setRightText(
                        getCityConcernTypeText(type)
                    )
                    // Positional call: the circle id is the seventh argument and the concern type
                    // the tenth; all other fields are passed as null.
                    viewModelBuiness.updateUserCircle(
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        mBuinessId.toString(),
                        null,
                        null,
                        type
                    )
                }
            }.show()
        }

        findViewById<TagLayout>(ViewIds.tagAdminSetting).setOnClickListener {
            val intent = Intent(this, AdminSettingActivity::class.java)
            intent.putExtra("circleId", mBuinessId)
            startActivity(intent)
        }

        findViewById<TagLayout>(ViewIds.tagSearchTags).setOnClickListener {
            val circleId = mBuinessId.orEmpty()
            if (circleId.isBlank()) {
                ToastUtil.toastShortMessage("圈子信息错误")
                return@setOnClickListener
            }
            startActivity(
                Intent(this, CircleTagSettingActivity::class.java).apply {
                    putExtra("circle_id", circleId)
                    // Uses the same trimmed, three-item list as the label, so the tag editor
                    // starts from exactly what is shown.
                    putStringArrayListExtra(
                        "tag_names",
                        ArrayList(normalizedCircleTagNames(mPostCoin?.tagNames))
                    )
                }
            )
        }

        findViewById<TagLayout>(ViewIds.tagNewFlow).setOnClickListener {
            val intent = Intent(this, NewFlowActivity::class.java)
            intent.putExtra("circleId", mBuinessId)
            startActivity(intent)
        }

        findViewById<TagLayout>(ViewIds.tagBackName).setOnClickListener {
            val intent = Intent(this, BusinessBackNameActivity::class.java)
            intent.putExtra("circleId", mBuinessId)
            startActivity(intent)
        }

        tagPushRose.setOnClickListener {
            val intent = Intent(this, PostRequirementActivity::class.java)
            intent.putExtra("circleId", mBuinessId)
            intent.putExtra("circlePostingPrice", circlePostingPrice)
            // The chosen price comes back in onActivityResult under request code 104.
            startActivityForResult(intent, 104)
        }

        findViewById<TagLayout>(ViewIds.tagFlowCheck)?.let { tag ->
            tag.getBtnSwitch()?.let { btn ->
                btn.setOnClickListener {
                    // Only isAdmin is checked here, not isOwner. The switch's current checked
                    // state is sent as the eighth argument of updateUserCircle.
                    if (mPostCoin?.isAdmin == true) {
                        viewModelBuiness.updateUserCircle(
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            mBuinessId.toString(),
                            findViewById<TagLayout>(ViewIds.tagFlowCheck).isCheck(),
                            null,
                            null
                        )
                    }


                }
            }
        }

        findViewById<TagLayout>(ViewIds.tagDeepCheck)?.let { tag ->
            tag.getBtnSwitch()?.let { btn ->
                btn.setOnClickListener {
                    // Each tap sends the request without reading the switch state; the result
                    // observer below reloads the detail, which resets the switch from deepDark.
                    viewModelBuiness.openCircleDeepCheck(mBuinessId.toString())
                }
            }
        }

        viewModelBuiness.openCircleDeepCheckLV.observe(this) {
            if (it) {
                ToastUtil.toastShortMessage("操作成功")
            } else {
                ToastUtil.toastShortMessage("操作失败")
            }
            // Reloads after both success and failure so the switch matches the server.
            viewModel.userCircleDetail(mBuinessId.toString())
        }

        findViewById<TagLayout>(ViewIds.tagMember).setOnClickListener {
            startActivity(
                Intent(this, MemberActivity::class.java).apply {
                    putExtra("circleId", mBuinessId)
                }
            )
        }


        findViewById<TagLayout>(ViewIds.tagTransferGroup).setOnClickListener {
            val intent = Intent(this, TransferBuinessActivity::class.java)
            intent.putExtra("circleId", mBuinessId)
            startActivity(intent)
        }

        findViewById<TagLayout>(ViewIds.tagPost).setOnClickListener {
            val intent = Intent(this, PostManagementActivity::class.java)
            intent.putExtra("circleId", mBuinessId)
            startActivity(intent)
        }

        viewModelBuiness.saveAttentionCityLV.observe(this) {
            // The result is not used on this screen
        }

        viewModelBuiness.updateFollowPriceLV.observe(this) { result ->
            val (success, price, message) = result
            if (success && price != null) {
                currentFollowPrice = price
                tagFollowPrice.setRightText(FollowPriceHelper.formatDiamondPrice(price))
                ToastUtil.toastShortMessage("关注价格设置成功")
            } else if (!success) {
                ToastUtil.toastShortMessage(message ?: "关注价格设置失败")
            }
        }

    }

    /**
     * Trims each name, drops empty ones and keeps the first three: [" a ", "", "b", "c", "d"]
     * becomes ["a", "b", "c"].
     */
    private fun normalizedCircleTagNames(tagNames: List<String>?): List<String> {
        return tagNames.orEmpty()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .take(3)
    }

    /**
     * Resets to the collapsed state with the toggle hidden, then decides overflow only after
     * layout, since tvIntroduce.layout can be null before measuring.
     */
    private fun setIntroduceText(text: CharSequence?) {
        introduceExpanded = false
        introduceOverflow = false
        tvIntroduce.text = text ?: ""
        TextLinkHelper.linkify(tvIntroduce)
        applyIntroduceFoldState()
        tvIntroduceToggle.visibility = View.GONE
        tvIntroduce.post {
            val lineCount = tvIntroduce.layout?.lineCount ?: 0
            introduceOverflow = tvIntroduce.layout?.lineCount ?: 0 >= 2 &&
                lineCount > 0 &&
                (tvIntroduce.layout?.getEllipsisCount(lineCount - 1) ?: 0) > 0
            tvIntroduceToggle.visibility = if (introduceOverflow) View.VISIBLE else View.GONE
        }
    }
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so edits made in the child screens appear on return.
        viewModel.userCircleDetail(mBuinessId.toString())
        if (mData != null) {
            viewModelGroup.applyList(mBuinessId.toString(), 1, 99)
        } else {
            viewModelGroup.applyList(mBuinessId.toString(), 1, 99)
        }

        // Counts apply entries with status 0 and shows that count as the unread badge on the
        // new-flow row; a null list gives 0.
        viewModelGroup.circleApplyStateLV.observe(this) { it ->
            var notNum = 0
            it?.forEach { bean ->
                if (bean.status == 0) {
                    notNum += 1
                }
            }
            findViewById<TagLayout>(ViewIds.tagNewFlow).setUnRead(notNum)
        }
    }
    /**
     * Renders the admin avatars and nicknames and reports taps with the item and its adapter
     * position.
     */
    class UserGridAdapter(
        private val data: List<AdminVo>,
        private val onItemClick: ((AdminVo, Int) -> Unit)? = null
    ) : RecyclerView.Adapter<UserGridAdapter.ViewHolder>() {

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val ivAvatar: ImageView = view.findViewById(R.id.ivAvatar)
            val tvName: TextView = view.findViewById(R.id.tvName)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_user_grid, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = data[position]
            // Converts the 8dp corner radius to pixels for this screen's density; at a density of
            // 3.0 that is 24px.
            val radiusPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                holder.ivAvatar.context.resources.displayMetrics
            ).toInt()
            Glide.with(holder.ivAvatar)
                .load(item.headImage)
                .transform(RoundedCorners(radiusPx))
                .into(holder.ivAvatar)
            holder.tvName.text = item.nickName
            holder.itemView.setOnClickListener {
                onItemClick?.invoke(item, position)
            }
        }

        override fun getItemCount(): Int = data.size
    }

}
