/*
 * Collects a post for one or more business groups and queues it as a background task. Each picker
 * (groups, city, expiry, goods, folder item) opens another screen with its own request code.
 * onActivityResult writes the answer into shared fields: groupIds, pushCost, selectCityBean,
 * mType, expirationTimeType, goodsInfo and collect. The publish button reads those fields, checks
 * them, builds a parameter map and, after the user confirms, hands a Task to TaskManager.
 * PublishTaskListener is registered in onCreate and removed in onDestroy, and it reacts only to
 * the task stored in curTask.
 */
package com.welvozo.lanma.buinessgroup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.melmezo.lanma.R
import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.toHttpStr
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.BusinessGroupBean
import com.welvozo.lanma.bean.ShopGood
import com.welvozo.lanma.bean.task.Task
import com.welvozo.lanma.bean.task.TaskManager
import com.welvozo.lanma.bean.task.TaskType
import com.welvozo.lanma.buinessgroup.bean.HotCityBean
import com.welvozo.lanma.foldercollection.FileHomeActivity
import com.welvozo.lanma.foldercollection.bean.FolderBean
import com.welvozo.lanma.store.GoodManagerActivity
import com.welvozo.lanma.utils.ClickGuard

class PublicActivity : BaseActivity() {

    /**
     * Product chosen through request 1001. It is read only while mType is 0.
     */
    private var goodsInfo: ShopGood? = null
    /**
     * Folder item chosen through request 143. It is read only while mType is 1.
     */
    private var collect: FolderBean? = null
    private val llGoodsInfo by lazy {
        findViewById<ViewGroup>(R.id.ll_goods_info)
    }
    private val ivGoodsUrl by lazy {
        findViewById<ImageView>(R.id.iv_goods_url)
    }
    private val ivGoodsTitle by lazy {
        findViewById<TextView>(R.id.iv_goods_title)
    }
    private val tvGoodsPrice by lazy {
        findViewById<TextView>(R.id.tv_goods_price)
    }
    private val ivClose by lazy {
        findViewById<ImageView>(R.id.iv_close)
    }
    private val viewModel by lazy {
        createViewModel(BuinessGroupPostViewModel::class.java)
    }
    /**
     * Latest value delivered by postCoinLV.
     */
    private var postCoin: PostCoin? = null
    /**
     * Ids of the chosen groups. This stays null until request 103 returns a non-empty list, and
     * publishing is refused while it is null or empty.
     */
    private var groupIds: Array<Long>? = null
    /**
     * Task queued by the last confirmed publish. PublishTaskListener compares ids against it so it
     * reacts only to this screen's task.
     */
    var curTask: Task? = null
    private val taskListener by lazy {
        PublishTaskListener(this)
    }
    private val spanCount = 3
    /**
     * Sum of the numeric posting prices of the chosen groups. A value of 0 shows the plain confirm
     * prompt, and any other value shows the diamond cost.
     */
    private var pushCost = 0
    /**
     * Attachment kind: -1 for none, 0 for a product, 1 for a folder item. It is sent as jumpType
     * and decides which order fields are added.
     */
    private var mType = -1
    /**
     * Starts true, so a city is required until a group result says otherwise.
     */
    private var needSelectCity = true
    private var selectCityBean: HotCityBean? = null
    /**
     * Records which picker answered first: 0 means neither yet, 1 means groups, 2 means city. A
     * group's default city is filled in only in state 1, so a city the user picked first is not
     * overwritten.
     */
    private var selectState = 0
    override fun getContentLayoutId(): Int {
        return R.layout.activity_public_buiness_group
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Group picker result. An empty list leaves every earlier choice unchanged.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK && data != null) {
            if (selectState == 0) selectState = 1
            val buinessGroups = data.getSerializableExtra("buinessGroups") as ArrayList<BusinessGroupBean>
            if (buinessGroups.isNotEmpty()) {
                var group = ArrayList<Long>()
                val sb = StringBuffer()
                // A city is required if any chosen group has cityConcernType 2.
                needSelectCity = buinessGroups.any { it.cityConcernType == 2 }
                // The cost is reset so that picking groups again replaces the old total instead of
                // adding to it.
                pushCost = 0
                buinessGroups.forEachIndexed { index, businessGroupBean ->
                    group.add(businessGroupBean.id)
                    // Names are joined with commas, so groups A and B are shown as "A,B".
                    if (index != 0) sb.append(",")
                    // "UNLIMITED" adds nothing, and a price that is not a number is logged and
                    // skipped. For example, prices "5", "UNLIMITED" and "3" give a pushCost of 8.
                    if (businessGroupBean.circlePostingPrice != "UNLIMITED") {
                        try {
                            pushCost += businessGroupBean.circlePostingPrice.toInt()
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                    }
                    sb.append(businessGroupBean.name)
                }
                groupIds = group.toTypedArray()
                findViewById<TagLayout>(ViewIds.tagChooseGroup).setRightText(sb.toString())
                // The default city is applied only when a single group needs a city and groups
                // were picked before any city.
                if (needSelectCity && buinessGroups.size == 1 && selectState == 1) {
                    selectCityBean = buinessGroups[0].defaultCity
                    findViewById<TagLayout>(ViewIds.tagRegion)?.setRightText(selectCityBean?.cityName)
                }
                else if (!needSelectCity) {
                    selectCityBean = null
                    findViewById<TagLayout>(ViewIds.tagRegion)?.setRightText("")
                }
            }
        }


        // Expiry picker result. The returned label is turned into its code, so "一天" becomes "2".
        if (requestCode == 104 && resultCode == Activity.RESULT_OK && data != null) {
            val areas = data.getStringExtra("areas")
            expirationTimeType = parseExpireTime(areas.toString()).toString()
            findViewById<TagLayout>(ViewIds.tagChooseArea).setRightText(areas)
        }
        // Folder item result. It switches the post to a folder attachment.
        if (requestCode == 143 && resultCode == Activity.RESULT_OK) {
            collect = data?.getSerializableExtra("bobData") as FolderBean?;
            if (collect != null) {
                // A folder item shows the editor, hides the two picker buttons and fills the
                // shared preview card.
                mType = 1
                findViewById<EditText>(ViewIds.editContent).visibility = View.VISIBLE
                findViewById<Group>(ViewIds.selectView).visibility = View.GONE
                llGoodsInfo.visibility = View.VISIBLE
                GlideEngine.loadImage(ivGoodsUrl, collect?.collectImg);
                ivGoodsTitle.text = collect?.name
                // The price view is reused to show the folder item's upload location.
                tvGoodsPrice.text = "${collect?.uploadAddress}${collect?.uploadAreaAddress}"
            }
        }
        // Product result. It switches the post to a product attachment.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            goodsInfo = data?.getSerializableExtra("selected_data") as ShopGood;
            if (goodsInfo != null) {
                mType = 0
                findViewById<EditText>(ViewIds.editContent).visibility = View.VISIBLE
                findViewById<Group>(ViewIds.selectView).visibility = View.GONE
                llGoodsInfo.visibility = View.VISIBLE
                GlideEngine.loadImage(ivGoodsUrl, goodsInfo?.mainPicUrl?.toHttpStr());
                ivGoodsTitle.text = goodsInfo?.goodsName
                tvGoodsPrice.text = "价格:${goodsInfo?.minSellPrice}"
            }
        }
        // City picker result.
        if (requestCode == 149 && resultCode == RESULT_OK && data != null) {
            // A city picked before any group sets state 2, so a later single-group result keeps
            // this city.
            if (selectState == 0) selectState = 2
            selectCityBean = data.getSerializableExtra("regionSelectCity") as HotCityBean?
            findViewById<TagLayout>(ViewIds.tagRegion).setRightText(selectCityBean?.cityName?: "")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is paired with the removeListener call in onDestroy.
        TaskManager.addListener(taskListener)
        // Text passed in under "goodName" prefills the content box.
        intent.getStringExtra("goodName").let {
            if (!it.isNullOrEmpty()) {
                findViewById<EditText>(ViewIds.editContent).setText(it)
            }

        }
        topBar.configRightText("发布").setRightOnclickListener {
            // Repeated taps within the guard's interval are ignored.
            if(ClickGuard.isFastClick(1872067184)){
                return@setRightOnclickListener
            }
            // Checks run in this order: groups, content, then city. The first one that fails shows
            // a message and stops the publish.
            if (groupIds.isNullOrEmpty()) {
                ToastUtil.toastShortMessage("请选择圈子")
                return@setRightOnclickListener
            }
            val text = findViewById<EditText>(ViewIds.editContent).text
            if (text.isEmpty()) {
                ToastUtil.toastShortMessage("说点什么吧")
                return@setRightOnclickListener
            }
            if (needSelectCity) {
                if (selectCityBean == null) {
                    ToastUtil.toastShortMessage("请选择圈子发布城市")
                    return@setRightOnclickListener
                }
            }
            // Without a chosen city, cityId and cityName are sent as empty strings.
            val params = HashMap<String, Any>().apply {
                put("cityId", selectCityBean?.cityId?: "")
                put("cityName", selectCityBean?.cityName?: "")
                put("circleIds", groupIds!!)
                put("content", text.toString())
                put("jumpType", mType)
                put("effectiveTime", expirationTimeType)
                // When mType is -1, no order fields are added.
                when (mType) {
                    0 -> {
                        put("orderImage", goodsInfo?.mainPicUrl.toString())
                        put("orderName", goodsInfo?.goodsName.toString())
                        put("orderNumber", goodsInfo?.goodsId.toString())
                        put("orderPrice", goodsInfo?.minSellPrice.toString())
                        put("orderSynopsis", "")
                    }

                    1 -> {
                        put("orderImage", collect?.collectImg.toString())
                        put("orderName", collect?.name.toString())
                        put("orderNumber", collect?.id.toString())
                        // For a folder item, orderPrice carries its description.
                        put("orderPrice", collect?.description.toString())
                        put("location", "${collect?.uploadAddress}${collect?.uploadAreaAddress}")
                    }
                }
            }
            // The task is queued only after the user confirms. The screen waits for it: the task
            // listener closes it on success and keeps it open on failure.
            showConsumHint(0) {
                showProgress()
                val task = Task(TaskType.TYPE_BUINESS_GROUP, params)
                curTask = task
                TaskManager.addTask(task)
                task.start()
            }
        }


        // Closing the preview sets mType to -1, so publish ignores any kept goodsInfo or collect.
        ivClose.setOnClickListener {
            mType = -1
            findViewById<Group>(ViewIds.selectView).visibility = View.VISIBLE
            llGoodsInfo.visibility = View.GONE
            findViewById<EditText>(ViewIds.editContent).visibility = View.GONE
        }
        // The current expiry code is passed so the chooser can show it as selected.
        findViewById<TagLayout>(ViewIds.tagChooseArea).setOnClickListener {
            val intent = Intent(this@PublicActivity, ChooseTimeActivity::class.java)
            intent.putExtra("selectedTime", expirationTimeType)
            startActivityForResult(intent, 104)
        }
        findViewById<TagLayout>(ViewIds.tagChooseGroup).setOnClickListener {
            startActivityForResult(
                Intent(this@PublicActivity, ChooseBusinessGroupActivity::class.java), 103)
        }
        findViewById<TagLayout>(ViewIds.tagRegion)?.setOnClickListener {
            startActivityForResult(Intent(this, BusinessSelectCityActivity::class.java), 149)
        }
        findViewById<EditText>(ViewIds.editContent).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Shows the current length against 600, for example "12/600".
                findViewById<TextView>(ViewIds.tvNum).text = "${s?.length}/600"
            }
        })

        // Observing starts before the fetch, so the fetched value is received.
        viewModel.postCoinLV.observe(this) {
            this.postCoin = it
        }
        viewModel.getBuinessGroupPostCoin()
        findViewById<TextView>(ViewIds.tvSelectGoods).setOnClickListener {
            val intent = Intent(
                this@PublicActivity,
                GoodManagerActivity::class.java
            )
            intent.putExtra("type", 1) // Pass a value as an extra
            startActivityForResult(intent, 1001)
        }
        findViewById<TextView>(ViewIds.tvSelectFile).setOnClickListener {
            val intent = Intent(
                this@PublicActivity,
                FileHomeActivity::class.java
            )
            intent.putExtra("isEdit", true) // Pass a value as an extra
            startActivityForResult(intent, 143)
        }
        // The starting label matches the default expirationTimeType of "1".
        findViewById<TagLayout>(ViewIds.tagChooseArea).setRightText("一小时")
    }

    override fun onDestroy() {
        super.onDestroy()
        TaskManager.removeListener(taskListener)
    }

    /**
     * block runs only when the positive button is pressed. Cancelling or tapping outside closes
     * the dialog without publishing.
     */
    private fun showConsumHint(type: Int, block: () -> Unit) {
        TUIKitDialog(this)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle(getString(R.string.notify))
            .setDialogWidth(0.75f)
            .setContent(
                if (pushCost == 0) "确认发布？"
                else "本次发帖需消耗${pushCost}个钻石，确认发布？"
            )
            .setPositiveButton(getString(R.string.sure)) {
                block.invoke()
            }.setNegativeButton(getString(R.string.cancel), null)
            .show()
    }

    private var expirationTimeType = "1" //1一小时、2一天、3一周、4一月、5一年、6长期
    /**
     * 解析时间文本，返回对应的整数
     * 规则：
     * - "一小时" → 1
     * - "一天"   → 2
     * - "一周"   → 3
     * - "一月"   → 4
     * - "一年"   → 5
     * - "长期"   → 6
     * - 不包含有效信息 → null
     *
     * @param input 输入的时间文本
     * @return 对应的整数或null
     */
    fun parseExpireTime(input: String): Int? {
        // Checks run in this order and the first match wins, so text containing several labels
        // maps to the earliest one listed.
        return when {
            input.contains("一小时") -> 1
            input.contains("一天") -> 2
            input.contains("一周") -> 3
            input.contains("一月") -> 4
            input.contains("一年") -> 5
            input.contains("长期") -> 6
            else -> null
        }
    }

}
