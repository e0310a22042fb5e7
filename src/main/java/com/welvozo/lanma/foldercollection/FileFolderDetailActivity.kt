/*
 * Shows one collection folder's header (name, description, location) and hosts a list fragment of
 * its items. onCreate reads the intent extras and sets up the top bar's right action. With an
 * empty userId that action picks local media to add to the folder; otherwise it loads the item
 * list and saves its media to the device. onCreate then wires the view model observers and
 * requests the folder detail, using folderUserId instead of userId when folderType is "2". Each
 * successful detail result fills the header and replaces the fragment, while list results feed
 * chooseDatas for saving. showMutliChoose and updateChooseCount restyle the top bar during
 * multi-selection.
 */
package com.welvozo.lanma.foldercollection

import textlink.TextLinkHelper
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.melmezo.lanma.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuichat.bean.MapLocation
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.imageEngine.impl.GlideEngine2
import com.welvozo.common.util.MediaDownloadUtil
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.find.viewmodel.CollectionViewModel
import com.welvozo.lanma.foldercollection.bean.Collect
import com.welvozo.lanma.foldercollection.bean.FolderBean
import com.welvozo.lanma.foldercollection.fragment.CollectionFragmentKt
import com.welvozo.lanma.other.activity.ShowMapLocationActivity
import java.util.ArrayList
import java.util.Locale
import kotlin.text.endsWith

class FileFolderDetailActivity : BaseActivity(), View.OnClickListener {
    private var collectionFragment: CollectionFragmentKt? = null
    /**
     * Replaced by the rows of each collectListLV result and read only by saveFolderMediaToLocal;
     * it starts empty, so saving before any list arrives shows the nothing-to-save toast.
     */
    var chooseDatas: List<Collect> = mutableListOf()
    internal val viewModel by lazy { createViewModel(CollectionViewModel::class.java) }
    /**
     * Never changed in this class, so only page 1 is requested here.
     */
    private var pageNum = 1
    /**
     * -1 marks a missing extra; onCreate finishes the activity when it stays -1.
     */
    internal var folderId = -1L
    private var isChat = false
    private var userId = ""
    private var folderType = ""
    private var folderUserId = ""
    private var keyMessage = false
    private var isSelf = false
    /**
     * Gates updateChooseCount so count updates are ignored outside multi-selection.
     */
    private var isShowMutliChoose = false
    /**
     * Set from each successful detail result; the location click and the expand toggle read it,
     * and both do nothing useful while it is still null.
     */
    private var fileFolderBean: FolderBean? = null

    override fun getContentLayoutId(): Int {
        return R.layout.activity_file_folder_detail
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read from the extra named "shareFolderId"; the value "2" switches the list and detail
        // requests to folderUserId.
        folderType = intent.getStringExtra("shareFolderId") ?: ""
        keyMessage = intent.getBooleanExtra("isMessage", false)
        // toString on a missing extra gives the text "null", so isSelf is then false unless the
        // login user had that exact name.
        folderUserId = intent.getStringExtra("shareFolderUserId").toString()
        isChat = intent.getBooleanExtra("isChat", false)
        folderId = intent.getLongExtra("folderId", -1)
        userId = intent.getStringExtra("userId") ?: ""
        topBar.setTitle("文件夹详情")
        // An empty userId means the add-media mode; a non-empty one means viewing, with list
        // loading and saving.
        if (userId.isEmpty()) {
            topBar.setRightOnclickListener {
                PictureSelector.create(this).openGallery(SelectMimeType.ofAll()).setImageEngine(GlideEngine2.createGlideEngine()).setMaxSelectNum(9)
                    .setMaxVideoSelectNum(9).setSelectMaxFileSize(100 * 1024).isWithSelectVideoImage(true)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            // An empty pick does nothing; the progress shown here is hidden by the
                            // addFolderFavoritesLV observer once the first value is not 0.
                            if (result.isNotEmpty()) {
                                showProgress()
                                viewModel.addLocalToCollectFolder(result, folderId.toString())
                            }
                        }

                        override fun onCancel() {

                        }

                    })


            }.setBackgroundColor(Color.TRANSPARENT)
        } else {
            // Type "2" folders are queried with the owner's id plus an extra true flag.
            if (folderType == "2") {
                viewModel.getCollectList("", pageNum, folderId, folderUserId, true)
            } else {
                viewModel.getCollectList("", pageNum, folderId, userId)
            }
            topBar.configRightText("保存").setRightOnclickListener {
                saveFolderMediaToLocal()
            }
        }

        // For the owner, outside message mode, this restyles the right text as a padded white
        // button, overriding any text set above but not its click listener.
        isSelf = folderUserId == V2TIMManager.getInstance().loginUser
        if (isSelf && !keyMessage) {
            topBar.configRightText("添加收藏")
            topBar.tvRight.apply {
                setBackgroundResource(R.drawable.bg_topbar_add_collect)
                setTextColor(Color.WHITE)
                val hp = ScreenUtil.dip2px(14f)
                setPadding(hp, 0, hp, 0)
            }
        }

        // This check runs after the list request in the viewing branch, but before the observers
        // and the detail request are set up.
        if (folderId == -1L) {
            ToastUtil.toastShortMessage("数据错误")
            finish()
            return
        }
        // 地点点击跳转地图
        findViewById<TextView>(ViewIds.tvLocation)?.setOnClickListener {
            // Only acts once detail has loaded with a non-empty address; a null lat or lng becomes
            // 0.0.
            fileFolderBean?.let { bean ->
                if (!bean.uploadAddress.isNullOrEmpty()) {
                    val mapLocation = MapLocation(
                        bean.lat?.toDouble() ?: 0.0,
                        bean.lng?.toDouble() ?: 0.0,
                        bean.uploadAddress,
                        bean.uploadAreaAddress,
                        "",
                        "",
                        ""
                    )
                    val intent = Intent(this, ShowMapLocationActivity::class.java)
                    intent.putExtra("mapLocation", mapLocation)
                    startActivity(intent)
                }
            }
        }
        viewModel.apply {
            addFolderFavoritesLV.observe(this@FileFolderDetailActivity) {
                // 0 means in progress with the message in second; any other value hides progress,
                // and only 1 refreshes the list.
                if (it.first == 0) {
                    showProgressText(it.second)
                } else {
                    hideProgress()
                    if (it.first == 1) {
                            collectionFragment?.refreshData()
                    }
                }
            }
            folderDetailLv.observe(this@FileFolderDetailActivity) {
                hideProgress()
                // A false result only hides progress, leaving the header and fragment unchanged.
                if (it.first) {
                    fileFolderBean = it.second
                    it.second?.let { detail ->
                        findViewById<TextView>(ViewIds.tvName).text = detail.name
                        findViewById<TextView>(ViewIds.tvDesc).text = detail.description
                        TextLinkHelper.linkify(findViewById(ViewIds.tvDesc))
                        // 描述有内容才显示
                        findViewById<TextView>(ViewIds.tvDesc).visibilty(!detail.description.isNullOrEmpty())
                        // 地点有内容才显示
                        findViewById<TextView>(ViewIds.tvLocation).visibilty(!detail.uploadAddress.isNullOrEmpty())
                        findViewById<ImageView>(ViewIds.ivLocationIcon)?.visibilty(!detail.uploadAddress.isNullOrEmpty())
                        findViewById<TextView>(ViewIds.tvLocation).text = detail.uploadAddress + detail.uploadAreaAddress
                    }

                    // A new fragment is created and replaces any existing one on every successful
                    // detail result. commitAllowingStateLoss avoids an exception if the state is
                    // already saved.
                    collectionFragment = CollectionFragmentKt.newInstance(folderId, R.drawable.color_ffffff_r10, userId, isChat, true, folderType, folderUserId)
                    collectionFragment?.let { fragment ->
                        supportFragmentManager.beginTransaction().replace(R.id.fContair, fragment).commitAllowingStateLoss()
                    }
                }
            }
            collectListLV.observe(this@FileFolderDetailActivity) {
                // A null third or rows keeps the previous chooseDatas.
                it.third?.rows?.let {
                    chooseDatas = it
                }
            }
        }

        // Both switch views share onClick, so tapping either toggles the header.
        findViewById<ImageView>(ViewIds.ivSwitch).setOnClickListener(this)
        findViewById<TextView>(ViewIds.tvSwitch).setOnClickListener(this)

        if (folderType=="2"){
            viewModel.getFolderDetail(folderId,folderUserId)
        }else{
            viewModel.getFolderDetail(folderId,userId)
        }
    }

    /**
     * Maps the resolved MIME type to a file suffix, for example "video/mp4" to ".mp4"; an unknown
     * type gives "", so the file has no extension.
     */
    private fun fileExtension(mimeType: String): String {
        return when (mimeType) {
            "image/jpeg" -> ".jpg"
            "image/png" -> ".png"
            "image/gif" -> ".gif"
            "image/webp" -> ".webp"
            "video/mp4" -> ".mp4"
            "video/quicktime" -> ".mov"
            "video/x-m4v" -> ".m4v"
            "video/3gpp" -> ".3gp"
            else -> ""
        }
    }

    private fun isSavableMedia(item: Collect): Boolean {
        // Types 2 and 3 always count as media; any other item counts only if its content URL ends
        // in a known extension.
        if (item.type == 2 || item.type == 3) return true
        val path = item.content.substringBefore("?").substringBefore("#").lowercase(Locale.ROOT)
        return path.endsWith(".jpg") ||
            path.endsWith(".jpeg") ||
            path.endsWith(".png") ||
            path.endsWith(".gif") ||
            path.endsWith(".webp") ||
            path.endsWith(".mp4") ||
            path.endsWith(".mov") ||
            path.endsWith(".m4v") ||
            path.endsWith(".3gp")
    }

    private fun resolveMimeType(item: Collect): String {
        val path = item.content.substringBefore("?").substringBefore("#").lowercase(Locale.ROOT)
        // Extensions are checked before the type 3 fallback. A type 3 ".mov" item becomes
        // video/quicktime, a type 3 item without an extension becomes video/mp4, and a type 2 item
        // without an extension falls to image/jpeg.
        return when {
            path.endsWith(".jpg") || path.endsWith(".jpeg") -> "image/jpeg"
            path.endsWith(".png") -> "image/png"
            path.endsWith(".gif") -> "image/gif"
            path.endsWith(".webp") -> "image/webp"
            path.endsWith(".mov") -> "video/quicktime"
            path.endsWith(".m4v") -> "video/x-m4v"
            path.endsWith(".3gp") -> "video/3gpp"
            path.endsWith(".mp4") || item.type == 3 -> "video/mp4"
            else -> "image/jpeg"
        }
    }

    private fun saveFolderMediaToLocal() {
        // Blank content is skipped even for types 2 and 3.
        val savable = chooseDatas.filter { it.content.isNotBlank() && isSavableMedia(it) }
        if (savable.isEmpty()) {
            ToastUtil.toastShortMessage("暂无可保存的图片或视频")
            return
        }
        // Each item starts its own background download. The index keeps names distinct when the
        // millisecond value repeats: folder 42, item 0 of type video/mp4 gives
        // "folder_42_<millis>_0.mp4".
        savable.forEachIndexed { index, item ->
            val mime = resolveMimeType(item)
            MediaDownloadUtil.downloadInBackground(
                this,
                item.content,
                mime,
                "folder_${folderId}_${System.currentTimeMillis()}_$index${fileExtension(mime)}"
            )
        }
    }

    override fun onClick(v: View?) {
        val tvSwitch = ViewIds.tvSwitch

        // The clicked view is matched against the two switch views as looked up at click time.
        when (v) {
            findViewById<TextView>(tvSwitch), findViewById<ImageView>(ViewIds.ivSwitch) -> {
                // isOpen true gives rotation 0 and false gives 180, animated over 300 ms.
                isOpen = !isOpen
                val rotation = if (isOpen) 0f else 180f
                findViewById<ImageView>(ViewIds.ivSwitch)
                    .animate()
                    .rotation(rotation)
                    .setDuration(300)
                    .start()

                findViewById<TextView>(tvSwitch).text = if (isOpen) "收起" else "展开"

                // 收起时：只隐藏当前“需要收起”的控件
                val hasAddress = !fileFolderBean?.uploadAddress.isNullOrEmpty()
                val hasDesc = !fileFolderBean?.description.isNullOrEmpty()

                findViewById<TextView>(ViewIds.tvLocation).visibility =
                    if (isOpen && hasAddress) View.VISIBLE else View.GONE

                findViewById<ImageView>(ViewIds.ivLocationIcon)?.visibility =
                    if (isOpen && hasAddress) View.VISIBLE else View.GONE

                findViewById<TextView>(ViewIds.tvDesc).visibility =
                    if (isOpen && hasDesc) View.VISIBLE else View.GONE
            }
        }
    }
    /**
     * Starts true, so the first tap collapses the header.
     */
    private var isOpen = true//展开收起状态
    /**
     * While selecting, the back arrow is hidden and the right text is hidden. The right text also
     * stays hidden afterwards if it is empty. The left text becomes a cancel action, the title
     * shows a count of 0 and the header group is hidden.
     */
    fun showMutliChoose(isShow: Boolean) {
        isShowMutliChoose = isShow
        topBar.setLeftVisible(!isShow)
        topBar.tvRight.visibilty(!isShow && topBar.tvRight.text.isNotEmpty())
        topBar.tvLeft.apply {
            visibilty(isShow)
            setTextColor(ContextCompat.getColor(this@FileFolderDetailActivity, R.color.color_00c8ff))
            text = if (isShow) "取消" else ""
            // The listener captures isShow at setup, so after showMutliChoose(false) a click does
            // nothing.
            setOnClickListener {
                if (isShow) {
                    // The fragment clears its selection first, then this activity restores the
                    // normal top bar.
                    collectionFragment?.cancelMutliChoose()
                    showMutliChoose(false)
                }
            }
        }
        topBar.setTitle(if (isShow) "已选择0条收藏" else "文件夹详情")
        findViewById<Group>(ViewIds.groupHead).visibilty(!isShow)
    }

    /**
     * Only the title changes; outside multi-selection the count is dropped.
     */
    fun updateChooseCount(count: Int) {
        if (isShowMutliChoose) {
            topBar.setTitle("已选择${count}条收藏")
        }
    }
}
