/*
 * Runs the IM-related server calls for group and community creation, creation prices, coin cost
 * configuration, group renewal and upgrade, friend acceptance and collections, and publishes each
 * outcome through a LiveData field instead of a return value. Every public method builds its
 * request parameters and hands an IMNetApi call to the retrofit block, whose onSuccess and onFail
 * callbacks write the result into that method's field later. Group-scoped calls check the
 * notification-group prefix first and post a failure or null result without making any request.
 * createPriceLV and createGroupLV are each written by two different methods, so observers cannot
 * tell from the value alone which call produced it.
 */
package com.welvozo.common.component.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.welvozo.common.component.bean.ConfigBean
import com.welvozo.common.component.bean.CreateGroupBean
import com.welvozo.common.component.bean.GroupSuperValidTimeBean
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.IMNetApi
import com.welvozo.common.util.net.retrofit

class ImViewModel : ViewModel() {

    companion object {
        /**
         * Log tag shared by createGroup and addToCollectFolder; agreeFriend logs under its own
         * literal tag.
         */
        private const val TAG = "GroupInviteDebug"
    }

    /**
     * Holds the success flag, the response bean (null on failure) and the name that was requested,
     * which is echoed back on both success and failure; createCommunity and createGroup both write
     * here.
     */
    val createGroupLV = MutableLiveData<Triple<Boolean, CreateGroupBean?, String>>()
    /**
     * Holds the success flag and the price; written by both getCommunityCreatePrice and
     * getGroupCreatePrice.
     */
    val createPriceLV = MutableLiveData<Pair<Boolean, Double?>>()
    /**
     * Set to null on failure, and also on success when the response carries no data.
     */
    val configBeanLV = MutableLiveData<ConfigBean?>()
    val upgradeGroupLV = MutableLiveData<Boolean>()
    /**
     * Null both for notification groups and for failed requests, so observers get the same value
     * in either case.
     */
    val groupSuperValidTimeLV = MutableLiveData<GroupSuperValidTimeBean?>()
    val renewGroupLV = MutableLiveData<Boolean>()
    val agreeFriendLV = MutableLiveData<Boolean>()
    val addCollectionLV = MutableLiveData<Boolean>()

    // Notification groups carry this ID prefix and skip the group server calls
    private fun isNotificationGroup(groupId: String?): Boolean {
        // A null groupId yields false, because null == true is false; only ids that begin with
        // exactly this prefix match.
        return groupId?.startsWith("@TGS#_") == true
    }

    fun getCoinConfigInfo() {
        retrofit {
            api = Net.create(IMNetApi::class.java).getSysCoinCostConfig()
            onSuccess {
                configBeanLV.value = it.data
            }
            onFail { msg, _ ->
                configBeanLV.value = null
            }
        }
    }

    fun getCommunityCreatePrice() {
        retrofit {
            api = Net.create(IMNetApi::class.java).getCommunityCreatePrice()
            onSuccess {
                // The flag is derived from the data, so a successful response whose data is null
                // is reported as (false, null), the same as a failure.
                createPriceLV.value = (it.data != null) to it.data
            }
            onFail { msg, _ ->
                createPriceLV.value = false to null
            }
        }
    }

    fun getGroupCreatePrice() {
        retrofit {
            api = Net.create(IMNetApi::class.java).getGroupCreatePrice()
            onSuccess {
                // Both a null data object and a null groupCreatePrice inside it produce (false,
                // null).
                createPriceLV.value = (it.data?.groupCreatePrice != null) to it.data?.groupCreatePrice
            }
            onFail { msg, _ ->
                createPriceLV.value = false to null
            }
        }
    }

    fun getGroupSuperValidTime(groupId: String) {
        // Returns before any request is built, so observers receive null immediately.
        if (isNotificationGroup(groupId)) {
            groupSuperValidTimeLV.value = null
            return
        }
        retrofit {
            api = Net.create(IMNetApi::class.java).getGroupSuperValidTime(groupId)
            onSuccess {
                groupSuperValidTimeLV.value = it.data
            }
            onFail { msg, _ ->
                groupSuperValidTimeLV.value = null
            }
        }
    }

    fun renewGroup(groupId: String, payPassword: String) {
        // Reports false without calling the server, which is the same value a failed renewal
        // posts.
        if (isNotificationGroup(groupId)) {
            renewGroupLV.value = false
            return
        }
        retrofit {
            // The same password is sent under two keys, payPwd and payPassword.
            api = Net.create(IMNetApi::class.java).renewGroup(
                mapOf(
                    "groupId" to groupId,
                    "payPwd" to payPassword,
                    "payPassword" to payPassword
                )
            )
            onSuccess {
                renewGroupLV.value = true
            }
            onFail { msg, _ ->
                renewGroupLV.value = false
            }
        }
    }

    fun upgradeGroup(groupId: String, payPassword: String) {
        // Reports false without calling the server, so observers see the same value as a failed
        // upgrade.
        if (isNotificationGroup(groupId)) {
            upgradeGroupLV.value = false
            return
        }
        retrofit {
            api = Net.create(IMNetApi::class.java).upgradeGroup(
                mapOf(
                    "groupId" to groupId,
                    "payPwd" to payPassword,
                    "payPassword" to payPassword
                )
            )
            onSuccess {
                upgradeGroupLV.value = true
            }
            onFail { msg, _ ->
                upgradeGroupLV.value = false
            }
        }
    }

    @JvmOverloads
    fun createCommunity(
        memberList: List<String>,
        name: String,
        faceUrl: String? = null,
        payPassword: String? = null
    ) {
        retrofit {
            val param = hashMapOf<String, Any>()
            param["memberList"] = memberList
            param["name"] = name
            // Empty strings are treated like null, so the key is left out of the request rather
            // than sent empty.
            faceUrl?.takeIf { it.isNotEmpty() }?.let { param["faceUrl"] = it }
            payPassword?.takeIf { it.isNotEmpty() }?.let { param["payPassword"] = it }
            api = Net.create(IMNetApi::class.java).createCommunity(param)
            onSuccess {
                createGroupLV.value = Triple(true, it.data, name)
            }
            onFail { msg, _ ->
                createGroupLV.value = Triple(false, null, name)
            }
        }
    }

    @JvmOverloads
    fun createGroup(
        memberList: List<String>,
        name: String,
        faceUrl: String? = null,
        payPassword: String? = null
    ) {
        retrofit {
            val param = hashMapOf<String, Any>()

            // 必填参数
            param["memberList"] = memberList
            // memberList and name are always sent; the optional keys below are added only when
            // non-empty.
            param["name"] = name

            faceUrl?.takeIf { it.isNotEmpty() }?.let { param["faceUrl"] = it }
            payPassword?.takeIf { it.isNotEmpty() }?.let { param["payPassword"] = it }

            // payPassword is not written to this log line.
            Log.d(TAG, "createGroup 请求参数: memberList=$memberList, name=$name, faceUrl=$faceUrl")

            api = Net.create(IMNetApi::class.java).createImGroup(param)
            onSuccess {
                Log.d(TAG, "createGroup data: ${it.data}")
                Log.d(TAG, "createGroup groupId: ${it.data?.groupId}")
                Log.d(TAG, "createGroup agreeGroupList: ${it.data?.agreeGroupList}")
                Log.d(TAG, "createGroup directUserList: ${it.data?.directUserList}")
                // name is the method argument, not a value taken from the response.
                createGroupLV.value = Triple(true, it.data, name)
            }
            onFail { msg, errorCode ->
                Log.e(
                    TAG,
                    "createGroup 接口返回失败: msg=$msg, errorCode=$errorCode"
                )
                createGroupLV.value = Triple(false, null, name)
            }
        }
    }

    /**
     * 同意添加好友
     * @param toUserId 同意好友添加id
     * @param userId 添加好友的id
     */
    fun agreeFriend(toUserId: String, userId: String) {
        // Both ids are logged before the request so that they also appear when the call fails.
        Log.d("agreeFriend", "toUserId: $toUserId")
        Log.d("agreeFriend", "userId: $userId")
        retrofit {
            api = Net.create(IMNetApi::class.java).agreeAddFriend(mapOf(
                "toUserId" to toUserId,
                "userId" to userId
            ))
            onSuccess {
                Log.d("agreeFriend", "toUserId: $toUserId")
                agreeFriendLV.value = true
            }
            onFail { msg, errorCode ->
                Log.e("agreeFriend", "toUserId: $toUserId")
                Log.e("agreeFriend", "错误信息: $msg")
                Log.e("agreeFriend", "错误代码: $errorCode")
                // Observers receive only a boolean; msg and errorCode go to the log and nothing
                // else.
                agreeFriendLV.value = false
            }
        }
    }
    /**
     * 添加到收藏文件夹
     * @param videoCover 视频时传过来
     */
    fun addToCollectFolder(
        collectFolderId: Long?,
        content: String,
        type: Int,
        remark: String? = null,
        videoCover: String? = null
    ) {
        Log.d(TAG, "addToCollectFolder 被调用: type=$type, content=$content")

        // Unlike the other methods, the map is built before the retrofit block, which lets it be
        // logged on the next lines.
        val param = hashMapOf<String, Any>()
        param["content"] = content
        param["type"] = type
        collectFolderId?.let { param["collectFolderId"] = it }
        // videoCover is added whenever it is non-null, even if empty, whereas remark below must be
        // non-empty.
        videoCover?.let { param["videoCover"] = it }
        if (!remark.isNullOrEmpty()) {
            param["remark"] = remark
        }

        Log.d(TAG, "addToCollectFolder 请求参数: $param")

        retrofit {
            api = Net.create(IMNetApi::class.java).addToCollectFolder(param)
            onSuccess {
                // The toast text depends on collectFolderId: a null id shows 收藏成功 and any id shows
                // 添加成功.
                ToastUtil.toastShortMessage(if (collectFolderId == null) "收藏成功" else "添加成功")
                addCollectionLV.value = true
            }
            onFail { msg, errorCode ->
                Log.e(TAG, "addToCollectFolder 接口调用失败: msg=$msg, errorCode=$errorCode")
                addCollectionLV.value = false
            }
        }
    }
    
    /**
     * Posts to no LiveData; a toast on success is the only visible result, and failures produce no
     * output.
     */
    fun copyFriendFolder(id: String, targetType: String, albumCategoryId: String? = null) {
        retrofit {
            val param = hashMapOf<String, Any>()
            param["id"] = id
            param["targetType"] = targetType
            // A null or empty albumCategoryId leaves the key out of the request.
            if (!albumCategoryId.isNullOrEmpty()) {
                param["albumCategoryId"] = albumCategoryId
            }
            
            api = Net.create(IMNetApi::class.java).copyFriendFolder(param)

            onSuccess {
                ToastUtil.toastShortMessage("收藏成功")
            }
            onFail { msg, errorCode ->
            }
        }
    }
}
