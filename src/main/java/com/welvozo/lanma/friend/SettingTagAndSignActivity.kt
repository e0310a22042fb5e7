/*
 * Lets the user edit a phone number, a remark, a description and a picture list for another user,
 * identified by the intent's "bobData" extra. On open it asks the Tencent IM friendship manager
 * for that user's friend info and copies custom fields into the im* fields. displayData (or
 * displayDefaultData on error) then fills the inputs, with hasDisplayedData letting only the first
 * of them run. Tapping the top bar's right text sends the current inputs to UserViewModel through
 * one of two update calls chosen by isFriend. The screen closes when updateLV emits true.
 */
package com.welvozo.lanma.friend

import android.os.Bundle
import android.util.Log
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.imsdk.v2.V2TIMFriendInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.GridItemDecoration
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.user.UserViewModel
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.friendgroup.adapter.AddPictureAdapter

class SettingTagAndSignActivity : BaseActivity() {

    /**
     * Target user for both the friend lookup and the save calls; stays empty when the extra is
     * missing.
     */
    private var userId: String = ""
    private var userNikName: String = ""
    /**
     * Picks which ViewModel update the finish button calls; starts from the intent and is only
     * ever lowered to false by the lookup callbacks, never raised above the intent value.
     */
    private var isFriend: Boolean = false
    /**
     * Fixed after onCreate; gates whether custom fields and friendRemark are read at all,
     * independently of isFriend.
     */
    private var friendStatusFromIntent: Boolean = false
    
    /**
     * Null until the lookup's onSuccess sets them; displayData reads them to fill the inputs.
     */
    private var imPhone: String? = null
    private var imRemark: String? = null
    private var imDescribe: String? = null
    private var imDescImg: String? = null
    /**
     * Shared by displayData and displayDefaultData, so at most one of them fills the inputs, once.
     */
    private var hasDisplayedData = false

    private var addPictureAdapter: AddPictureAdapter? = null
    /**
     * Used by both the GridLayoutManager and GridItemDecoration, so the column count and the
     * spacing calculation stay in step.
     */
    private val spanCount = 4

    companion object {
        private const val TAG = "SettingTagAndSign"
        private const val EXTRA_IS_FRIEND = "isFriend"
    }

    override fun getContentLayoutId(): Int = R.layout.activity_setting_tag_and_sign

    override fun isResizeOnKeyboardChange(): Boolean = true

    /**
     * Lazy, so the ViewModel is first created inside onCreate when the click handler and observer
     * first touch it.
     */
    private val viewModel by lazy { createViewModel(UserViewModel::class.java) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = intent.getStringExtra("bobData") ?: ""
        userNikName = intent.getStringExtra("name") ?: ""
        friendStatusFromIntent = intent.getBooleanExtra(EXTRA_IS_FRIEND, false)
        isFriend = friendStatusFromIntent
        
        Log.d(TAG, "onCreate - userId: $userId, userNikName: $userNikName, friendStatusFromIntent=$friendStatusFromIntent")

        // The inputs are read when the button is clicked, not when the data loads, so whatever the
        // user typed afterwards is what gets sent.
        topBar.setTitle("设置备注").configRightText(getString(R.string.finish)).setRightOnclickListener {
            val mobile = findViewById<EditText>(ViewIds.editPhone).text.toString()
            val remark = findViewById<EditText>(ViewIds.editRemark).text.toString()
            val working = findViewById<EditText>(ViewIds.editSeckill).text.toString()

            Log.d(TAG, "isFriend: $isFriend, friendStatusFromIntent: $friendStatusFromIntent")
            Log.d(TAG, "  - mobile(电话): $mobile")
            Log.d(TAG, "  - remark(备注): $remark")
            Log.d(TAG, "  - working(描述): $working")
            Log.d(TAG, "  - 图片路径: ${addPictureAdapter?.getDataPaths()}")
            Log.d(TAG, "  - toUserId: $userId")
            Log.d(TAG, "  - 当前登录用户: ${V2TIMManager.getInstance().loginUser}")

            // Progress stays visible until updateLV emits a value.
            showProgress()
            // 根据好友状态决定调用哪个方法
            if (isFriend) {
                // Both branches pass identical arguments; only the method differs, and isFriend
                // may already have been lowered to false by the lookup callback.
                viewModel.updateFriendRemarkInfo(
                    null, 
                    working, 
                    addPictureAdapter?.getDataPaths(), 
                    null, 
                    mobile, 
                    remark, 
                    userId, 
                    V2TIMManager.getInstance().loginUser
                )
            } else {
                viewModel.updateUserRemarkInfo(
                    null, 
                    working, 
                    addPictureAdapter?.getDataPaths(), 
                    null, 
                    mobile, 
                    remark, 
                    userId, 
                    V2TIMManager.getInstance().loginUser
                )
            }
        }

        findViewById<RecyclerView>(ViewIds.rvPicture).setLayoutManager(GridLayoutManager(this, spanCount))

        // Starts with no data; its paths are sent on save, and displayData may replace its list
        // with one stored image.
        addPictureAdapter = AddPictureAdapter(this, null, R.layout.item_add_picture, 1)
        findViewById<RecyclerView>(ViewIds.rvPicture).setAdapter(addPictureAdapter)
        findViewById<RecyclerView>(ViewIds.rvPicture).addItemDecoration(GridItemDecoration(spanCount, 10))

        // Any emitted value hides progress, but only true shows the toast and closes; false leaves
        // the screen open so the user can retry.
        viewModel.updateLV.observe(this) {
            hideProgress()
            if (it) {
                ToastUtil.toastShortMessage("保存成功")
                finish()
            }
        }
        
        // 从腾讯云IM SDK加载用户的好友信息
        V2TIMManager.getFriendshipManager().getFriendsInfo(
            mutableListOf(userId),
            object : V2TIMValueCallback<List<V2TIMFriendInfoResult>> {
                // Only the first result is read because the request holds a single user id.
                override fun onSuccess(friendInfoResultList: List<V2TIMFriendInfoResult>?) {
                    Log.d(TAG, "返回数据数量: ${friendInfoResultList?.size ?: 0}")
                    
                    // A null or empty list falls to the else branch, which sets isFriend false but
                    // still calls displayData, so the remark falls back to the nickname.
                    if (!friendInfoResultList.isNullOrEmpty()) {
                        val friendInfoResult = friendInfoResultList[0]
                        val friendInfo = friendInfoResult.friendInfo
                        
                        Log.d(TAG, "friendInfoResult.resultCode: ${friendInfoResult.resultCode}")
                        Log.d(TAG, "friendInfoResult.resultInfo: ${friendInfoResult.resultInfo}")
                        Log.d(TAG, "friendInfo: $friendInfo")
                        
                        if (friendInfo != null) {
                            // 沿用 intent 传入的好友状态
                            isFriend = friendStatusFromIntent

                            Log.d(TAG, "  userID: ${friendInfo.userID}")
                            Log.d(TAG, "  friendRemark: ${friendInfo.friendRemark}")
                            Log.d(TAG, "  friendGroups: ${friendInfo.friendGroups}")
                            Log.d(TAG, "  friendAddTime: ${friendInfo.friendAddTime}")
                            
                            // 解析腾讯云IM返回的自定义数据
                            val customInfo = friendInfo.friendCustomInfo
                            Log.d(TAG, "friendCustomInfo 对象: $customInfo")
                            Log.d(TAG, "friendCustomInfo 是否为null: ${customInfo == null}")
                            Log.d(TAG, "friendCustomInfo keys: ${customInfo?.keys}")
                            Log.d(TAG, "friendCustomInfo 数量: ${customInfo?.size ?: 0}")
                            
                            if (customInfo != null && customInfo.isNotEmpty()) {
                                // 输出所有自定义字段
                                customInfo.forEach { (key, value) ->
                                    val valueStr = String(value, Charsets.UTF_8)
                                    Log.d(TAG, "  [$key] = $valueStr (bytes长度: ${value.size})")
                                }
                                
                                // 仅在好友状态为true时解析自定义字段
                                if (friendStatusFromIntent) {
                                    customInfo["Phone"]?.let {
                                        imPhone = String(it, Charsets.UTF_8)
                                        Log.d(TAG, "找到 Phone: $imPhone")
                                    }
                                    customInfo["Remark"]?.let {
                                        imRemark = String(it, Charsets.UTF_8)
                                        Log.d(TAG, "找到 Remark: $imRemark")
                                    }
                                    customInfo["Describe"]?.let {
                                        imDescribe = String(it, Charsets.UTF_8)
                                        Log.d(TAG, "找到 Describe: $imDescribe")
                                    }
                                    customInfo["DescImg"]?.let {
                                        imDescImg = String(it, Charsets.UTF_8)
                                        Log.d(TAG, "找到 DescImg: $imDescImg")
                                    }
                                }
                            }
                            
                            // 使用 friendRemark（只在好友状态为true时使用）
                            if (friendStatusFromIntent && imRemark.isNullOrEmpty() && !friendInfo.friendRemark.isNullOrEmpty()) {
                                imRemark = friendInfo.friendRemark
                                Log.d(TAG, "使用 friendRemark 作为备注: $imRemark")
                            }
                            
                            Log.d(TAG, "最终解析结果: isFriend=$isFriend, imPhone=$imPhone, imRemark=$imRemark, imDescribe=$imDescribe, imDescImg=$imDescImg")
                        } else {
                            // friendInfo 为 null，说明不是好友
                            isFriend = false
                        }
                    } else {
                        // 返回数据为空，说明不是好友
                        isFriend = false
                    }

                    // 显示数据
                    displayData()
                }

                // On failure the im* fields remain null and the defaults are shown instead of
                // displayData.
                override fun onError(code: Int, message: String?) {
                    Log.d(TAG, "错误码: $code, 错误信息: $message")
                    
                    isFriend = false
                    
                    displayDefaultData()
                }
            })
    }

    // 获取失败时显示默认数据
    private fun displayDefaultData() {
        if (hasDisplayedData) return
        hasDisplayedData = true
        // 设置默认值
        try {
            // The remark input gets the nickname and the cursor goes to its end; any exception
            // here is logged, and the phone and description inputs are still cleared.
            findViewById<EditText>(ViewIds.editRemark).setText(userNikName)
            findViewById<EditText>(ViewIds.editRemark).setSelection(findViewById<EditText>(ViewIds.editRemark).text.length)
        } catch (e: Exception) {
            Log.e(TAG, "displayDefaultData error: ${e.message}")
        }

        // 电话和描述显示空值
        findViewById<EditText>(ViewIds.editPhone).setText("")
        findViewById<EditText>(ViewIds.editSeckill).setText("") // Describe/working 显示为空
    }

    // 根据获取的数据显示
    private fun displayData() {
        // 防止重复执行，只执行一次
        if (hasDisplayedData) return
        hasDisplayedData = true
        
        Log.d(TAG, "displayData - imRemark: $imRemark, imPhone: $imPhone, imDescribe: $imDescribe, imDescImg: $imDescImg")
        
        // 如果获取不到备注，使用昵称
        try {
            // Example: imRemark null or "" shows userNikName; imRemark "Boss" shows "Boss".
            if (!imRemark.isNullOrEmpty()) {
                findViewById<EditText>(ViewIds.editRemark).setText(imRemark)
            } else {
                findViewById<EditText>(ViewIds.editRemark).setText(userNikName)
            }
            // Cursor goes to the end of whichever text was set.
            findViewById<EditText>(ViewIds.editRemark).setSelection(findViewById<EditText>(ViewIds.editRemark).text.length)
        } catch (e: Exception) {
            Log.e(TAG, "displayData error: ${e.message}")
        }

        // Null values become empty text rather than the string "null".
        findViewById<EditText>(ViewIds.editPhone).setText(imPhone ?: "")
        // Describe 字段对应 EditText 位置（customInfo 的 KEY: "Describe"）
        findViewById<EditText>(ViewIds.editSeckill).setText(imDescribe ?: "")

        // DescImg 字段对应图片区（customInfo 的 KEY: "DescImg"）
        if (!imDescImg.isNullOrEmpty()) {
            // A single LocalMedia is built from the one stored string, with path and realPath both
            // set to it and a fixed image/jpeg type.
            val images = ArrayList<LocalMedia>()
            val media = LocalMedia().apply {
                mimeType = "image/jpeg"
                realPath = imDescImg
                path = imDescImg // 也可用于加载
            }
            images.add(media)
            // The adapter's list is replaced rather than appended to; if the adapter or its list
            // is null, nothing is shown and no error is raised.
            addPictureAdapter?.datas?.clear()
            addPictureAdapter?.datas?.addAll(images)
            addPictureAdapter?.notifyDataSetChanged()
            Log.d(TAG, "displayData - image set: $imDescImg")
        }
    }
}
