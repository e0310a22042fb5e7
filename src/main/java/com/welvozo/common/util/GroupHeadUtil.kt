/*
 * Builds composite group avatars, caches them as PNG files and shows them in ImageViews. The first
 * loadGroupHead looks up a per-group file path kept in shared preferences and shows that file if
 * it exists. Otherwise it fetches the group's members from the IM SDK, composes their face URLs
 * into a grid bitmap on ThreadHelper, saves it, records the path and posts the result to the view.
 * On SDK error 10007 it asks IMNetApi for image URLs and passes them to the URL-based overload,
 * which caches under an MD5 key instead. loadingIds is shared by both paths so only one member
 * fetch per group runs at a time.
 */
package com.welvozo.common.util

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.luck.picture.lib.thread.PictureThreadUtils
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.timcommon.R
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.common.util.net.api.IMNetApi
import java.io.File
import kotlin.math.min

object GroupHeadUtil {

    private val spName = "GroupHeadCache"
    /**
     * Holds group ids whose member fetch is in flight; every completion path removes the id so a
     * later call can retry.
     */
    private val loadingIds = HashSet<String>()

    /**
     * When no path is stored, a new timestamped name is built on each call; it is persisted only
     * after a successful save in loadGroupHead.
     */
    private fun getGroupHeadPath(groupId: String, mContext: Context): String {
        var groupHeadPath = AppSPUtils.getInstance(spName, 0).getString("groupHead$groupId", "")
        if (groupHeadPath.isNullOrEmpty()) {
            groupHeadPath = BobFileUtils.getInstance()
                .getPicturePath(mContext, "groupHead_${groupId}_${System.currentTimeMillis()}.png")
        }
        return groupHeadPath
    }

    /**
     * If no path was stored, the freshly generated path will not exist, so only the preference is
     * cleared; MD5-keyed files from the URL overload are left alone.
     */
    fun deleteGroupCacheHead(groupId: String, mContext: Context) {
        val file = File(getGroupHeadPath(groupId, mContext))
        if (file.exists()) {
            file.delete()
        }
        AppSPUtils.getInstance(spName, 0).put("groupHead$groupId", "", true)
    }

    /**
     * Only the first nine URLs count, in order: with 12 URLs, changing the tenth gives the same
     * key, while reordering the first two gives a new one.
     */
    fun getCacheKey(groupId: String, urls: List<String>): String {
        val sb = StringBuffer()
        sb.append(groupId)
        for (i in 0 until min(9, urls.size)) {
            sb.append(urls[i])
        }
        return MD5.md5Password(sb.toString())
    }

    fun loadGroupHead(groupId: String, imageView: ImageView, errorImageResId: Int = R.attr.default_image) {
        // Grey background and zero padding are reset first because the view may still show an
        // earlier group's image.
        imageView.setBackgroundResource(com.welvozo.common.R.color.color_999999)
        imageView.setPadding(0, 0, 0, 0)
        try {
            val mContext = imageView.context
            val groupHeadPath = getGroupHeadPath(groupId, mContext)
            val file = File(groupHeadPath)
            if (file.exists()) {
                Glide.with(imageView)
                    .load(file)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView)
                // The 10px inset lets the grey background frame the composite.
                imageView.setPadding(10, 10, 10, 10)
            } else {
                // A repeat call returns with only the grey background; the in-flight fetch updates
                // the view it captured.
                if (loadingIds.contains(groupId)) {
                    return
                }
                loadingIds.add(groupId)
                V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, 0, object :
                    V2TIMValueCallback<V2TIMGroupMemberInfoResult> {
                    override fun onSuccess(result: V2TIMGroupMemberInfoResult?) {
                        if (result != null) {
                            val headUrls = ArrayList<String>()
                            // Sorting by role in descending order puts higher-role members first
                            // in the list given to createGridPic.
                            result.memberInfoList.sortWith { o1, o2 ->
                                o2.role - o1.role
                            }
                            result.memberInfoList.forEach {
                                headUrls.add(it.faceUrl)
                            }
                            // Decoding and composing run off the main thread; the preference is
                            // written only when the save succeeds, so a failed save is retried on
                            // the next load.
                            ThreadHelper.INST.execute {
                                val defaultIcon = BitmapFactory.decodeResource(imageView.resources, errorImageResId)
                                val bitmap = headUrls.createGridPic(defaultIcon)
                                if (bitmap != null) {
                                    if (BobFileUtils.getInstance().saveBitmapToPath(groupHeadPath, bitmap)) {
                                        AppSPUtils.getInstance(spName, 0).put("groupHead$groupId", groupHeadPath, true)
                                    }
                                }
                                imageView.post {
                                    if (bitmap != null) {
                                        imageView.setBackgroundResource(com.welvozo.common.R.color.color_999999)
                                        GlideEngine.loadUserIcon(imageView, bitmap)
                                        imageView.setPadding(10, 10, 10, 10)
                                    } else {
                                        GlideEngine.loadUserIcon(imageView, errorImageResId)
                                    }
                                    // Removed inside the post so the id stays marked until the
                                    // view has been updated.
                                    loadingIds.remove(groupId)
                                }
                            }
                        } else {
                            loadingIds.remove(groupId)
                            GlideEngine.loadUserIcon(imageView, errorImageResId)
                        }
                    }

                    override fun onError(code: Int, desc: String?) {
                        // Only this error code falls back to the app server; any other error shows
                        // the error image.
                        if (code == 10007) {
                            ThreadHelper.INST.execute {
                                val call = Net.create(IMNetApi::class.java).getGroupImg(groupId)
                                // A thrown exception becomes null so it takes the same failure
                                // branch as an unsuccessful response.
                                val response = try {
                                    call.execute()
                                } catch (e: Exception) {
                                    null
                                }
                                if (response != null && response.isSuccessful && response.body()?.code == NetCode.ERROR_CODE_OK) {
                                    loadingIds.remove(groupId)
                                    val imgs = response.body()?.data
                                    if (imgs != null) {
                                        val urls = ArrayList<String>()
                                        imgs.forEach {
                                            urls.add(it)
                                        }
                                        imageView.post {
                                            // The URL overload caches under an MD5 key, not the
                                            // preference path, so the next call here still finds
                                            // no file and repeats the lookup.
                                            loadGroupHead(groupId, urls, imageView)
                                        }
                                    }
                                } else {
                                    loadingIds.remove(groupId)
                                    // This branch runs on a worker thread, so the view is touched
                                    // only on the UI thread.
                                    PictureThreadUtils.runOnUiThread {
                                        GlideEngine.loadUserIcon(imageView, errorImageResId)
                                    }
                                }
                            }
                        } else {
                            loadingIds.remove(groupId)
                            GlideEngine.loadUserIcon(imageView, errorImageResId)
                        }
                    }
                })
            }
        } catch (e: Exception) {
            // Only exceptions thrown synchronously land here, not those raised later inside the
            // callbacks.
            loadingIds.remove(groupId)
            GlideEngine.loadUserIcon(imageView, errorImageResId)
        }
    }

    fun loadGroupHead(
            groupId: String,
            headUrls: List<String>,
            imageView: ImageView,
            errorImageResId: Int = R.attr.default_image,
            isCache: Boolean = true
    ) {
        // An empty list shows the error image without changing background or padding.
        if (headUrls.isEmpty()) {
            GlideEngine.loadImage(imageView, errorImageResId)
            return
        }
        // Padding is a tenth of the width, e.g. 120px gives 12; an unmeasured view (width 0) gets
        // 10.
        val padding = if (imageView.width > 0) imageView.width / 10 else 10
        //缓存处理
        val picturePath = BobFileUtils.getInstance().getPicturePath(imageView.context, getCacheKey(groupId, headUrls) + ".png")
        if (File(picturePath).exists()) {
            imageView.setBackgroundResource(com.welvozo.common.R.color.color_999999)
            GlideEngine.loadImage(imageView, picturePath)
            imageView.setPadding(padding, padding, padding, padding)
        } else {
            ThreadHelper.INST.execute {
                val defaultIcon = BitmapFactory.decodeResource(imageView.resources, errorImageResId)
                val bitmap = headUrls.createGridPic(defaultIcon)
                // With isCache false nothing is written, but an existing cached file is still used
                // by the check above.
                if (isCache) {
                    if (bitmap != null) {
                        BobFileUtils.getInstance().saveBitmapToPath(picturePath, bitmap)
                    }
                }
                imageView.post {
                    if (bitmap != null) {
                        imageView.setBackgroundResource(com.welvozo.common.R.color.color_999999)
                        GlideEngine.loadImage(imageView, bitmap)
                        imageView.setPadding(padding, padding, padding, padding)
                    } else {
                        GlideEngine.loadImage(imageView, errorImageResId)
                        // Padding is cleared so the error image fills the view.
                        imageView.setPadding(0, 0, 0, 0)
                    }
                }
            }
        }
    }

}
