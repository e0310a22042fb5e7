/*
 * Shows the reminder words a user has set for one circle and lets them add, rename or delete
 * words, saving the whole list to the server on each change. onCreate binds the views and then
 * starts two independent async requests. The app config sets the per-level word limit, and the
 * user's circle config fills the list and mConfigData. Either callback re-renders through
 * updateUI, so the order they return in does not matter. Every edit builds a copy of the list and
 * passes it to saveReminderWords, which replaces the shown list only after the server answers OK.
 */
package com.welvozo.lanma.buinessgroup

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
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
import com.welvozo.common.component.bean.BaseConfigBean
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.UserManager
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.common.util.net.api.CoreNetApi
import com.welvozo.lanma.bean.BusinessConfigBean
import com.welvozo.lanma.utils.LanmaApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CircleReminderWordSettingActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "CircleReminderWordSetting"
    }

    private lateinit var titleBar: TitleBarLayout
    private lateinit var tvDescription: TextView
    private lateinit var flexboxTags: FlexboxLayout
    private lateinit var tvEmptyHint: TextView
    private lateinit var tvRemainingCount: TextView
    private lateinit var btnSave: Button

    /**
     * Taken from the intent; sent with every load and save request.
     */
    private var circleId: String? = null
    /**
     * configId and userId come from the loaded circle config and are echoed back unchanged in the
     * save request.
     */
    private var configId: String? = null
    private var userId: String? = null
    /**
     * Stays null until the circle config loads; adding stays disabled and saving is refused while
     * it is null.
     */
    private var mConfigData: BusinessConfigBean? = null

    /**
     * The list that is rendered as tags. It is replaced only by a server load or a successful
     * save, and the dialogs work on copies.
     */
    var reminderWords = mutableListOf<String>()
    private var originalReminderWords = mutableListOf<String>()

    /**
     * Indexed by VIP level. maxReminderWordCount keeps its default of 2 until this list arrives
     * non-empty.
     */
    private var reminderWordsLimit: List<Int>? = null
    private var maxReminderWordCount = 2

    /**
     * The getter returns true, so every permission gate below lets the action through and the tags
     * keep full alpha.
     */
    private val canEditReminderWord: Boolean
        get() = true

    private val vipLevelDescription: String
        get() = "• 关注词数量上限随着账号等级提升而增加"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circle_reminder_word_setting)

        // The circle id arrives under the "businessId" extra.
        circleId = intent.getStringExtra("businessId")
        Log.d(TAG, "onCreate: circleId=$circleId")

        // initView has to run before the requests start, because both callbacks call updateUI,
        // which touches the lateinit views.
        initView()
        loadAppConfig()
        loadCircleConfig()
    }

    private fun initView() {
        titleBar = findViewById(R.id.title_bar)
        tvDescription = findViewById(R.id.tv_description)
        flexboxTags = findViewById(R.id.flexbox_tags)
        tvEmptyHint = findViewById(R.id.tv_empty_hint)
        tvRemainingCount = findViewById(R.id.tv_remaining_count)
        btnSave = findViewById(R.id.btn_save)

        titleBar.setTitle("设置圈子关注词", ITitleBarLayout.Position.MIDDLE)
        titleBar.setOnLeftClickListener { finish() }
        titleBar.rightIcon.visibility = View.GONE

        btnSave.text = "新增关注词"
        // Disabled at start because mConfigData is still null; updateUI enables the button once
        // the config is loaded and the list is under the limit.
        btnSave.isEnabled = false
        btnSave.alpha = 0.5f
        btnSave.setOnClickListener { showAddReminderWordDialog() }
        updateEditPermissionState()
    }

    private fun loadAppConfig() {
        Net.create(CoreNetApi::class.java).getLatestConfig().enqueue(object : Callback<BaseResult<BaseConfigBean>> {
                // A failure is silent, and the limit stays at its current value.
                override fun onFailure(call: Call<BaseResult<BaseConfigBean>>, t: Throwable) {}

                override fun onResponse(call: Call<BaseResult<BaseConfigBean>>, response: Response<BaseResult<BaseConfigBean>>) {
                    Log.d(TAG, "loadAppConfig: response=$response")
                    if (response.isSuccessful && response.body() != null) {
                        val result = response.body()!!
                        Log.d(TAG, "loadAppConfig: code=${result.code}, msg=${result.msg}, data=${result.data}")
                        if (result.code == NetCode.ERROR_CODE_OK && result.data != null) {
                            reminderWordsLimit = result.data!!.reminderWordsLimit
                            Log.d(TAG, "loadAppConfig: reminderWordsLimit=$reminderWordsLimit")
                            // The max is recomputed before re-rendering, so the remaining count
                            // and button state use the new limit.
                            calculateMaxReminderWordCount()
                            updateUI()
                        }
                    }
                }
            })
    }

    /**
     * Maps the user's VIP level to a word limit. With limits [2,5,10], level 1 gives 5, and level
     * 3 or higher gives the last entry, 10. A negative level gives 2. A null or empty list leaves
     * maxReminderWordCount unchanged.
     */
    private fun calculateMaxReminderWordCount() {
        val vipLevel = UserManager.getUserVipLevel()
        Log.d(TAG, "calculateMaxReminderWordCount: vipLevel=$vipLevel, reminderWordsLimit=$reminderWordsLimit")
        if (reminderWordsLimit == null || reminderWordsLimit!!.isEmpty()) {
            Log.d(TAG, "calculateMaxReminderWordCount: maxReminderWordCount=$maxReminderWordCount")
            return
        }
        maxReminderWordCount = when {
            vipLevel >= reminderWordsLimit!!.size -> reminderWordsLimit!!.last()
            vipLevel in 0 until reminderWordsLimit!!.size -> reminderWordsLimit!![vipLevel]
            else -> 2
        }
        Log.d(TAG, "calculateMaxReminderWordCount: maxReminderWordCount=$maxReminderWordCount")
    }

    private fun loadCircleConfig() {
        Log.d(TAG, "loadCircleConfig: circleId=$circleId")
        // A missing circle id is sent as an empty string.
        Net.create(LanmaApiService::class.java).getCircleMembers(circleId ?: "")
            .enqueue(object : Callback<BaseResult<BusinessConfigBean>> {
                override fun onFailure(call: Call<BaseResult<BusinessConfigBean>>, t: Throwable) {
                    ToastUtil.toastShortMessage("加载失败")
                }

                override fun onResponse(call: Call<BaseResult<BusinessConfigBean>>, response: Response<BaseResult<BusinessConfigBean>>) {
                    Log.d(TAG, "loadCircleConfig: response=$response")
                    if (response.isSuccessful && response.body() != null) {
                        val result = response.body()!!
                        Log.d(TAG, "loadCircleConfig: code=${result.code}, msg=${result.msg}, data=${result.data}")
                        if (result.code == NetCode.ERROR_CODE_OK) {
                            result.data?.let { config ->
                                mConfigData = config
                                configId = config.id
                                userId = config.userId
                                reminderWords.clear()
                                // Entries of length zero are dropped. Entries made only of spaces
                                // pass, since isNotEmpty only checks length.
                                config.reminderWord?.let { words -> reminderWords.addAll(words.filter { it.isNotEmpty() }) }
                                originalReminderWords = ArrayList(reminderWords)
                                Log.d(TAG, "loadCircleConfig: reminderWords=$reminderWords")
                                updateUI()
                            }
                        }
                    }
                }
            })
    }

    /**
     * Rebuilds every tag view from reminderWords on each call, so removed or renamed words never
     * linger. The remaining count is clamped at zero: with a max of 2 and 3 loaded words it shows
     * 0, not -1.
     */
    private fun updateUI() {
        Log.d(TAG, "updateUI: reminderWords.size=${reminderWords.size}, maxReminderWordCount=$maxReminderWordCount")
        tvDescription.text = "• 设置圈子关注词后，该圈子内带有关注词的帖子会有特别提醒\n$vipLevelDescription"
        flexboxTags.removeAllViews()

        if (reminderWords.isEmpty()) {
            tvEmptyHint.visibility = View.VISIBLE
        } else {
            tvEmptyHint.visibility = View.GONE
            for (word in reminderWords) {
                addTagView(word)
            }
        }

        val remainingCount = (maxReminderWordCount - reminderWords.size).coerceAtLeast(0)
        tvRemainingCount.text = "当前还可设置${remainingCount}个关注词"

        // Adding needs the circle config to be loaded and at least one free slot.
        val canAdd = canEditReminderWord && mConfigData != null && reminderWords.size < maxReminderWordCount
        btnSave.text = "新增关注词"
        btnSave.isEnabled = canAdd
        btnSave.alpha = if (canAdd) 1f else 0.5f
        updateEditPermissionState()
    }

    private fun addTagView(word: String) {
        // Inflated against the flexbox without attaching, so the FlexboxLayout params set below
        // apply on addView. The layout root must be a TextView, or the cast fails.
        val tagView = LayoutInflater.from(this).inflate(R.layout.item_reminder_word_tag, flexboxTags, false) as TextView
        tagView.text = word
        tagView.setOnClickListener {
            if (!canEditReminderWord) {
                ToastUtil.toastShortMessage("该功能为会员功能,请前往开启会员")
                return@setOnClickListener
            }
            Log.d(TAG, "tag clicked: $word")
            showTagOptionsDialog(word)
        }

        val layoutParams = FlexboxLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { setMargins(0, 0, 20, 20) }
        tagView.layoutParams = layoutParams
        flexboxTags.addView(tagView)
    }

    /**
     * Option 0 edits the word. Option 1 removes the first equal entry from a copy and saves it
     * straight away. No button is passed for a delete, so nothing shows a busy state.
     */
    private fun showTagOptionsDialog(word: String) {
        if (!canEditReminderWord) {
            ToastUtil.toastShortMessage("该功能为会员功能,请前往开启会员")
            return
        }
        Log.d(TAG, "showTagOptionsDialog: word=$word")
        val bottomSheet = BottomSelectSheet(this)
        bottomSheet.setSelectList(listOf("编辑", "删除"))
        bottomSheet.setOnClickListener { index ->
            when (index) {
                0 -> showEditReminderWordDialog(word)
                1 -> {
                    // 删除后立即调用接口保存到服务器
                    val newList = ArrayList(reminderWords)
                    newList.remove(word)
                    saveReminderWords(newList, null, successMessage = "删除成功")
                }
            }
        }
        bottomSheet.show()
    }

    /**
     * Shows the live length out of 5. It counts the raw text, including spaces, while the confirm
     * check trims first.
     */
    private class WordCountWatcher(private val counter: TextView) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            counter.text = "${s?.length ?: 0}/5"
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    private fun showAddReminderWordDialog() {
        if (!canEditReminderWord) {
            ToastUtil.toastShortMessage("该功能为会员功能,请前往开启会员")
            return
        }
        // This limit check is repeated in showEditReminderWordDialog, which the edit path calls
        // directly.
        if (reminderWords.size >= maxReminderWordCount) {
            ToastUtil.toastShortMessage("关注词数量已达上限")
            return
        }
        showEditReminderWordDialog(null)
    }

    private fun showEditReminderWordDialog(existingWord: String?) {
        if (!canEditReminderWord) {
            ToastUtil.toastShortMessage("该功能为会员功能,请前往开启会员")
            return
        }
        Log.d(TAG, "showEditReminderWordDialog: existingWord=$existingWord")
        // A rename keeps the count the same, so the limit applies only when a new word is added.
        if (existingWord == null && reminderWords.size >= maxReminderWordCount) {
            ToastUtil.toastShortMessage("关注词数量已达上限")
            return
        }

        val dialog = Dialog(this, R.style.DialogTheme)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_group_reminder_word, null)
        dialog.setContentView(view)

        val etWord = view.findViewById<EditText>(R.id.et_reminder_word)
        val tvWordCount = view.findViewById<TextView>(R.id.tv_word_count)
        val btnConfirm = view.findViewById<Button>(R.id.btn_confirm)

        if (existingWord != null) {
            etWord.setText(existingWord)
            // The watcher is attached after setText, so setText does not fire it; the counter is
            // set here by hand instead.
            tvWordCount.text = "${existingWord.length}/5"
        }

        etWord.addTextChangedListener(WordCountWatcher(tvWordCount))

        btnConfirm.setOnClickListener {
            // The input is trimmed before every check, so "  ab " is stored as "ab".
            val newWord = etWord.text.toString().trim()
            Log.d(TAG, "btnConfirm clicked: newWord=$newWord")
            if (newWord.isEmpty()) {
                ToastUtil.toastShortMessage("请输入关注词")
                return@setOnClickListener
            }
            // Length is counted in UTF-16 units, so "abcdef" (6) is rejected and "abcde" passes.
            if (newWord.length > 5) {
                ToastUtil.toastShortMessage("关注词最多5个字符")
                return@setOnClickListener
            }
            if (existingWord == null && reminderWords.contains(newWord)) {
                ToastUtil.toastShortMessage("该关注词已存在")
                return@setOnClickListener
            }
            // Renaming a word to itself passes this check and saves an unchanged list.
            if (existingWord != null && existingWord != newWord && reminderWords.contains(newWord)) {
                ToastUtil.toastShortMessage("该关注词已存在")
                return@setOnClickListener
            }

            val newList = ArrayList(reminderWords)
            if (existingWord != null) {
                // Replaces the first matching entry in place, which keeps the tag order. If the
                // word is not found (index -1), the list is saved unchanged.
                val index = newList.indexOf(existingWord)
                if (index >= 0) newList[index] = newWord
            } else {
                newList.add(newWord)
            }

            // The dialog closes only on success; on failure it stays open with the typed word so
            // the user can retry.
            saveReminderWords(newList, btnConfirm, onSuccessAction = { dialog.dismiss() })
        }

        dialog.window?.apply {
            // The dialog is 85% of screen width, e.g. 918 px on a 1080 px screen.
            setLayout((resources.displayMetrics.widthPixels * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
        dialog.show()
    }

    /**
     * Sends the full circle config with the given word list. On success it copies that list into
     * reminderWords, re-renders, runs onSuccessAction and shows successMessage. The optional
     * button is disabled and relabelled while the request is in flight.
     */
    private fun saveReminderWords(
        words: List<String>,
        actionButton: Button?,
        successMessage: String = "设置成功",
        onSuccessAction: (() -> Unit)? = null
    ) {
        if (!canEditReminderWord) {
            ToastUtil.toastShortMessage("该功能为会员功能,请前往开启会员")
            return
        }

        Log.d(TAG, "saveReminderWords: reminderWords=$words")
        if (mConfigData == null) {
            ToastUtil.toastShortMessage("数据未加载完成，请稍后重试")
            return
        }

        // 保存本次提交给服务器的列表（快照，不受本地后续修改影响）
        val submittedWords = ArrayList(words)
        // The label is saved before it is replaced by the busy text, so both callbacks can restore
        // it.
        var originalText: String? = null
        if (actionButton != null) {
            originalText = actionButton.text.toString()
            actionButton.isEnabled = false
            actionButton.text = "设置中..."
        }

        // Every flag is copied from the last loaded mConfigData, so the other settings go back
        // with the values shown at load time.
        val params = hashMapOf<String, Any>(
            "circleId" to (circleId ?: ""),
            "id" to (configId ?: ""),
            "isBlockPosts" to mConfigData!!.isBlockPosts,
            "isBlockReminderPosts" to mConfigData!!.isBlockReminderPosts,
            "isBlockSeenPosts" to mConfigData!!.isBlockSeenPosts,
            "isNewPostNotice" to mConfigData!!.isNewPostNotice,
            "isReminderWord" to mConfigData!!.isReminderWord,
            "reminderWord" to submittedWords,
            "lookMyPost" to (mConfigData!!.lookMyPost.toString() ?: "0"),
            "userId" to (userId ?: ""),
            "remarks" to (mConfigData!!.remarks ?: "")
        )
        Log.d(TAG, "saveReminderWords: params=$params")

        // Copied to a val so the callbacks capture a fixed value rather than the var.
        val originalButtonText = originalText
        Net.create(LanmaApiService::class.java).updateGroupMember(params).enqueue(
                object : Callback<BaseResult<Any>> {
                    override fun onFailure(call: Call<BaseResult<Any>>, t: Throwable) {
                        // The button is restored in both callbacks before any result check, so it
                        // never stays stuck in the busy state.
                        if (actionButton != null) {
                            actionButton.isEnabled = true
                            actionButton.text = originalButtonText
                        }
                        ToastUtil.toastShortMessage("设置失败")
                    }

                    override fun onResponse(call: Call<BaseResult<Any>>, response: Response<BaseResult<Any>>) {
                        if (actionButton != null) {
                            actionButton.isEnabled = true
                            actionButton.text = originalButtonText
                        }
                        if (response.isSuccessful && response.body() != null) {
                            val result = response.body()!!
                            if (result.code == NetCode.ERROR_CODE_OK) {
                                // 成功：更新本地数据（使用快照 submittedWords）
                                reminderWords.clear()
                                reminderWords.addAll(submittedWords)
                                updateUI()
                                // Runs after updateUI, so the tags are already refreshed when the
                                // dialog closes.
                                onSuccessAction?.invoke()
                                ToastUtil.toastShortMessage(successMessage)
                            } else {
                                // The server's message is shown when one is present, otherwise a
                                // generic failure text.
                                ToastUtil.toastShortMessage(result.msg ?: "设置失败")
                            }
                        } else {
                            ToastUtil.toastShortMessage("设置失败")
                        }
                    }
                })
    }

    /**
     * The tags are dimmed to 0.55 when editing is not allowed; updateUI calls this on every
     * render.
     */
    private fun updateEditPermissionState() {
        flexboxTags.alpha = if (canEditReminderWord) 1f else 0.55f
    }
}
