/*
 * Shows and edits one member's settings for a business circle. onCreate reads the circle from the
 * "buiness" extra to fill in the avatar, the name and a foldable introduction, then wires up every
 * control; onResume asks BusinessGroupViewModel for the member config, and the circleConfigLV
 * observer stores it in mConfigData and fills in the controls. Each switch, the VIP picker and
 * reminder-word removal change one field of mConfigData and resend the whole record through
 * updateCircleMember. A default-city choice comes back through onActivityResult with request code
 * 149 and goes to BusinessCityViewModel, and a successful result starts a fresh member fetch.
 */
package com.welvozo.lanma.buinessgroup

import textlink.TextLinkHelper
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.BusinessConfigBean
import com.welvozo.lanma.bean.BusinessGroupBean
import com.welvozo.lanma.buinessgroup.adapter.TagAdapter
import com.welvozo.lanma.buinessgroup.bean.HotCityBean
import com.welvozo.lanma.buinessgroup.viewmodel.BusinessCityViewModel

class BuinessSettingActivity : BaseActivity() {

    /**
     * Created lazily on first use, so the observers registered in onCreate and the fetch in
     * onResume share one instance.
     */
    private val viewModel: BusinessGroupViewModel by lazy { createViewModel(BusinessGroupViewModel::class.java) }
    /**
     * Used only for the default-city requests; its dateDefaultCityLV result ends the progress
     * indicator started in onActivityResult.
     */
    private val businessCityViewModel: BusinessCityViewModel by lazy {
        createViewModel(
            BusinessCityViewModel::class.java
        )
    }

    /**
     * Holds the popup currently shown by showChooseVip so an item click can dismiss it; each call
     * to showChooseVip replaces it with a new popup.
     */
    private var moreMenuDialog: PopupWindow? = null
    /**
     * One adapter is reused across popups; showChooseVip reloads its eight rows and replaces its
     * click listener every time, so the listener always refers to the TagLayout that opened the
     * latest popup.
     */
    private val chooseVipAdapter by lazy {
        object : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            override fun convert(holder: BaseViewHolder, item: String) {
                holder.setText(android.R.id.text1, item)
            }
        }
    }
    /**
     * Shows the reminder words in a four-column grid; the config observer replaces its contents,
     * and its onItemClick handles removal.
     */
    var tagAdapter: TagAdapter = TagAdapter()
    /**
     * The circle passed in by the caller; its id is the key for getCircleMember, both in onResume
     * and after a default city is saved.
     */
    private var mData: BusinessGroupBean? = null
    /**
     * This stays null until circleConfigLV delivers, and the click handlers send nothing until it
     * has arrived.
     */
    internal var mConfigData: BusinessConfigBean? = null

    /**
     * True while the introduction shows every line; setIntroduceText resets it to false for each
     * new text.
     */
    private var introduceExpanded = false
    /**
     * Set after layout when the two-line introduction was cut off; the toggle is shown, and reacts
     * to clicks, only while this is true.
     */
    private var introduceOverflow = false

    /**
     * Switches the introduction between unlimited lines and two lines ending in an ellipsis, and
     * sets the toggle label to match.
     */
    private fun applyIntroduceFoldState() {
        if (introduceExpanded) {
            findViewById<TextView>(ViewIds.tvGroupOriginName).apply {
                maxLines = Int.MAX_VALUE
                ellipsize = null
            }
            findViewById<TextView>(ViewIds.tvGroupOriginNameToggle).text = "收起"
        } else {
            findViewById<TextView>(ViewIds.tvGroupOriginName).apply {
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
            }
            findViewById<TextView>(ViewIds.tvGroupOriginNameToggle).text = "展开"
        }
    }

    /**
     * Resets the fold state, sets and linkifies the text, and shows it folded with the toggle
     * hidden. Overflow can only be measured once the TextView has a layout, so the check is posted
     * to run after the next layout pass.
     */
    private fun setIntroduceText(text: CharSequence?) {
        introduceExpanded = false
        introduceOverflow = false
        findViewById<TextView>(ViewIds.tvGroupOriginName).text = text ?: ""
        TextLinkHelper.linkify(
            findViewById<TextView>(ViewIds.tvGroupOriginName)
        )
        applyIntroduceFoldState()
        // Hidden until the posted check proves the text overflows, so a short introduction never
        // shows a toggle.
        findViewById<TextView>(ViewIds.tvGroupOriginNameToggle).visibility = View.GONE
        // Example: a text that wraps to four lines is laid out as two lines at maxLines 2, and the
        // second line has ellipsized characters; the ellipsis count is above zero, so the toggle
        // becomes visible. A one-line text fails the lineCount >= 2 test and leaves the toggle
        // hidden.
        findViewById<TextView>(ViewIds.tvGroupOriginName).post {
            val layout = findViewById<TextView>(ViewIds.tvGroupOriginName).layout
            // A null layout gives 0 lines, and the layout != null test below then keeps overflow
            // false.
            val lines = layout?.lineCount ?: 0
            introduceOverflow =
                layout != null && layout.lineCount >= 2 && layout.getEllipsisCount(lines - 1) > 0
            findViewById<TextView>(ViewIds.tvGroupOriginNameToggle).visibility =
                if (introduceOverflow) View.VISIBLE else View.GONE
        }
    }


    override fun getContentLayoutId(): Int {
        return R.layout.activity_buiness_setting
    }

    /**
     * Handles only the default-city picker started with request code 149, and only a RESULT_OK
     * reply that carries data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 149 && resultCode == Activity.RESULT_OK && data != null) {
            val clearDefault =
                data.getBooleanExtra(
                    "KEY_REGION_CLEAR_DEFAULT_CITY",
                    false
                )
            // A null city counts the same as an explicit clear request.
            val defaultCity =
                data.getSerializableExtra("regionSelectCity") as HotCityBean?

            findViewById<TagLayout>(ViewIds.tagSetDefaultCity)?.setRightText(
                defaultCity?.cityName ?: ""
            )

            // The matching hideProgress runs in the dateDefaultCityLV observer in onCreate.
            showProgress()
            // Example: a reply with KEY_REGION_CLEAR_DEFAULT_CITY true and any city clears the
            // default; a reply with the flag false and a city set updates it. The label above has
            // already been changed before either request is sent.
            if (clearDefault || defaultCity == null) {
                businessCityViewModel.clearDefaultCity(
                    circleId = mConfigData?.circleId
                )
            } else {
                businessCityViewModel.updateDefaultCity(
                    circleId = mConfigData?.circleId,
                    defaultCity = defaultCity
                )
            }
        }
    }

    /**
     * Opens a 110dp by 200dp popup listing "不限" and VIP1 to VIP7 beneath the given row. Each row's
     * position is both its label index and the lookMyPost value that is sent, so position 0 means
     * no limit and position 3 means VIP3.
     */
    private fun showChooseVip(v: TagLayout) {
        val popWidth = ScreenUtil.dip2px(110f)
        val popHeight = ScreenUtil.dip2px(200f)
        val contentView = layoutInflater.inflate(R.layout.layout_choose_vip, null)
        contentView.findViewById<RecyclerView>(ViewIds.rvVipList).apply {
            layoutManager =
                LinearLayoutManager(this@BuinessSettingActivity, RecyclerView.VERTICAL, false)
            adapter = chooseVipAdapter
        }
        chooseVipAdapter.setNewInstance(
            mutableListOf(
                "不限", "VIP1", "VIP2", "VIP3", "VIP4", "VIP5", "VIP6", "VIP7"
            )
        )
        // Dismisses first, so the popup closes even when no config has arrived yet and nothing is
        // sent.
        chooseVipAdapter.setOnItemClickListener { adapter, view, position ->
            moreMenuDialog?.dismiss()
            if (mConfigData == null) return@setOnItemClickListener
            v.setRightText(chooseVipAdapter.data[position])
            mConfigData?.lookMyPost = position
            // Sends the full member record with only the look-my-post level changed, passing the
            // position as a string, for example "3" for VIP3.
            viewModel.updateCircleMember(
                mConfigData?.circleId.toString(),
                mConfigData?.id.toString(),
                mConfigData!!.isBlockPosts,
                mConfigData!!.isBlockReminderPosts,
                mConfigData!!.isBlockSeenPosts,
                mConfigData!!.isNewPostNotice,
                mConfigData!!.isReminderWord,
                mConfigData?.reminderWord,
                position.toString(),
                mConfigData!!.userId,
                mConfigData?.remarks
            )
        }


        // Outside-touchable plus focusable lets a tap outside or the back key dismiss the popup.
        moreMenuDialog = PopupWindow(contentView, popWidth, popHeight).apply {
            isOutsideTouchable = true
            isFocusable = true
        }
        // The x offset lines up the popup's right edge with the row's right edge: with a 330px
        // popup and a 1080px row the offset is 750.
        moreMenuDialog?.showAsDropDown(v, -popWidth + v.width, 0)
    }

    /**
     * Returns true unconditionally; every reminder-word control checks this gate before acting,
     * and updateReminderWordVipState uses it to set enabled state and opacity.
     */
    private fun canEditReminderWord(): Boolean = true

    /**
     * Dims and disables the reminder-word switch, the add button and the word grid when the gate
     * is false. The prompt-words switch stays enabled at full opacity whatever the gate returns.
     */
    private fun updateReminderWordVipState() {
        val enabled = canEditReminderWord()
        findViewById<TagLayout>(ViewIds.tagBlockPostsWithoutReminderWords)?.setSwitchEnabled(enabled)
        findViewById<TagLayout>(ViewIds.tagBlockPostsWithoutReminderWords)?.alpha =
            if (enabled) 1f else 0.45f
        findViewById<TagLayout>(ViewIds.tagCirclePromptWords)?.setSwitchEnabled(true)
        findViewById<TagLayout>(ViewIds.tagCirclePromptWords)?.alpha = 1f
        findViewById<Button>(ViewIds.btn_add_tips)?.isEnabled = enabled
        findViewById<Button>(ViewIds.btn_add_tips)?.alpha = if (enabled) 1f else 0.45f
        findViewById<RecyclerView>(ViewIds.rvTips)?.alpha = if (enabled) 1f else 0.55f
    }


    /**
     * Wires the controls first; the config itself arrives later through circleConfigLV after
     * onResume fetches it, so handlers that send updates check mConfigData before using it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("圈子设置")
        findViewById<TextView>(ViewIds.tvGroupOriginNameToggle).setOnClickListener {
            // Ignores taps when the introduction fits in two lines, even if the toggle were
            // visible.
            if (!introduceOverflow) return@setOnClickListener
            introduceExpanded = !introduceExpanded
            applyIntroduceFoldState()
        }
        // On API 33 and above the typed overload is used; older versions use the untyped call with
        // a safe cast, which yields null for a missing or wrong-typed extra.
        mData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("buiness", BusinessGroupBean::class.java)
        } else {
            (intent.getSerializableExtra("buiness") as? BusinessGroupBean)
        }
        // With no circle extra the avatar, name and introduction stay empty, and every later fetch
        // uses mData?.id.
        mData?.let { businessGroupBean ->

            Glide.with(findViewById<ImageView>(ViewIds.ivAvatar))
                .load(mData?.headImg)
                .transform(RoundedCorners(30))
                .into(findViewById<ImageView>(ViewIds.ivAvatar))

            findViewById<TextView>(ViewIds.tvGroupName).text = mData?.name
            setIntroduceText(mData?.introduce)
        }

        // The listener sits on the inner switch, so the new state is read from the switch after
        // the click has toggled it.
        findViewById<TagLayout>(ViewIds.tagBlockAllCircles)?.btnSwitch
            ?.setOnClickListener {
                if (mConfigData == null) return@setOnClickListener
                mConfigData?.isBlockPosts =
                    findViewById<TagLayout>(ViewIds.tagBlockAllCircles)?.btnSwitch?.isChecked ?: false

                viewModel.updateCircleMember(
                    mConfigData?.circleId.toString(),
                    mConfigData?.id.toString(),
                    mConfigData!!.isBlockPosts,
                    mConfigData!!.isBlockReminderPosts,
                    mConfigData!!.isBlockSeenPosts,
                    mConfigData!!.isNewPostNotice,
                    mConfigData!!.isReminderWord,
                    mConfigData?.reminderWord,
                    mConfigData?.lookMyPost.toString(),
                    mConfigData!!.userId,
                    mConfigData?.remarks
                )
            }

        findViewById<TagLayout>(ViewIds.tagBlockPostsWithoutReminderWords)?.btnSwitch
            ?.setOnClickListener {
                // When the gate is false, the switch is set back to the stored value so that the
                // UI does not show a change that was never sent.
                val enabled = canEditReminderWord()
                if (!enabled) {
                    findViewById<TagLayout>(ViewIds.tagBlockPostsWithoutReminderWords)
                        ?.setCheck(mConfigData?.isBlockReminderPosts ?: false)
                    ToastUtil.toastShortMessage("该功能为会员功能,请前往开启会员")
                    return@setOnClickListener
                }

                // The gate check runs before this null check, so a user without access gets the
                // toast even before the config loads.
                if (mConfigData == null) return@setOnClickListener
                mConfigData?.isBlockReminderPosts =
                    findViewById<TagLayout>(ViewIds.tagBlockPostsWithoutReminderWords)?.isCheck
                        ?: false

                viewModel.updateCircleMember(
                    mConfigData?.circleId.toString(),
                    mConfigData?.id.toString(),
                    mConfigData!!.isBlockPosts,
                    mConfigData!!.isBlockReminderPosts,
                    mConfigData!!.isBlockSeenPosts,
                    mConfigData!!.isNewPostNotice,
                    mConfigData!!.isReminderWord,
                    mConfigData?.reminderWord,
                    mConfigData?.lookMyPost.toString(),
                    mConfigData!!.userId,
                    mConfigData?.remarks
                )
            }

        findViewById<TagLayout>(ViewIds.tagOpenNewPostNotification)?.btnSwitch
            ?.setOnClickListener {
                // Both branches depend on mConfigData; when it is null the safe calls skip the
                // write and nothing is sent.
                mConfigData?.isNewPostNotice =
                    findViewById<TagLayout>(ViewIds.tagOpenNewPostNotification)?.isCheck ?: false

                mConfigData?.let {
                    it.isNewPostNotice =
                        findViewById<TagLayout>(ViewIds.tagOpenNewPostNotification)?.isCheck
                            ?: false
                    viewModel.updateCircleMember(
                        it.circleId.toString(),
                        it.id.toString(),
                        it.isBlockPosts,
                        it.isBlockReminderPosts,
                        it.isBlockSeenPosts,
                        it.isNewPostNotice,
                        it.isReminderWord,
                        it.reminderWord,
                        it.lookMyPost.toString(),
                        it.userId,
                        it.remarks
                    )
                }
            }

        findViewById<TagLayout>(ViewIds.tagCirclePromptWords)?.btnSwitch
            ?.setOnClickListener {
                // Unlike the other switches, this one has no gate check: the prompt-words toggle
                // is always sent.
                mConfigData?.let {
                    it.isReminderWord =
                        findViewById<TagLayout>(ViewIds.tagCirclePromptWords)?.isCheck ?: false
                    viewModel.updateCircleMember(
                        it.circleId.toString(),
                        it.id.toString(),
                        it.isBlockPosts,
                        it.isBlockReminderPosts,
                        it.isBlockSeenPosts,
                        it.isNewPostNotice,
                        it.isReminderWord,
                        it.reminderWord,
                        it.lookMyPost.toString(),
                        it.userId,
                        it.remarks
                    )
                }
            }

        // Runs once before any config exists, so the controls start in the gated state; the
        // observer runs it again after each config arrives.
        updateReminderWordVipState()



        // Opens the VIP popup anchored to this row.
        findViewById<TagLayout>(ViewIds.tagCondition).setOnClickListener {
            showChooseVip(findViewById(ViewIds.tagCondition))
        }


        // The positive button's SaveNotesListener receives this activity; the config observer
        // shows the saved remark once the record is fetched again.
        findViewById<TagLayout>(ViewIds.tagBuinessNotes).setOnClickListener {
            TUIKitDialog(this)
                .builder()
                .setCancelable(true)
                .setCancelOutside(true)
                .setTitle("设置圈子备注")
                .showEdit(
                    "请输入备注名称"
                )
                .setDialogWidth(0.75f)
                .setPositiveButton2(
                    getString(R.string.sure),
                    SaveNotesListener(this)
                )
                .setNegativeButton(
                    getString(R.string.cancel)
                ) { }
                .show()
        }

        findViewById<RecyclerView>(ViewIds.rvTips).apply {
            layoutManager = GridLayoutManager(this@BuinessSettingActivity, 4)
            adapter = tagAdapter
        }

        // A null emission is ignored. Switches are only ever set to checked here; a false flag
        // leaves the switch in whatever state it already had.
        viewModel.circleConfigLV.observe(this@BuinessSettingActivity) {
            if (it != null) {
                mConfigData = it
                if (!mConfigData?.remarks.isNullOrEmpty()) {
                    findViewById<TagLayout>(ViewIds.tagBuinessNotes).setRightText(mConfigData?.remarks)
                }
                if (it.isBlockPosts) {
                    findViewById<TagLayout>(ViewIds.tagBlockAllCircles).apply {
                        setIsClick(true)
                        setCheck(true)
                    }
                }

                if (it.isBlockReminderPosts) {
                    findViewById<TagLayout>(ViewIds.tagBlockPostsWithoutReminderWords).apply {
                        setIsClick(true)
                        setCheck(true)
                    }
                }
                if (it.isNewPostNotice) {
                    findViewById<TagLayout>(ViewIds.tagOpenNewPostNotification).apply {
                        setIsClick(true)
                        setCheck(true)
                    }
                }

                // Reverses the popup mapping: lookMyPost 3 shows "VIP3", and 0 shows "不限".
                if (it.lookMyPost != 0) {
                    findViewById<TagLayout>(ViewIds.tagCondition).apply {
                        setRightText(
                            "VIP" + it.lookMyPost
                        )
                    }
                } else {
                    findViewById<TagLayout>(ViewIds.tagCondition).apply {
                        setRightText(
                            "不限"
                        )
                    }
                }


                if (it.isReminderWord) {
                    findViewById<TagLayout>(ViewIds.tagCirclePromptWords).apply {
                        setIsClick(true)
                        setCheck(true)
                    }
                }


                // The adapter's contents are replaced with the fetched list on each emission, so
                // refetching in onResume does not duplicate words. A null list leaves the grid as
                // it was.
                it.reminderWord?.let { words ->
                    if (tagAdapter.itemCount != 0) {
                        tagAdapter.setList(null)
                        tagAdapter.addData(words)
                    } else {
                        tagAdapter.addData(words)
                    }
                }

                // Any non-null remark is shown, including an empty one, which overwrites the label
                // set above.
                if (it.remarks != null) {
                    findViewById<TagLayout>(ViewIds.tagBuinessNotes).setRightText(it.remarks)
                }

                updateReminderWordVipState()

                it.defaultCity?.let { defaultCity ->
                    findViewById<TagLayout>(ViewIds.tagSetDefaultCity)?.setRightText(
                        defaultCity.cityName
                    )
                }
                // Only the first followed city is shown; an empty or null list clears the label.
                if (!it.concernCity.isNullOrEmpty()) {
                    findViewById<TagLayout>(ViewIds.tagSetFollowRegion)?.setRightText(
                        it.concernCity!![0].cityName
                    )
                } else {
                    findViewById<TagLayout>(ViewIds.tagSetFollowRegion)?.setRightText("")
                }
            }
        }

        // 监听商圈设置默认城市的结果（用于刷新“默认城市”展示）
        businessCityViewModel.dateDefaultCityLV.observe(this@BuinessSettingActivity) {
            // Runs on both success and failure; only success shows a toast and refetches so the
            // config observer redraws the default city.
            hideProgress()
            if (it) {
                ToastUtil.toastShortMessage("设置成功")
                viewModel.getCircleMember(mData?.id.toString())
            }
        }

        // add reminder words
        findViewById<Button>(ViewIds.btn_add_tips).setOnClickListener {
            if (!canEditReminderWord()) {
                ToastUtil.toastShortMessage("该功能为会员功能,请前往开启会员")
                return@setOnClickListener
            }

            // No result is awaited; the reminder words are read again by the onResume fetch when
            // the user comes back.
            startActivity(
                Intent(this, CircleReminderWordSettingActivity::class.java).apply {
                    putExtra("businessId", mConfigData?.circleId)
                }
            )
        }

        // Only a position value of 0 is handled, and it removes the tapped word; any other value
        // does nothing.
        tagAdapter.onItemClick = setOnItemClick@{ position, itemData ->
            if (!canEditReminderWord()) {
                ToastUtil.toastShortMessage("该功能为会员功能,请前往开启会员")
                return@setOnItemClick
            }

            when (position) {
                0 -> {
                    val reminder = mConfigData?.reminderWord
                    // This copies the stored list, and the copy is written back to
                    // mConfigData.reminderWord so later requests carry the removal.
                    val mutable = ArrayList(reminder as Collection<String>)
                    // The word is removed from both the copy and the grid only if it is present,
                    // but the update is sent either way.
                    if (mutable.contains(itemData)) {
                        mutable.remove(itemData)
                        tagAdapter.remove(itemData)
                    }
                    mConfigData?.reminderWord = mutable
                    viewModel.updateCircleMember(
                        mConfigData?.circleId.toString(),
                        mConfigData?.id.toString(),
                        mConfigData!!.isBlockPosts,
                        mConfigData!!.isBlockReminderPosts,
                        mConfigData!!.isBlockSeenPosts,
                        mConfigData!!.isNewPostNotice,
                        mConfigData!!.isReminderWord,
                        mutable,
                        mConfigData?.lookMyPost.toString(),
                        mConfigData!!.userId,
                        mConfigData?.remarks
                    )
                }
            }

        }

        //关注的商圈
        findViewById<TagLayout>(ViewIds.tagSetFollowRegion)?.setOnClickListener {
            // Does nothing until the config has loaded. The followed cities are copied into an
            // ArrayList so they can go into the intent as a Serializable extra, and the new list
            // is picked up by the onResume fetch.
            mConfigData?.let {
                val intent = Intent(this, BusinessSelectCityActivity::class.java).apply {
                    putExtra(
                        "regionSelectCity",
                        ArrayList(it.concernCity ?: arrayListOf())
                    )
                    putExtra("circleId", it.circleId)
                    putExtra("isSetFollow", true)
                }
                startActivity(intent)
            }
        }

        //设置默认商圈
        findViewById<TagLayout>(ViewIds.tagSetDefaultCity)?.setOnClickListener {
            // Started for a result with request code 149, which onActivityResult matches to apply
            // the chosen default city.
            mConfigData?.let {
                val intent = Intent(this, BusinessSelectCityActivity::class.java).apply {
                    putExtra("isSetDefault", true)
                    putExtra("regionDefaultCity", it.defaultCity)
                    putExtra("circleId", it.circleId)
                }

                startActivityForResult(intent, 149)
            }
        }

    }


    /**
     * Fetches on every return to the screen, so changes made in the reminder-word and city screens
     * appear without those screens returning a result.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getCircleMember(mData?.id.toString())
    }
}
