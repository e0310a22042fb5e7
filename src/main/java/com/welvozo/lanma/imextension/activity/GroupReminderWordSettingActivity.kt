/*
 * Lets the user view and change the list of highlight keywords for one group chat, and copy them
 * to other groups. The group is named by the group id extra. onCreate fetches two things in
 * parallel: the app config, whose per-VIP-level limits set the maximum word count, and the group's
 * current words. Each successful response re-renders the screen through updateUI. Every add, edit
 * or delete builds a full new list and sends it through saveReminderWords, which replaces
 * reminderWords only after the server accepts it, so the tags shown always match the last saved
 * list. Tags are rebuilt from reminderWords on every render, and tapping one opens edit and delete
 * options.
 */
package com.welvozo.lanma.imextension.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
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
import com.welvozo.common.util.net.api.IMNetApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 群关注词设置页面
 * 支持新增、编辑、删除群关注词。
 * 关注词数量上限由会员等级决定，每个关注词最多 5 个字符。
 */
class GroupReminderWordSettingActivity : AppCompatActivity() {
    companion object {
        /**
         * Intent key the caller must set; onCreate finishes at once when it is missing or empty.
         */
        const val EXTRA_GROUP_ID = "group_id"

        private const val TAG = "GroupReminderWordSetting"
    }

    /**
     * Set once in onCreate; later methods use groupId!! because onCreate returns before wiring
     * anything up when this is null or empty.
     */
    private var groupId: String? = null

    private lateinit var titleBar: TitleBarLayout
    private lateinit var tvDescription: TextView
    private lateinit var flexboxTags: FlexboxLayout
    private lateinit var tvEmptyHint: TextView
    private lateinit var btnSave: Button
    private lateinit var tvRemainingCount: TextView

    // 当前关注词列表
    private val reminderWords = mutableListOf<String>()

    // 最近一次加载或保存成功后的关注词快照
    private var originalReminderWords = mutableListOf<String>()

    // 关注词列表是否已成功从服务端加载
    private var reminderWordsLoaded = false

    // 从服务端拉取的各 VIP 等级对应的关注词上限
    private var reminderWordsLimit: List<Int>? = null

    // 当前用户可设置的关注词上限（由 VIP 等级决定）
    private var maxReminderWordCount = 2  // 默认上限

    // 选择群聊 launcher
    private lateinit var chooseGroupLauncher: ActivityResultLauncher<Intent>

    /**
     * Returns true unconditionally, so each permission gate below lets the action through and
     * updateEditPermissionState always applies the full-opacity style.
     */
    private fun getCanEditReminderWord(): Boolean {
        return true
    }

    /**
     * Second bullet of the description text; updateUI appends it after the fixed first line.
     */
    private fun getVipLevelDescription(): String = "• 关注词数量上限随着账号等级提升而增加"

    /**
     * 计算最大可设置关注词数量
     */
    private fun calculateMaxReminderWordCount() {
        // Level read from UserManager on each call and used as an index into the server's limit
        // list.
        val vipLevel = UserManager.getUserVipLevel()

        // With no limits from the server, maxReminderWordCount keeps its current value, which
        // starts at 2.
        if (reminderWordsLimit.isNullOrEmpty()) {
            return
        }

        val limitList = reminderWordsLimit!!
        maxReminderWordCount = when {
            // Levels at or past the end of the list use the last entry; with limits [2, 5, 10],
            // level 1 gives 5 and level 7 gives 10.
            vipLevel >= limitList.size -> limitList.last()
            // Only a negative level reaches this branch, and it falls back to 2.
            vipLevel < 0 || vipLevel > limitList.lastIndex -> 2
            else -> limitList[vipLevel]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_reminder_word_setting)

        groupId = intent.getStringExtra(EXTRA_GROUP_ID)

        if (groupId.isNullOrEmpty()) {
            ToastUtil.toastShortMessage("群ID不能为空")
            finish()
            return
        }

        // registerForActivityResult must be called in onCreate, before the activity is started; it
        // runs before initView so the sync entry can launch it.
        initChooseGroupLauncher()
        initView()
        // 先加载配置，再加载关注词
        loadAppConfig()
        // Both requests are queued at once and may answer in either order; each success path calls
        // updateUI, so the screen shows both the config limit and the loaded words after the last
        // one arrives.
        loadReminderWords()
    }

    private fun initChooseGroupLauncher() {
        chooseGroupLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == 3 || result.resultCode == 4) {
                // Only result codes 3 or 4 are acted on; the chosen group ids come back under
                // "friendIdList", and an absent or empty list does nothing.
                val selectedGroups = result.data?.getStringArrayListExtra("friendIdList")
                if (!selectedGroups.isNullOrEmpty()) {
                    syncToOtherGroups(selectedGroups)
                }
            }
        }
    }

    private fun initView() {
        titleBar = findViewById(R.id.title_bar)
        tvDescription = findViewById(R.id.tv_description)
        flexboxTags = findViewById(R.id.flexbox_tags)
        tvEmptyHint = findViewById(R.id.tv_empty_hint)
        btnSave = findViewById(R.id.btn_save)
        tvRemainingCount = findViewById(R.id.tv_remaining_count)

        // 顶部标题栏设置
        titleBar.setTitle("设置群关注词", ITitleBarLayout.Position.MIDDLE)
        titleBar.setOnLeftClickListener {
            finish()
        }
        // 隐藏右侧操作菜单
        titleBar.rightIcon.visibility = View.GONE

        val ivAddReminder = findViewById<View>(R.id.iv_add_reminder)
        // The header add icon is hidden; adding goes through the bottom button instead.
        ivAddReminder.visibility = View.GONE

        // 底部按钮用作新增关注词按钮
        btnSave.text = "新增关注词"
        // The bottom button is relabelled as the add entry; updateUI later enables it only while
        // the list is below the limit.
        btnSave.setOnClickListener {
            showAddReminderWordDialog()
        }

        // 同步到其他群聊
        val tvSyncToOtherGroup: TextView = findViewById(R.id.tv_sync_to_other_group)
        tvSyncToOtherGroup.setOnClickListener {
            if (!getCanEditReminderWord()) {
                ToastUtil.toastShortMessage("该功能为会员功能,请前往开启会员")
                return@setOnClickListener
            }
            openChooseGroupActivity()
        }

        // Applies the permission styling once, before any data has arrived.
        updateEditPermissionState()
    }

    /**
     * 加载 App 配置（获取 reminderWordsLimit）
     */
    private fun loadAppConfig() {
        val netApi = Net.create(CoreNetApi::class.java)
        netApi.getLatestConfig().enqueue(object : Callback<BaseResult<BaseConfigBean>> {
            override fun onResponse(
                call: Call<BaseResult<BaseConfigBean>>,
                response: Response<BaseResult<BaseConfigBean>>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    val result = response.body()!!
                    // A non-OK code, missing data or a failed call leaves the limit untouched, so
                    // adding stays capped at the default of 2 until a config arrives.
                    if (result.code == NetCode.ERROR_CODE_OK && result.data != null) {
                        val configBean = result.data!!
                        // Must be assigned before calculateMaxReminderWordCount, which reads it.
                        reminderWordsLimit = configBean.reminderWordsLimit
                        // 计算最大可设置关注词数量
                        calculateMaxReminderWordCount()
                        // 更新 UI
                        updateUI()
                    }
                }
            }

            override fun onFailure(call: Call<BaseResult<BaseConfigBean>>, t: Throwable) {
                // 配置加载失败时沿用默认上限
            }
        })
    }

    /**
     * 加载群关注词列表
     */
    private fun loadReminderWords() {
        val netApi = Net.create(IMNetApi::class.java)
        netApi.getGroupReminderWords(groupId!!).enqueue(object : Callback<BaseResult<List<String>>> {
            override fun onFailure(call: Call<BaseResult<List<String>>>, t: Throwable) {
                // A failure leaves reminderWordsLoaded false, so the add button's handler starts a
                // new load instead of opening the dialog.
                ToastUtil.toastShortMessage("网络错误")
            }

            override fun onResponse(
                call: Call<BaseResult<List<String>>>,
                response: Response<BaseResult<List<String>>>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    val result = response.body()!!
                    if (result.code == NetCode.ERROR_CODE_OK) {
                        reminderWords.clear()
                        // Empty entries are dropped and null data yields an empty list; for
                        // example ["a", "", "b"] becomes ["a", "b"].
                        reminderWords.addAll(result.data?.filter { it.isNotEmpty() } ?: emptyList())
                        // 记录原始快照
                        originalReminderWords = ArrayList(reminderWords)
                        // Flag checked by showAddReminderWordDialog; it is set only on an OK
                        // result.
                        reminderWordsLoaded = true
                        updateUI()
                    } else {
                        ToastUtil.toastShortMessage(result.msg ?: "加载失败")
                    }
                } else {
                    ToastUtil.toastShortMessage("加载失败")
                }
            }
        })
    }

    /**
     * 打开群聊选择页面
     */
    private fun openChooseGroupActivity() {
        if (!getCanEditReminderWord()) {
            ToastUtil.toastShortMessage("该功能为会员功能,请前往开启会员")
            return
        }
        val intent = Intent(this, ChooseGroupActivity::class.java)
        // 排除当前群聊
        val excludeList = arrayListOf<String>().apply {
            // The current group is excluded so it cannot be picked as a sync target.
            add(groupId!!)
        }
        intent.putStringArrayListExtra("excludeList", excludeList)
        chooseGroupLauncher.launch(intent)
    }

    /**
     * 保存群关注词到服务端
     */
    private fun saveReminderWords(
        words: List<String>,
        actionButton: Button? = null,
        successMessage: String = "设置成功",
        onSuccessAction: (() -> Unit)? = null
    ) {
        if (!getCanEditReminderWord()) {
            ToastUtil.toastShortMessage("该功能为会员功能,请前往开启会员")
            return
        }
        // The copy means the request body and the later list replacement both use this snapshot
        // even if the caller's list changes.
        val postWords = ArrayList(words)
        // Kept so the button can be restored after a failed save; with a null button, as on the
        // delete path, all button handling is skipped.
        val originalActionText = actionButton?.text?.toString()
        actionButton?.isEnabled = false
        actionButton?.text = "设置中..."

        val params = mapOf(
            "groupId" to groupId!!,
            "words" to postWords
        )

        val netApi = Net.create(IMNetApi::class.java)
        netApi.setGroupReminderWords(params).enqueue(object : Callback<BaseResult<Any>> {
            override fun onResponse(
                call: Call<BaseResult<Any>>,
                response: Response<BaseResult<Any>>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    val result = response.body()!!
                    if (result.code == NetCode.ERROR_CODE_OK) {
                        ToastUtil.toastShortMessage(successMessage)
                        // 更新当前关注词
                        reminderWords.clear()
                        // Local state changes only after the server confirms, so reminderWords
                        // always matches the last saved list.
                        reminderWords.addAll(postWords)
                        // 更新原始快照
                        originalReminderWords = ArrayList(postWords)
                        updateUI()
                        // Runs after updateUI; the edit dialog passes its dismiss here, which is
                        // why the button is not re-enabled on success.
                        onSuccessAction?.invoke()
                    } else {
                        actionButton?.isEnabled = true
                        // Falls back to a fixed label when the button had no text.
                        actionButton?.text = originalActionText ?: "立即设置"
                        ToastUtil.toastShortMessage(result.msg ?: "设置失败")
                    }
                } else {
                    actionButton?.isEnabled = true
                    actionButton?.text = originalActionText ?: "立即设置"
                    ToastUtil.toastShortMessage("设置失败")
                }
            }

            override fun onFailure(call: Call<BaseResult<Any>>, t: Throwable) {
                actionButton?.isEnabled = true
                actionButton?.text = originalActionText ?: "立即设置"
                ToastUtil.toastShortMessage("网络错误")
            }
        })
    }

    /**
     * 显示新增关注词弹窗
     */
    private fun showAddReminderWordDialog() {
        if (!getCanEditReminderWord()) {
            ToastUtil.toastShortMessage("该功能为会员功能,请前往开启会员")
            return
        }
        // While the words are not loaded, a new load starts and no dialog opens, so a new word is
        // never appended to a list that has not been fetched.
        if (!reminderWordsLoaded) {
            ToastUtil.toastShortMessage("关注词加载中，请稍后")
            loadReminderWords()
            return
        }
        // 检查是否超过上限
        if (reminderWords.size >= maxReminderWordCount) {
            // For example, with a limit of 2 and 2 words already saved, the dialog is not opened.
            ToastUtil.toastShortMessage("你的vip等级最多能设置${maxReminderWordCount}个关注词")
            return
        }
        // null selects add mode in the shared dialog.
        showEditReminderWordDialog(null)
    }

    /**
     * 显示编辑关注词弹窗
     * @param existingWord 已有关注词（用于编辑），null 表示新增
     */
    private fun showEditReminderWordDialog(existingWord: String?) {
        if (!getCanEditReminderWord()) {
            ToastUtil.toastShortMessage("该功能为会员功能,请前往开启会员")
            return
        }
        val dialog = Dialog(this, R.style.DialogTheme)
        val content = LayoutInflater.from(this).inflate(R.layout.dialog_edit_group_reminder_word, null)
        dialog.setContentView(content)

        val etReminderWord: EditText = content.findViewById(R.id.et_reminder_word)
        val tvWordCount: TextView = content.findViewById(R.id.tv_word_count)
        val btnConfirm: Button = content.findViewById(R.id.btn_confirm)

        // 回显已有关注词
        if (existingWord != null) {
            etReminderWord.setText(existingWord)
            // Set by hand because setText runs before the watcher is attached, so the watcher does
            // not fill in the counter.
            tvWordCount.text = "${existingWord.length}/5"
        }

        // 监听输入变化，更新字数统计和按钮状态
        etReminderWord.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The counter shows the raw length, spaces included; the 5-character check on
                // confirm applies after trimming.
                val len = s?.length ?: 0
                tvWordCount.text = "$len/5"
                // 按钮状态：输入为空时禁用
                btnConfirm.isEnabled = len > 0
                btnConfirm.alpha = if (len > 0) 1.0f else 0.5f
            }
        })

        // 初始按钮状态
        val initialEnabled = (existingWord?.isNotEmpty() == true)
        // In add mode the field starts empty, so the button stays disabled until text is typed.
        btnConfirm.isEnabled = initialEnabled
        btnConfirm.alpha = if (initialEnabled) 1.0f else 0.5f

        btnConfirm.setOnClickListener {
            // Surrounding spaces are trimmed before validation and before saving.
            val newWord = etReminderWord.text.toString().trim()
            // 验证
            if (newWord.isEmpty()) {
                ToastUtil.toastShortMessage("请输入群关注词")
                return@setOnClickListener
            }
            // For example, "abcdef" is 6 characters after trimming and is rejected.
            if (newWord.length > 5) {
                ToastUtil.toastShortMessage("关注词最多5个字符")
                return@setOnClickListener
            }
            // 新增时检查是否重复
            if (existingWord == null && reminderWords.contains(newWord)) {
                ToastUtil.toastShortMessage("该关注词已存在")
                return@setOnClickListener
            }
            // 编辑时检查是否与其他词重复
            if (existingWord != null && existingWord != newWord && reminderWords.contains(newWord)) {
                // Saving a word unchanged is allowed; renaming it to a different word that already
                // exists is rejected.
                ToastUtil.toastShortMessage("该关注词已存在")
                return@setOnClickListener
            }

            // 构建新列表
            val newList = ArrayList(reminderWords)
            if (existingWord != null) {
                // 编辑：替换原有词
                val index = newList.indexOf(existingWord)
                if (index >= 0) {
                    newList[index] = newWord
                }
            } else {
                // 新增：追加
                newList.add(newWord)
            }

            // The dialog stays open on failure so the user can retry; it closes only after a
            // successful save.
            saveReminderWords(newList, btnConfirm, onSuccessAction = {
                dialog.dismiss()
            })
        }

        dialog.window?.apply {
            setGravity(Gravity.CENTER)
            val params = attributes
            // The dialog takes 85% of the screen width, for example 918 px on a 1080 px-wide
            // display.
            params.width = (resources.displayMetrics.widthPixels * 0.85).toInt()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = params
        }

        dialog.show()
    }

    /**
     * 显示标签操作弹窗（编辑/删除 统一页面）
     */
    private fun showTagOptionsDialog(word: String) {
        if (!getCanEditReminderWord()) {
            ToastUtil.toastShortMessage("该功能为会员功能,请前往开启会员")
            return
        }
        val alert = BottomSelectSheet(this)
        val data = mutableListOf<String>()
        data.add("编辑")
        data.add("删除")
        alert.setSelectList(data)
        alert.setOnClickListener { position ->
            when (position) {
                0 -> {
                    // 编辑
                    showEditReminderWordDialog(word)
                }
                1 -> {
                    // 删除
                    val newList = ArrayList(reminderWords)
                    // remove deletes the first matching entry; the save is sent at once, with no
                    // confirmation step and no button to disable, so only the toast reports the
                    // outcome.
                    newList.remove(word)
                    saveReminderWords(newList, successMessage = "删除成功")
                }
            }
        }
        alert.show()
    }

    /**
     * 添加关注词标签 View
     */
    private fun addTagView(word: String) {
        val inflater = LayoutInflater.from(this)
        // Inflated with attachToRoot false so the FlexboxLayout params set below apply before
        // addView.
        val tagView = inflater.inflate(R.layout.item_reminder_word_tag, flexboxTags, false) as TextView
        tagView.text = word

        // 点击事件：显示操作菜单（编辑/删除）
        tagView.setOnClickListener {
            if (!getCanEditReminderWord()) {
                ToastUtil.toastShortMessage("该功能为会员功能,请前往开启会员")
                return@setOnClickListener
            }
            // Each tag captures its own word, which the edit and delete options then act on.
            showTagOptionsDialog(word)
        }

        // 设置 FlexboxLayout 参数
        val params = FlexboxLayout.LayoutParams(
            FlexboxLayout.LayoutParams.WRAP_CONTENT,
            FlexboxLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Margins are in pixels: 20 to the right of and below each tag, none on the left or
            // top.
            setMargins(0, 0, 20, 20)
        }
        tagView.layoutParams = params

        flexboxTags.addView(tagView)
    }

    /**
     * 同步到其他群聊（调用 syncMsgDisturbAndWord 接口）
     */
    private fun syncToOtherGroups(groupIdList: List<String>) {
        if (!getCanEditReminderWord()) {
            ToastUtil.toastShortMessage("该功能为会员功能,请前往开启会员")
            return
        }

        // Sends the current group id together with the chosen targets; nothing local changes on
        // success.
        val params = mapOf(
            "groupId" to groupId!!,
            "groupIdList" to groupIdList
        )

        val netApi = Net.create(IMNetApi::class.java)
        netApi.syncMsgDisturbAndWord(params).enqueue(object : Callback<BaseResult<Any>> {
            override fun onResponse(
                call: Call<BaseResult<Any>>,
                response: Response<BaseResult<Any>>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    val result = response.body()!!
                    if (result.code == NetCode.ERROR_CODE_OK) {
                        ToastUtil.toastShortMessage("同步成功")
                    } else {
                        ToastUtil.toastShortMessage(result.msg ?: "同步失败")
                    }
                } else {
                    ToastUtil.toastShortMessage("同步失败")
                }
            }

            override fun onFailure(call: Call<BaseResult<Any>>, t: Throwable) {
                ToastUtil.toastShortMessage("网络错误")
            }
        })
    }

    /**
     * 根据权限状态更新相关入口的可用样式
     */
    private fun updateEditPermissionState() {
        val canEdit = getCanEditReminderWord()
        // The nullable lookup tolerates a layout without this view.
        val tvSyncToOtherGroup: TextView? = findViewById(R.id.tv_sync_to_other_group)
        tvSyncToOtherGroup?.apply {
            isEnabled = canEdit
            alpha = if (canEdit) 1.0f else 0.45f
        }

        // Tags are only dimmed, not disabled; their click handlers check the permission
        // themselves.
        flexboxTags.alpha = if (canEdit) 1.0f else 0.55f
    }

    /**
     * 更新 UI 显示
     */
    internal fun updateUI() {
        // 更新描述文字（带 VIP 等级信息）
        val description = buildString {
            append("• 设置群关注词后，该群内带有关注词的消息会有特别提醒\n")
            append(getVipLevelDescription())
        }
        tvDescription.text = description

        // 清除现有标签
        flexboxTags.removeAllViews()

        // 显示空状态或标签列表
        if (reminderWords.isEmpty()) {
            // An empty list shows the hint and hides the tag area.
            tvEmptyHint.visibility = View.VISIBLE
            flexboxTags.visibility = View.GONE
        } else {
            tvEmptyHint.visibility = View.GONE
            flexboxTags.visibility = View.VISIBLE

            // 添加所有标签
            for (word in reminderWords) {
                // Tags are rebuilt from scratch on each render, so the views always match
                // reminderWords in order.
                addTagView(word)
            }
        }

        // 更新剩余可设置数量
        val remainingCount = maxReminderWordCount - reminderWords.size
        // A negative remainder shows as 0; for example, a limit of 2 with 3 saved words gives -1,
        // displayed as 0.
        tvRemainingCount.text = "当前还可设置${if (remainingCount > 0) remainingCount else 0}个关注词"

        // 更新新增按钮状态
        val canAdd = getCanEditReminderWord() && reminderWords.size < maxReminderWordCount
        btnSave.text = "新增关注词"
        // Disabled once the list reaches the limit; a later config that raises the limit
        // re-enables it on the next render.
        btnSave.isEnabled = canAdd
        btnSave.alpha = if (canAdd) 1.0f else 0.5f

        // Re-applied on each render so the sync entry and tag styling follow the current
        // permission.
        updateEditPermissionState()
    }
}
