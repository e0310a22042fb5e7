/*
 * Lets the user view, add, edit and delete up to three tags on a circle, each at most 16
 * characters after trimming. onCreate requires a circle id extra, shows any tags passed in the
 * intent at once, then replaces them with the server's list if the detail request succeeds. Each
 * add, edit or delete builds a copy of tagNames and sends the whole list through saveCircleTags.
 * The shared tagNames list and the screen change only after the backend confirms the save, and the
 * confirmed list is also handed back to the caller as the activity result.
 */
package com.welvozo.lanma.buinessgroup

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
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
import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.lanma.utils.LanmaApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CircleTagSettingActivity : AppCompatActivity() {

    private lateinit var titleBar: TitleBarLayout
    private lateinit var flexboxTags: FlexboxLayout
    private lateinit var tvEmptyHint: TextView
    private lateinit var tvRemainingCount: TextView
    private lateinit var btnSave: Button

    private var circleId: String? = null
    /**
     * Confirmed tags in display order. Only loadInitialTags, loadCircleTags or a successful save
     * replace it, and always as a whole list.
     */
    private val tagNames = mutableListOf<String>()

    companion object {
        const val EXTRA_CIRCLE_ID = "circle_id"
        const val EXTRA_TAG_NAMES = "tag_names"

        private const val MAX_TAG_COUNT = 3
        private const val MAX_TAG_LENGTH = 16
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_tag_setting)

        circleId = intent.getStringExtra(EXTRA_CIRCLE_ID)
        // Returns before initView, so no views are bound and no request is made without an id;
        // later code relies on this when it uses circleId!!.
        if (circleId.isNullOrEmpty()) {
            ToastUtil.toastShortMessage("圈子ID不能为空")
            finish()
            return
        }

        initView()
        // Intent tags fill the screen while the detail request is in flight; a successful response
        // then overwrites them, and a failure leaves them shown.
        loadInitialTags()
        loadCircleTags()
    }

    private fun initView() {
        titleBar = findViewById(R.id.title_bar)
        flexboxTags = findViewById(R.id.flexbox_tags)
        tvEmptyHint = findViewById(R.id.tv_empty_hint)
        tvRemainingCount = findViewById(R.id.tv_remaining_count)
        btnSave = findViewById(R.id.btn_save)

        findViewById<TextView>(R.id.tv_description).text = "最多可设置3个圈子标签，每个标签最多16个字"
        findViewById<TextView>(R.id.tv_tag_section_title).text = "圈子标签"
        tvEmptyHint.text = "暂未设置圈子标签"

        titleBar.setTitle("圈子标签", ITitleBarLayout.Position.MIDDLE)
        titleBar.setOnLeftClickListener { finish() }

        btnSave.setOnClickListener { showAddTagDialog() }

        updateUI()
    }

    private fun loadInitialTags() {
        val initialTags = intent.getStringArrayListExtra(EXTRA_TAG_NAMES).orEmpty()
        tagNames.clear()
        tagNames.addAll(normalizedTags(initialTags))
        updateUI()
    }

    private fun loadCircleTags() {
        Net.create(LanmaApiService::class.java).userCircleDetail(circleId!!)
            .enqueue(object : Callback<BaseResult<PostCoin>> {
                override fun onResponse(call: Call<BaseResult<PostCoin>>, response: Response<BaseResult<PostCoin>>) {
                    val result = response.body()
                    // A non-2xx status, a null body or a backend failure all keep the current list
                    // without any message, and onFailure does the same.
                    if (!response.isSuccessful || !isBackendSuccess(result)) return

                    tagNames.clear()
                    tagNames.addAll(normalizedTags(result?.data?.tagNames))
                    updateUI()
                }

                override fun onFailure(call: Call<BaseResult<PostCoin>>, t: Throwable) = Unit
            })
    }

    private fun showAddTagDialog() {
        if (tagNames.size >= MAX_TAG_COUNT) {
            ToastUtil.toastShortMessage("标签最多3个")
            return
        }
        showEditTagDialog(null)
    }

    private fun showEditTagDialog(existingTag: String?) {
        // The options sheet calls this directly for edits, so the limit is checked again here;
        // editing an existing tag is allowed even when three tags exist.
        if (existingTag == null && tagNames.size >= MAX_TAG_COUNT) {
            ToastUtil.toastShortMessage("标签最多3个")
            return
        }

        val dialog = Dialog(this, R.style.DialogTheme)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_group_tag, null)
        dialog.setContentView(view)

        val tvTitle = view.findViewById<TextView>(R.id.tv_dialog_title)
        val etTag = view.findViewById<EditText>(R.id.et_tag_name)
        val tvWordCount = view.findViewById<TextView>(R.id.tv_word_count)
        val btnConfirm = view.findViewById<Button>(R.id.btn_confirm)

        tvTitle.text = if (existingTag == null) "新增标签" else "编辑标签"
        etTag.setText(existingTag.orEmpty())
        // Puts the cursor after the prefilled text.
        etTag.setSelection(etTag.text?.length ?: 0)
        tvWordCount.text = "${etTag.text?.length ?: 0}/16"
        etTag.addTextChangedListener(TagCountWatcher(tvWordCount))

        btnConfirm.setOnClickListener {
            // Limits are checked on the trimmed text, so 16 characters with surrounding spaces
            // still pass.
            val tagName = etTag.text?.toString()?.trim().orEmpty()
            when {
                tagName.isEmpty() -> {
                    ToastUtil.toastShortMessage("请输入标签")
                    return@setOnClickListener
                }
                tagName.length > MAX_TAG_LENGTH -> {
                    ToastUtil.toastShortMessage("每个标签最多16个字")
                    return@setOnClickListener
                }
                // Keeping the tag being edited unchanged is not a duplicate
                tagNames.any { it == tagName && it != existingTag } -> {
                    ToastUtil.toastShortMessage("该标签已存在")
                    return@setOnClickListener
                }
            }

            val updatedTags = tagNames.toMutableList()
            if (existingTag == null) {
                updatedTags.add(tagName)
            } else {
                val index = updatedTags.indexOf(existingTag)
                // If the old tag is no longer in the list, nothing is replaced and the unchanged
                // list is still saved.
                if (index >= 0) updatedTags[index] = tagName
            }

            saveCircleTags(updatedTags, if (existingTag == null) "添加成功" else "修改成功")
            // The dialog closes as soon as the request is sent; a failed save only shows a toast
            // and the typed text is lost.
            dialog.dismiss()
        }

        dialog.show()
        dialog.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window.attributes
            // Dialog width is 84% of the screen width, e.g. 1080 px gives 907 px.
            params.width = (resources.displayMetrics.widthPixels * 0.84f).toInt()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }
    }

    private fun showTagOptionsDialog(tagName: String) {
        val bottomDialog = BottomSelectSheet(this)
        bottomDialog.setSelectList(listOf("编辑", "删除"))
        bottomDialog.setOnClickListener { selected ->
            when (selected) {
                0 -> showEditTagDialog(tagName)
                1 -> {
                    val updatedTags = tagNames.toMutableList()
                    // Removes the first matching entry right away, with no confirmation step.
                    updatedTags.remove(tagName)
                    saveCircleTags(updatedTags, "删除成功")
                }
            }
        }
        bottomDialog.show()
    }

    private fun saveCircleTags(updatedTags: List<String>, successMessage: String) {
        // Input is normalized before sending, so ["a", " a ", ""] is sent as ["a"].
        val normalizedTags = normalizedTags(updatedTags)
        if (normalizedTags.size > MAX_TAG_COUNT) {
            ToastUtil.toastShortMessage("标签最多3个")
            return
        }
        if (normalizedTags.any { it.length > MAX_TAG_LENGTH }) {
            ToastUtil.toastShortMessage("每个标签最多16个字")
            return
        }

        Net.create(LanmaApiService::class.java).updateGroup(
            hashMapOf(
                "id" to circleId!!,
                "tagNames" to ArrayList(normalizedTags)
            )
        ).enqueue(object : Callback<BaseResult<Any>> {
            override fun onResponse(call: Call<BaseResult<Any>>, response: Response<BaseResult<Any>>) {
                val result = response.body()
                if (response.isSuccessful && isBackendSuccess(result)) {
                    // tagNames and the result intent are replaced on every successful save, so the
                    // caller receives the full list from the last confirmed save.
                    tagNames.clear()
                    tagNames.addAll(normalizedTags)
                    setResult(RESULT_OK, Intent().putStringArrayListExtra(EXTRA_TAG_NAMES, ArrayList(tagNames)))
                    updateUI()
                    ToastUtil.toastShortMessage(successMessage)
                } else {
                    // Shows the server's message when it is non-empty, otherwise a generic failure
                    // text.
                    ToastUtil.toastShortMessage(result?.msg?.takeIf { it.isNotEmpty() } ?: "设置失败")
                }
            }

            override fun onFailure(call: Call<BaseResult<Any>>, t: Throwable) {
                ToastUtil.toastShortMessage("网络错误")
            }
        })
    }

    private fun updateUI() {
        // Chips are rebuilt from scratch on each call, so every chip's click listener captures its
        // current tag text.
        flexboxTags.removeAllViews()
        val isEmpty = tagNames.isEmpty()
        tvEmptyHint.visibility = if (isEmpty) View.VISIBLE else View.GONE
        flexboxTags.visibility = if (isEmpty) View.GONE else View.VISIBLE

        tagNames.forEach { addTagView(it) }

        // With 2 tags, remaining is 1 and the button stays enabled; with 3 it is 0, so the button
        // is disabled and drawn at half opacity.
        val remaining = (MAX_TAG_COUNT - tagNames.size).coerceAtLeast(0)
        tvRemainingCount.text = "当前还可设置${remaining}个标签"
        btnSave.text = "新增标签"
        btnSave.isEnabled = remaining > 0
        btnSave.alpha = if (remaining > 0) 1f else 0.5f
    }

    private fun addTagView(tagName: String) {
        val inflater = LayoutInflater.from(this)
        val tagView = inflater.inflate(R.layout.item_reminder_word_tag, flexboxTags, false) as TextView
        tagView.text = tagName
        tagView.setOnClickListener { showTagOptionsDialog(tagName) }

        val params = FlexboxLayout.LayoutParams(
            FlexboxLayout.LayoutParams.WRAP_CONTENT,
            FlexboxLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Right and bottom margins of 20 are in raw pixels, not dp.
            setMargins(0, 0, 20, 20)
        }
        tagView.layoutParams = params
        flexboxTags.addView(tagView)
    }

    /**
     * Trims, drops blanks, keeps the first of any duplicates and caps the list at MAX_TAG_COUNT,
     * so null gives an empty list. For example, [" x", "x", "", "y", "z", "w"] becomes [x, y, z].
     */
    private fun normalizedTags(tags: List<String>?): List<String> {
        return (tags.orEmpty())
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
            .take(MAX_TAG_COUNT)
    }

    // The backend reports success either by the flag or by code 200
    private fun isBackendSuccess(result: BaseResult<*>?): Boolean {
        // A null body counts as failure.
        return result?.success == true || result?.code == NetCode.ERROR_CODE_OK
    }
}
