/*
 * Lets the user view and change a list of up to six text tags for one group, whose ID comes from
 * the launching intent. On creation the screen binds its views, draws the list (empty at first)
 * and fetches the stored tags from the server. Tapping a tag chip opens an edit/delete sheet, and
 * the bottom button opens an add dialog. Every change is built as a full copy of the list and sent
 * whole to the server. Only after the server confirms is it copied into the local list, the chips
 * redrawn and RESULT_OK set for the caller.
 */
package com.welvozo.lanma.imextension.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.flexbox.FlexboxLayout
import com.melmezo.lanma.R
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.timcommon.component.BottomSelectSheet
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.GroupSettingBean
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.common.util.net.api.IMNetApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GroupTagSettingActivity : AppCompatActivity() {

    private lateinit var titleBar: TitleBarLayout
    private lateinit var flexboxTags: FlexboxLayout
    private lateinit var tvEmptyHint: TextView
    private lateinit var tvRemainingCount: TextView
    private lateinit var btnSave: Button
    private var groupId: String? = null
    /**
     * Local copy of the tags as last confirmed by the server; it changes only in the two success
     * callbacks, so the chips always mirror saved state.
     */
    private val tagNames = mutableListOf<String>()
    /**
     * Set only after a successful load and never reset; while false, adding is blocked so a new
     * tag cannot be saved over tags that were never fetched.
     */
    private var tagsLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_tag_setting)
        groupId = intent.getStringExtra(EXTRA_GROUP_ID)
        // Without a group ID neither the load nor the save request can be built, so the screen
        // closes before any view is bound.
        if (groupId.isNullOrEmpty()) {
            ToastUtil.toastShortMessage("群ID不能为空")
            finish()
            return
        }
        initView()
        loadGroupTags()
    }

    private fun initView() {
        titleBar = findViewById(R.id.title_bar)
        flexboxTags = findViewById(R.id.flexbox_tags)
        tvEmptyHint = findViewById(R.id.tv_empty_hint)
        tvRemainingCount = findViewById(R.id.tv_remaining_count)
        btnSave = findViewById(R.id.btn_save)

        titleBar.setTitle("搜索标签", ITitleBarLayout.Position.MIDDLE)
        titleBar.setOnLeftClickListener { finish() }

        btnSave.setOnClickListener { showAddTagDialog() }

        // Runs before the load returns, so the empty hint and a remaining count of six show at
        // once.
        updateUI()
    }

    /**
     * Either flag counts as success: a body with success true, or a code equal to
     * NetCode.ERROR_CODE_OK. A null body fails both checks.
     */
    private fun isBackendSuccess(result: BaseResult<*>?): Boolean {
        return result?.success == true || result?.code == NetCode.ERROR_CODE_OK
    }

    private fun loadGroupTags() {
        // The non-null assertion holds because onCreate finishes early when the ID is null or
        // empty.
        Net.create(IMNetApi::class.java).getGroupSetting(groupId!!).enqueue(object : Callback<BaseResult<GroupSettingBean>> {
            override fun onResponse(call: Call<BaseResult<GroupSettingBean>>, response: Response<BaseResult<GroupSettingBean>>) {
                val result = response.body()
                if (response.isSuccessful && isBackendSuccess(result)) {
                    tagNames.clear()
                    // Entries are trimmed, blanks dropped and the list cut to MAX_TAG_COUNT, so ["
                    // a ", "", "b"] becomes ["a", "b"].
                    tagNames.addAll(result?.data?.tagNames.orEmpty().map { it.trim() }.filter { it.isNotEmpty() }.take(MAX_TAG_COUNT))
                    tagsLoaded = true
                    updateUI()
                }
            }

            // A failed load shows nothing; tagsLoaded stays false and the next tap on the add
            // button retries the request.
            override fun onFailure(call: Call<BaseResult<GroupSettingBean>>, t: Throwable) = Unit
        })
    }

    private fun saveGroupTags(updatedTags: List<String>, successMessage: String) {
        // Repeated here because the edit and delete paths also end in this method, and the whole
        // list goes to the server in one body.
        if (updatedTags.size > MAX_TAG_COUNT) {
            ToastUtil.toastShortMessage("标签最多${MAX_TAG_COUNT}个")
            return
        }
        if (updatedTags.any { it.length > MAX_TAG_LENGTH }) {
            ToastUtil.toastShortMessage("每个标签最多${MAX_TAG_LENGTH}个字")
            return
        }

        // The body carries the complete new list rather than a change, so the server receives the
        // group's full tag set each time.
        val body = hashMapOf<String, Any>(
            "groupId" to groupId!!,
            "tagNames" to ArrayList(updatedTags)
        )
        Net.create(IMNetApi::class.java).updateGroupTags(body).enqueue(object : Callback<BaseResult<Any>> {
            override fun onResponse(call: Call<BaseResult<Any>>, response: Response<BaseResult<Any>>) {
                val result = response.body()
                if (response.isSuccessful && isBackendSuccess(result)) {
                    tagNames.clear()
                    // Until this point the old tags stay on screen; a rejected or failed request
                    // leaves tagNames untouched.
                    tagNames.addAll(updatedTags)
                    setResult(RESULT_OK)
                    updateUI()
                    ToastUtil.toastShortMessage(successMessage)
                } else {
                    // Shows the server's message when there is one, otherwise a generic failure
                    // text.
                    ToastUtil.toastShortMessage(if (result?.msg.isNullOrEmpty()) "设置失败" else result!!.msg)
                }
            }

            override fun onFailure(call: Call<BaseResult<Any>>, t: Throwable) {
                ToastUtil.toastShortMessage("网络错误")
            }
        })
    }

    private fun updateUI() {
        // Clears and rebuilds all chips from tagNames, so each call yields exactly one chip per
        // current tag.
        flexboxTags.removeAllViews()
        val isEmpty = tagNames.isEmpty()
        tvEmptyHint.visibility = if (isEmpty) View.VISIBLE else View.GONE
        flexboxTags.visibility = if (isEmpty) View.GONE else View.VISIBLE
        tagNames.forEach { addTagView(it) }
        // With 4 tags, 2 remain and the button stays enabled; with 6, 0 remain, so the button is
        // disabled and drawn at half opacity. coerceAtLeast keeps the count from going below zero.
        val remainingCount = (MAX_TAG_COUNT - tagNames.size).coerceAtLeast(0)
        tvRemainingCount.text = "当前还可设置${remainingCount}个标签"
        btnSave.text = "新增标签"
        btnSave.isEnabled = remainingCount > 0
        btnSave.alpha = if (remainingCount > 0) 1f else 0.5f
    }

    private fun addTagView(tagName: String) {
        val inflater = LayoutInflater.from(this)
        val tagView = inflater.inflate(R.layout.item_reminder_word_tag, flexboxTags, false) as TextView
        tagView.text = tagName
        // The click captures this chip's text, which edit and delete then look up in tagNames.
        tagView.setOnClickListener { showTagOptionsDialog(tagName) }

        val params = FlexboxLayout.LayoutParams(
            FlexboxLayout.LayoutParams.WRAP_CONTENT,
            FlexboxLayout.LayoutParams.WRAP_CONTENT
        )
        // Right and bottom margins of 20 pixels space the chips along a row and between wrapped
        // rows.
        params.setMargins(0, 0, 20, 20)
        tagView.layoutParams = params
        flexboxTags.addView(tagView)
    }

    private fun showAddTagDialog() {
        // Tapping before a successful load starts another load instead of opening the dialog.
        if (!tagsLoaded) {
            ToastUtil.toastShortMessage("标签加载失败，请稍后重试")
            loadGroupTags()
            return
        }
        if (tagNames.size >= MAX_TAG_COUNT) {
            ToastUtil.toastShortMessage("标签最多${MAX_TAG_COUNT}个")
            return
        }
        showEditTagDialog(null)
    }

    private fun showEditTagDialog(existingTag: String?) {
        // A null existingTag means add; a rename keeps the count the same, so it skips the limit.
        if (existingTag == null && tagNames.size >= MAX_TAG_COUNT) {
            ToastUtil.toastShortMessage("标签最多${MAX_TAG_COUNT}个")
            return
        }

        val dialog = Dialog(this, R.style.DialogTheme)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_edit_group_tag, null)
        dialog.setContentView(dialogView)

        val tvDialogTitle = dialogView.findViewById<TextView>(R.id.tv_dialog_title)
        val etTagName = dialogView.findViewById<EditText>(R.id.et_tag_name)
        val tvWordCount = dialogView.findViewById<TextView>(R.id.tv_word_count)
        val btnConfirm = dialogView.findViewById<Button>(R.id.btn_confirm)

        tvDialogTitle.text = if (existingTag == null) "新增标签" else "编辑标签"
        etTagName.setText(existingTag ?: "")
        // Places the cursor after any prefilled text so editing continues at the end.
        etTagName.setSelection(etTagName.text?.length ?: 0)
        // The counter shows the raw length, including spaces that the confirm step trims away.
        tvWordCount.text = "${etTagName.text?.length ?: 0}/$MAX_TAG_LENGTH"

        etTagName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tvWordCount.text = "${s?.length ?: 0}/$MAX_TAG_LENGTH"
            }
        })

        btnConfirm.setOnClickListener {
            val inputText = etTagName.text?.toString()?.trim() ?: ""
            if (inputText.isEmpty()) {
                ToastUtil.toastShortMessage("请输入标签")
                return@setOnClickListener
            }
            if (inputText.length > MAX_TAG_LENGTH) {
                ToastUtil.toastShortMessage("每个标签最多${MAX_TAG_LENGTH}个字")
                return@setOnClickListener
            }
            // Refuses a name equal to another tag, but allows one equal to the tag being edited,
            // so confirming a rename with unchanged text passes.
            if (tagNames.any { it == inputText && it != existingTag }) {
                ToastUtil.toastShortMessage("该标签已存在")
                return@setOnClickListener
            }
            val updatedTags = ArrayList(tagNames)
            if (existingTag == null) {
                updatedTags.add(inputText)
            } else {
                // Replaces the tag in place to keep its position; if it is no longer in the list,
                // the list is sent unchanged.
                val index = updatedTags.indexOf(existingTag)
                if (index >= 0) updatedTags[index] = inputText
            }
            saveGroupTags(updatedTags, if (existingTag == null) "添加成功" else "修改成功")
            // The dialog closes as soon as the request is sent, before the reply, so a failure is
            // reported only by toast.
            dialog.dismiss()
        }

        dialog.show()
        // Makes the window background transparent and sets the width to 84% of the screen, e.g.
        // 1080 px becomes 907 px, with height fitting the content.
        dialog.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window.attributes
            params.width = (resources.displayMetrics.widthPixels * 0.84f).toInt()
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }
    }

    private fun showTagOptionsDialog(tagName: String) {
        val dialog = BottomSelectSheet(this)
        dialog.setSelectList(listOf("编辑", "删除"))
        // Positions follow the list order: 0 opens the edit dialog, 1 deletes.
        dialog.setOnClickListener { position ->
            when (position) {
                0 -> showEditTagDialog(tagName)
                1 -> {
                    // remove drops only the first entry equal to tagName, and the result is saved
                    // like any other change.
                    val updatedTags = ArrayList(tagNames).apply { remove(tagName) }
                    saveGroupTags(updatedTags, "删除成功")
                }
            }
        }
        dialog.show()
    }

    companion object {
        const val EXTRA_GROUP_ID = "group_id"
        /**
         * These limits are shared by the load trimming, the dialog checks and the save checks.
         */
        private const val MAX_TAG_COUNT = 6
        private const val MAX_TAG_LENGTH = 16
    }
}
