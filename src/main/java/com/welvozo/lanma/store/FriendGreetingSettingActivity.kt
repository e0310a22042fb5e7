/*
 * Lets the user edit an automatic friend greeting, made of an ordered list of text, image and
 * video blocks, and toggle it on or off. The blocks come from a JSON string loaded through the
 * view model. They are cleaned into greetingItems, a list shared with the adapter, so every change
 * to it is followed by an adapter notify and an empty-state refresh. Images and videos are
 * uploaded first, and only their returned URLs become blocks. Saving and toggling both go through
 * the same update call, and pendingUpdateType makes sure only one of them runs at a time;
 * handleUpdateResult decides what to restore when the result arrives.
 */
package com.welvozo.lanma.store

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melmezo.lanma.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.CustomDialog
import com.welvozo.common.component.imageEngine.impl.GlideEngine2
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.isImage
import com.welvozo.common.util.net.core.FileUploadUtil
import com.welvozo.common.util.toHttpStr
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.FriendGreetingBean
import com.welvozo.lanma.bean.FriendGreetingContentItem
import com.welvozo.lanma.me.MeViewModel
import com.welvozo.lanma.store.adapter.FriendGreetingBlockAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FriendGreetingSettingActivity : BaseActivity() {

    private val viewModel: MeViewModel by lazy { createViewModel(MeViewModel::class.java) }
    private val gson = Gson()
    /**
     * Gson needs this captured generic type to build a typed List; a plain List class would lose
     * the element type.
     */
    private val greetingItemListType = object : TypeToken<List<FriendGreetingContentItem>>() {}.type
    /**
     * Shared with blockAdapter by reference, so the adapter sees each add, remove and move made
     * here; the number of blocks added here never goes above MAX_CONTENT_ITEM_COUNT.
     */
    private val greetingItems = mutableListOf<FriendGreetingContentItem>()

    /**
     * Last known server state; when a switch update fails, the switch is reverted to the value
     * held here.
     */
    private var friendGreetingBean: FriendGreetingBean? = null
    /**
     * Guards against overlapping requests: while it is not UPDATE_NONE, save clicks and switch
     * changes are ignored. It also tells handleUpdateResult which request the result belongs to.
     */
    private var pendingUpdateType = UPDATE_NONE

    private val blockAdapter: FriendGreetingBlockAdapter by lazy {
        FriendGreetingBlockAdapter(
            items = greetingItems,
            onMove = ::moveGreetingItem,
            onDelete = ::removeGreetingItem
        )
    }
    private var previewDialog: CustomDialog? = null

    override fun getContentLayoutId(): Int = R.layout.activity_friend_greeting_setting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("自动回复设置")
            .configRightText("预览")
            .setRightOnclickListener {
                showGreetingPreview()
            }
        setupContentList()
        // The switch stays disabled until the first load arrives and bindGreetingSwitch enables
        // it.
        findViewById<TagLayout>(ViewIds.tagFriendGreetingSwitch).setSwitchEnabled(false)

        // Each load replaces both the switch state and the whole block list; the progress shown at
        // the end of onCreate is hidden here.
        viewModel.friendGreetingLV.observe(this) { bean ->
            hideProgress()
            friendGreetingBean = bean
            bindGreetingSwitch(bean?.friendGreetingSwitch == 1)
            bindGreetingContent(bean?.friendGreetingText)
        }
        viewModel.updateFriendGreetingLV.observe(this) { success ->
            handleUpdateResult(success)
        }

        findViewById<TextView>(ViewIds.tvAddText).setOnClickListener { addTextBlock() }
        findViewById<TextView>(ViewIds.tvAddImage).setOnClickListener { pickImages() }
        findViewById<TextView>(ViewIds.tvAddVideo).setOnClickListener { pickVideo() }
        findViewById<TextView>(ViewIds.tvSave).setOnClickListener { saveGreetingText() }

        showProgress()
        showProgressText("加载中")
        viewModel.getFriendGreeting()
    }

    private fun setupContentList() {
        findViewById<RecyclerView>(ViewIds.rvGreetingContent).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.rvGreetingContent).adapter = blockAdapter
        findViewById<RecyclerView>(ViewIds.rvGreetingContent).isNestedScrollingEnabled = false
        updateEmptyState()
    }

    /**
     * The listener is removed before setCheck and attached again afterwards, so setting the loaded
     * or confirmed value does not go back out through the listener as a new update. The switch is
     * only enabled when no request is pending.
     */
    private fun bindGreetingSwitch(isEnabled: Boolean) {
        findViewById<TagLayout>(ViewIds.tagFriendGreetingSwitch).setOnCheckedChangeListener(null)
        findViewById<TagLayout>(ViewIds.tagFriendGreetingSwitch).setCheck(isEnabled)
        findViewById<TagLayout>(ViewIds.tagFriendGreetingSwitch).setSwitchEnabled(pendingUpdateType == UPDATE_NONE)
        findViewById<TagLayout>(ViewIds.tagFriendGreetingSwitch).setOnCheckedChangeListener { _, isChecked ->
            if (pendingUpdateType != UPDATE_NONE) return@setOnCheckedChangeListener
            pendingUpdateType = UPDATE_SWITCH
            findViewById<TextView>(ViewIds.tvSave).isEnabled = false
            findViewById<TagLayout>(ViewIds.tagFriendGreetingSwitch).setSwitchEnabled(false)
            viewModel.updateFriendGreeting(
                friendGreetingSwitch = if (isChecked) 1 else 0
            )
        }
    }

    private fun bindGreetingContent(friendGreetingText: String?) {
        greetingItems.clear()
        greetingItems.addAll(parseGreetingItems(friendGreetingText))
        blockAdapter.notifyDataSetChanged()
        updateEmptyState()
    }

    /**
     * Null, blank or malformed JSON all produce an empty list, so a bad stored value shows an
     * empty editor rather than crashing.
     */
    private fun parseGreetingItems(friendGreetingText: String?): List<FriendGreetingContentItem> {
        if (friendGreetingText.isNullOrBlank()) return mutableListOf()
        return parseGreetingItemList(friendGreetingText)?.let(::normalizeGreetingItems)
            ?: mutableListOf()
    }

    private fun parseGreetingItemList(content: String): List<FriendGreetingContentItem>? {
        return try {
            gson.fromJson<List<FriendGreetingContentItem>>(content, greetingItemListType)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Each item is rebuilt with only the fields its type uses. Text items need non-blank text,
     * image and video items need a non-blank url, and unknown types are dropped. The result is
     * capped at nine, so stored JSON with 12 valid items loads as its first 9.
     */
    private fun normalizeGreetingItems(items: List<FriendGreetingContentItem>): MutableList<FriendGreetingContentItem> {
        return items.mapNotNull { item ->
            when (item.type) {
                MEDIA_TEXT -> {
                    val text = item.text.orEmpty()
                    if (text.isNotBlank()) FriendGreetingContentItem(type = MEDIA_TEXT, text = text) else null
                }

                MEDIA_IMAGE, MEDIA_VIDEO -> {
                    val url = item.url.orEmpty()
                    if (url.isNotBlank()) FriendGreetingContentItem(type = item.type, url = url) else null
                }

                else -> null
            }
        }.take(MAX_CONTENT_ITEM_COUNT).toMutableList()
    }

    /**
     * An empty text block is allowed here; buildGreetingItems drops it if it is still blank when
     * saving or previewing.
     */
    private fun addTextBlock() {
        if (!canAppendBlocks(1)) return
        greetingItems.add(FriendGreetingContentItem(type = MEDIA_TEXT, text = ""))
        val position = greetingItems.lastIndex
        blockAdapter.notifyItemInserted(position)
        updateEmptyState()
        // The scroll is posted so it runs after the RecyclerView has laid out the inserted row.
        findViewById<RecyclerView>(ViewIds.rvGreetingContent).post {
            findViewById<RecyclerView>(ViewIds.rvGreetingContent).smoothScrollToPosition(position)
        }
    }

    private fun pickImages() {
        // For example, with 6 blocks present, 3 images may be picked.
        val remainCount = MAX_CONTENT_ITEM_COUNT - greetingItems.size
        if (remainCount <= 0) {
            toastMaxContentItemCount()
            return
        }
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine2.createGlideEngine())
            .setMaxSelectNum(remainCount)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Caps the result again in case the picker returns more than the limit set
                    // above.
                    val selectedList = result.take(remainCount)
                    if (selectedList.isEmpty()) return
                    uploadAndInsertMedia(selectedList, MEDIA_IMAGE)
                }

                override fun onCancel() = Unit
            })
    }

    private fun pickVideo() {
        if (greetingItems.size >= MAX_CONTENT_ITEM_COUNT) {
            toastMaxContentItemCount()
            return
        }
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofVideo())
            .setImageEngine(GlideEngine2.createGlideEngine())
            .setMaxSelectNum(1)
            .setMaxVideoSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    val selectedMedia = result.firstOrNull() ?: return
                    uploadAndInsertMedia(listOf(selectedMedia), MEDIA_VIDEO)
                }

                override fun onCancel() = Unit
            })
    }

    /**
     * With 9 blocks and count 1, 9 + 1 > 9, so the toast is shown and false is returned.
     */
    private fun canAppendBlocks(count: Int): Boolean {
        if (greetingItems.size + count > MAX_CONTENT_ITEM_COUNT) {
            toastMaxContentItemCount()
            return false
        }
        return true
    }

    private fun toastMaxContentItemCount() {
        ToastUtil.toastShortMessage("文字、图片、视频最多添加9个")
    }

    /**
     * The batch is rejected as a whole if any selected media has no usable path, so a partial
     * selection is never uploaded.
     */
    private fun uploadAndInsertMedia(medias: List<LocalMedia>, mediaType: String) {
        val filePaths = medias.map(::resolveMediaPath).filter(String::isNotEmpty)
        if (filePaths.isEmpty() || filePaths.size != medias.size) {
            ToastUtil.toastShortMessage("媒体文件无效")
            return
        }
        showProgress()
        showProgressText("上传中")
        // Upload runs on the IO dispatcher while the result is handled on Main. Progress messages
        // from the upload callback are posted to the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val uploadedFiles = withContext(Dispatchers.IO) {
                    FileUploadUtil.uploadFiles(filePaths.toMutableList()) { msg ->
                        runOnUiThread { showProgressText(msg) }
                    }
                }
                hideProgress()
                // Every file must come back with a non-empty url. If any is missing, the counts
                // differ and nothing is inserted, so a batch is either fully added or not at all.
                val uploadedUrls = uploadedFiles.mapNotNull { it?.url?.takeIf(String::isNotEmpty) }
                if (uploadedUrls.size != filePaths.size) {
                    ToastUtil.toastShortMessage("媒体上传失败")
                    return@launch
                }
                insertUploadedMedia(uploadedUrls, mediaType)
            } catch (throwable: Exception) {
                hideProgress()
                ToastUtil.toastShortMessage(throwable.message ?: "媒体上传失败")
            }
        }
    }

    /**
     * The limit is checked again for each url because the list may have changed while the upload
     * ran; insertion stops at the first url that would not fit.
     */
    private fun insertUploadedMedia(urls: List<String>, mediaType: String) {
        for (url in urls) {
            if (!canAppendBlocks(1)) break
            greetingItems.add(FriendGreetingContentItem(type = mediaType, url = url))
        }
        blockAdapter.notifyDataSetChanged()
        updateEmptyState()
        findViewById<RecyclerView>(ViewIds.rvGreetingContent).post {
            findViewById<RecyclerView>(ViewIds.rvGreetingContent).smoothScrollToPosition(greetingItems.lastIndex)
        }
    }

    /**
     * Prefers the compressed file for compressed images, then realPath, then path. An empty string
     * means no path could be found, and uploadAndInsertMedia treats that as invalid.
     */
    private fun resolveMediaPath(media: LocalMedia): String {
        val compressPath = media.compressPath
        val isCompressedImage = media.isImage() && media.isCompressed && !compressPath.isNullOrEmpty()
        return when {
            isCompressedImage -> compressPath
            !media.realPath.isNullOrEmpty() -> media.realPath
            !media.path.isNullOrEmpty() -> media.path
            else -> ""
        }
    }

    /**
     * Blank blocks are dropped before sending. An empty list is sent as an empty string rather
     * than as a JSON empty array.
     */
    private fun saveGreetingText() {
        if (pendingUpdateType != UPDATE_NONE) return
        val contentItems = buildGreetingItems()
        if (contentItems.size > MAX_CONTENT_ITEM_COUNT) {
            toastMaxContentItemCount()
            return
        }
        pendingUpdateType = UPDATE_TEXT
        // Both controls stay disabled until handleUpdateResult re-enables them.
        findViewById<TextView>(ViewIds.tvSave).isEnabled = false
        findViewById<TagLayout>(ViewIds.tagFriendGreetingSwitch).setSwitchEnabled(false)
        showProgress()
        showProgressText("保存中")
        viewModel.updateFriendGreeting(
            friendGreetingText = when {
                contentItems.isEmpty() -> ""
                else -> gson.toJson(contentItems)
            }
        )
    }

    private fun showGreetingPreview() {
        val contentItems = buildGreetingItems()
        if (contentItems.isEmpty()) {
            ToastUtil.toastShortMessage("请先添加回复内容")
            return
        }

        // The dialog is sized to the screen width minus 40dp, which leaves a margin on each side.
        val dialog = CustomDialog.Builder(this)
            .setContentView(R.layout.dialog_friend_greeting_preview)
            .setWidth(ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(40f))
            .setGravity(Gravity.CENTER)
            .setCanceledOnTouchOutside(true)
            .build()

        dialog.contentView.findViewById<WebView>(R.id.webPreviewContent).apply {
            settings.javaScriptEnabled = true
            settings.mediaPlaybackRequiresUserGesture = false
            // The HTML is built in memory with a null base URL, so media load only from the
            // absolute URLs built into the markup.
            loadDataWithBaseURL(
                null,
                buildPreviewHtml(contentItems),
                "text/html",
                "utf-8",
                null
            )
        }
        dialog.contentView.findViewById<TextView>(R.id.tvPreviewClose).setOnClickListener {
            dialog.dismiss()
        }
        previewDialog = dialog
        dialog.show()
    }

    /**
     * Blocks are rendered in list order, and blank entries give empty strings.
     */
    private fun buildPreviewHtml(items: List<FriendGreetingContentItem>): String {
        val itemHtml = items.joinToString("") { item ->
            when (item.type) {
                MEDIA_TEXT -> {
                    // Encoding happens before newlines become tags, so user markup shows as
                    // literal text while line breaks still work. For example, "a<b" followed by a
                    // newline and "c" becomes "a&lt;b<br>c".
                    val text = TextUtils.htmlEncode(item.text.orEmpty()).replace("\n", "<br>")
                    if (text.isBlank()) "" else "<p>$text</p>"
                }

                MEDIA_IMAGE -> {
                    val url = item.url.orEmpty()
                    // The url goes through toHttpStr and is then HTML-encoded so it can sit inside
                    // a quoted src attribute.
                    val safeUrl = if (url.isBlank()) "" else TextUtils.htmlEncode(url.toHttpStr())
                    if (safeUrl.isBlank()) "" else "<p><img src=\"$safeUrl\" alt=\"image\" /></p>"
                }

                MEDIA_VIDEO -> {
                    val url = item.url.orEmpty()
                    val safeUrl = if (url.isBlank()) "" else TextUtils.htmlEncode(url.toHttpStr())
                    if (safeUrl.isBlank()) "" else "<p><video src=\"$safeUrl\" controls></video></p>"
                }

                else -> ""
            }
        }

        return """
            <!DOCTYPE html>
            <html>
            <head>
                <meta name="viewport" content="width=device-width, initial-scale=1.0">
                <style>
                    body { margin: 0; padding: 12px; color: #333333; font-size: 15px; line-height: 1.6; word-break: break-word; }
                    img, video { max-width: 100%; height: auto; border-radius: 5px; display: block; margin: 8px 0; }
                    p { margin: 0 0 10px 0; }
                </style>
            </head>
            <body>$itemHtml</body>
            </html>
        """.trimIndent()
    }

    /**
     * Remove-then-insert is valid for any in-range toPosition. After the removal, the size equals
     * the old lastIndex, which is still a legal insert index. For example, [A,B,C] moved from 0 to
     * 2 becomes [B,C] and then [B,C,A].
     */
    private fun moveGreetingItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition !in greetingItems.indices || toPosition !in greetingItems.indices) return
        val movedItem = greetingItems.removeAt(fromPosition)
        greetingItems.add(toPosition, movedItem)
        blockAdapter.notifyDataSetChanged()
    }

    private fun removeGreetingItem(position: Int) {
        // Positions that are out of range are ignored, so a stale callback from the adapter cannot
        // throw.
        if (position !in greetingItems.indices) return
        greetingItems.removeAt(position)
        blockAdapter.notifyDataSetChanged()
        updateEmptyState()
    }

    /**
     * Uses the same filtering rules as normalizeGreetingItems, but applies them to the live editor
     * list. The output is what gets saved and previewed, and greetingItems itself is left
     * unchanged.
     */
    private fun buildGreetingItems(): MutableList<FriendGreetingContentItem> {
        val buildItems = greetingItems.mapNotNull { item ->
            when (item.type) {
                MEDIA_TEXT -> {
                    val text = item.text.orEmpty()
                    if (text.isBlank()) null else FriendGreetingContentItem(type = MEDIA_TEXT, text = text)
                }

                MEDIA_IMAGE, MEDIA_VIDEO -> {
                    val url = item.url.orEmpty()
                    if (url.isBlank()) null else FriendGreetingContentItem(type = item.type, url = url)
                }

                else -> null
            }
        }
        return buildItems.take(MAX_CONTENT_ITEM_COUNT).toMutableList()
    }

    private fun updateEmptyState() {
        findViewById<TextView>(ViewIds.tvEmptyContent).visibility = if (greetingItems.isEmpty()) View.VISIBLE else View.GONE
    }

    /** 处理更新结果 */
    private fun handleUpdateResult(success: Boolean) {
        // The pending type is read and cleared before anything else. bindGreetingSwitch, called
        // below, enables the switch only when the type is UPDATE_NONE.
        val type = pendingUpdateType
        pendingUpdateType = UPDATE_NONE
        when (type) {
            // A switch update never showed progress, so none is hidden here. Rebinding the switch
            // re-enables it.
            UPDATE_SWITCH -> {
                findViewById<TextView>(ViewIds.tvSave).isEnabled = true
                if (success) {
                    // On success, the value the user toggled to becomes the new known state, and
                    // the loaded greeting text is kept.
                    val isEnabled = findViewById<TagLayout>(ViewIds.tagFriendGreetingSwitch).isCheck()
                    friendGreetingBean = FriendGreetingBean(
                        friendGreetingText = friendGreetingBean?.friendGreetingText,
                        friendGreetingSwitch = if (isEnabled) 1 else 0
                    )
                    bindGreetingSwitch(isEnabled)
                    ToastUtil.toastShortMessage("设置成功")
                } else {
                    bindGreetingSwitch(friendGreetingBean?.friendGreetingSwitch == 1)
                    ToastUtil.toastShortMessage("设置失败")
                }
            }

            // On success the screen closes with RESULT_OK. On failure the edited blocks stay in
            // place for another try.
            UPDATE_TEXT -> {
                hideProgress()
                findViewById<TextView>(ViewIds.tvSave).isEnabled = true
                findViewById<TagLayout>(ViewIds.tagFriendGreetingSwitch).setSwitchEnabled(true)
                if (success) {
                    ToastUtil.toastShortMessage("保存成功")
                    setResult(RESULT_OK)
                    finish()
                } else {
                    ToastUtil.toastShortMessage("保存失败")
                }
            }

            else -> {
                hideProgress()
                findViewById<TextView>(ViewIds.tvSave).isEnabled = true
                findViewById<TagLayout>(ViewIds.tagFriendGreetingSwitch).setSwitchEnabled(true)
            }
        }
    }

    override fun isResizeOnKeyboardChange(): Boolean = true

    companion object {
        private const val MAX_CONTENT_ITEM_COUNT = 9
        /**
         * These strings are compared against the type field of parsed JSON items and written back
         * into saved items, so they must match the stored format.
         */
        private const val MEDIA_TEXT = "text"
        private const val MEDIA_IMAGE = "image"
        private const val MEDIA_VIDEO = "video"
        /**
         * These values are held in pendingUpdateType.
         */
        private const val UPDATE_NONE = 0
        private const val UPDATE_SWITCH = 1
        private const val UPDATE_TEXT = 2
    }
}
