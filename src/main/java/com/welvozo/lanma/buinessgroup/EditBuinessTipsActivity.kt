/*
 * Lets the user add one reminder word of at most five characters to a circle membership config and
 * save it. onCreate reads "businessId" and "groupKeyWord" from the intent, prefills the input, and
 * requests the config. circleConfigLV stores the config in mConfigData, which the save button uses
 * to rebuild the full update call. A true result on createLV shows a toast and closes the screen.
 */
package com.welvozo.lanma.buinessgroup

import android.os.Bundle
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.BusinessConfigBean

class EditBuinessTipsActivity : BaseActivity() {
    private var groupKey: String? = null
    private var businessId : String? = null

    private val viewModel: BusinessGroupViewModel by lazy { createViewModel(BusinessGroupViewModel::class.java) }

    /**
     * 保存数据
     */
    private var mConfigData: BusinessConfigBean? = null
    /**
     * The getter returns true, so the save handler passes the membership check and the input and
     * right button stay enabled at full alpha.
     */
    private val canEditReminderWord: Boolean
        get() {
            return true
        }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_edit_buiness_tips
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        businessId = intent.getStringExtra("businessId")
        groupKey = intent.getStringExtra("groupKeyWord")

        topBar.setTitle("设置提示词").configRightText("保存").setRightOnclickListener {
            // 保存按钮
            if (!canEditReminderWord) {
                ToastUtil.toastShortMessage("该功能为会员功能,请前往开启会员")
                return@setRightOnclickListener
            }

            // The text is trimmed before the length check, so "  abc  " counts as three
            // characters.
            val saveValue = findViewById<EditText>(ViewIds.et_tips)?.text?.trim()?.toString() ?: ""
            if (saveValue.isEmpty()) {
                ToastUtil.toastShortMessage("请输入提示词")
                return@setRightOnclickListener
            }
            // Length counts UTF-16 units, so a six-character word is refused here.
            if (saveValue.length > 5) {
                ToastUtil.toastShortMessage("提示词不能超过5个字")
                return@setRightOnclickListener
            }
            // Saving is refused until circleConfigLV has delivered a config. Every argument except
            // the entered reminder word is copied from that config.
            val curData = mConfigData
            if (curData == null) {
                ToastUtil.toastShortMessage("数据未加载完成，请稍后重试")
                return@setRightOnclickListener
            }
            // The new word is appended to the stored collection, with null treated as empty, so
            // existing ["a"] plus input "b" sends ["a", "b"].
            viewModel.updateCircleMember(
                    curData.circleId ?: "",
                    curData.id ?: "",
                    curData.isBlockPosts,
                    curData.isBlockReminderPosts,
                    curData.isBlockSeenPosts,
                    curData.isNewPostNotice,
                    curData.isReminderWord,
                    curData.reminderWord.orEmpty() + saveValue,
                    curData.lookMyPost.toString(),
                    curData.userId,
                    curData.remarks
            )
        }
        val canEditReminderWord = canEditReminderWord
        val canClick = canEditReminderWord
        val curRightAlpha: Float = if (canClick) 1f else 0.45f
        topBar.tvRight.alpha = curRightAlpha
        findViewById<EditText>(ViewIds.et_tips)?.isEnabled = canClick
        findViewById<EditText>(ViewIds.et_tips)?.alpha = if (canEditReminderWord) 1f else 0.55f

        // A null groupKey also passes this check and is handed to setText.
        if (groupKey != ""){
            findViewById<EditText>(ViewIds.et_tips).setText(groupKey)
        }

        // 先请求接口获取数据
        viewModel.getCircleMember(businessId.toString())

        viewModel.apply {
            // A null config is ignored, so any earlier mConfigData stays in place.
            circleConfigLV.observe(this@EditBuinessTipsActivity) {
                if (it != null) {
                    mConfigData = it
                    if (mConfigData?.reminderWord?.size ?: 0 > 0){
                    }
                }
            }

            createLV.observe(this@EditBuinessTipsActivity) {
                val success = it.first
                // A false result does nothing, so the screen stays open with no message.
                if (success) {
                    ToastUtil.toastShortMessage("新增成功!")
                    finish()
                }
            }
        }
        // The tips grid lays out four items per row.
        findViewById<RecyclerView>(ViewIds.rvEditeTips).layoutManager = GridLayoutManager(this, 4)
    }
}
