/*
 * Collects a circle's name and introduction and either creates a new circle after a diamond-cost
 * confirmation, or submits changes to the existing circle passed in as "mData". The price and
 * balance may arrive as intent extras. If no price arrives and nothing is being edited, the view
 * model is asked for render data, which lands in curCreateRender and supplies the price the
 * confirmation dialog shows. Creation results come back through createLV and edit results through
 * saveAttentionCityLV; on success each sets RESULT_OK and finishes. Each request shows progress
 * first, and the matching observer hides it.
 */
package com.welvozo.lanma.buinessgroup

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.melmezo.lanma.R
import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.CreateGroupRender

class CreateBusinessGroupActivity : BaseActivity() {
    private var curCreateRender: CreateGroupRender? = null
    /**
     * Null when the extra is absent or is not a PostCoin, and null puts the screen in create mode.
     */
    private val editData by lazy { intent.getSerializableExtra("mData") as? PostCoin }
    private val viewModel: BusinessGroupViewModel by lazy { createViewModel(BusinessGroupViewModel::class.java) }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_create_buiness_group
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("创建圈子").setBackgroundColor(Color.TRANSPARENT)
        // The second key is read only when the first is absent; the balance falls back to an empty
        // string.
        val curCreatePrice = intent.getStringExtra(EXTRA_CREATE_RENDER_PRICE) ?: intent.getStringExtra("extra_circle_price_text")
        val curCreateBalance = intent.getStringExtra(EXTRA_CREATE_RENDER_BALANCE) ?: ""
        // The render is built only from a non-empty price; otherwise it stays null until the fetch
        // at the end of onCreate fills it.
        if (!curCreatePrice.isNullOrEmpty()) {
            curCreateRender = CreateGroupRender(curCreateBalance, curCreatePrice)
        }

        viewModel.apply {
            createLV.observe(this@CreateBusinessGroupActivity) { pair ->
                hideProgress()
                // A null first counts as failure, and failure only hides the progress, with no
                // message shown.
                val success = pair.first ?: false
                val msg = pair.second
                if (success) {
                    setResult(Activity.RESULT_OK)
                    ToastUtil.toastShortMessage("创建成功")
                    finish()
                }
            }
        }

        findViewById<TextView>(ViewIds.tvSure).setOnClickListener {
            val groupName = findViewById<EditText>(ViewIds.editTitle).text.toString()
            val groupDesc = findViewById<EditText>(ViewIds.editDesc).text.toString()
            // isOpen is used only on the create path; an update sends just the name, the
            // introduction and the circle id.
            val isOpen = findViewById<TagLayout>(ViewIds.tagOpen).isCheck()

            if (groupName.isEmpty()) {
                ToastUtil.toastShortMessage("请输入名称")
                return@setOnClickListener
            }
            if (groupDesc.isEmpty()) {
                ToastUtil.toastShortMessage("请输入介绍")
                return@setOnClickListener
            }

            // Opened with "mData" (from the circle's detail, or after a failed review) the screen
            // edits that circle: name and introduction go back for review.
            val editing = editData
            if (editing != null) {
                showProgress()
                viewModel.updateUserCircle(introduce = groupDesc, name = groupName, id = editing.id)
            } else {
                showSureHint(groupName, groupDesc, isOpen)
            }
        }
        editData?.let {
            topBar.setTitle("编辑圈子")
            findViewById<EditText>(ViewIds.editTitle).setText(it.name)
            findViewById<EditText>(ViewIds.editDesc).setText(it.introduce)
            // This observer is registered only in edit mode, so update results are handled only
            // when editData is present.
            viewModel.saveAttentionCityLV.observe(this) { success ->
                hideProgress()
                if (success) {
                    setResult(Activity.RESULT_OK)
                    ToastUtil.toastShortMessage("提交成功，等待审核")
                    finish()
                }
            }
        }

        findViewById<EditText>(ViewIds.editDesc).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The counter shows the current length against 400, e.g. 37 characters give
                // "37/400"; it does not stop further typing.
                findViewById<TextView>(ViewIds.tvNum).text = "${s?.length}/400"
            }

        })

        viewModel.apply {
            createGroupRenderLV.observe(this@CreateBusinessGroupActivity) { triple ->
                hideProgress()
                val success = triple.first
                // A null or false first is treated as failure: the third value, or the fallback
                // text, is shown and curCreateRender keeps its old value.
                if (success != true) {
                    ToastUtil.toastShortMessage(triple.third ?: "请求失败")
                    return@observe
                }
                curCreateRender = triple.second
            }
        }

        // A fetch happens only in create mode with no usable price extra; opened with a price
        // extra of "30", no request is made and the dialog reads 30.
        if (curCreateRender == null && editData == null) {
            showProgress()
            viewModel.createGroupRender()
        }
    }

    /**
     * 创建成功之后,是否设置权限
     */
    private fun showSuccessHint() {
        TUIKitDialog(this)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle(getString(R.string.notify))
            .setDialogWidth(0.75f)
            .setContent("创建成功，前往设置圈子权限")
            .setPositiveButton("去设置") {
            }
            .setNegativeButton("暂不设置", null)
            .show()
    }

    /**
     * The dialog reads the price at the moment it is shown, so it shows an empty amount if the
     * render has not loaded yet; the create request is sent only from the positive button.
     */
    private fun showSureHint(groupName: String, groupDesc: String, isOpen: Boolean) {
        TUIKitDialog(this)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle(getString(R.string.notify))
            .setDialogWidth(0.75f)
            .setContent("确认花费${curCreateRender?.price ?: ""}个钻石创建此圈子？")
            .setPositiveButton(getString(R.string.sure)) {
                showProgress()
                viewModel.createBusinessGroup(groupName, groupDesc, isOpen)
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }

    companion object {
        /**
         * Intent extra keys read in onCreate for the creation price and the user's balance.
         */
        const val EXTRA_CREATE_RENDER_PRICE = "extra_create_render_price"
        const val EXTRA_CREATE_RENDER_BALANCE = "extra_create_render_balance"
    }

}
