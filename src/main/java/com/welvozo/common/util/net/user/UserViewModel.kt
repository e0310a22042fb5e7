/*
 * Holds the LiveData outputs and request triggers for user, friend, customer, blacklist and SB
 * operations. Most public methods build a request in UserRepository, passing this view model in,
 * and hand it to the retrofit helper, which also receives this view model. The two remark-update
 * methods differ from that path: they run the upload on the IO dispatcher, then on the main thread
 * show any error toast, broadcast a remark change through TUICore and set updateLV. The internal
 * helpers format IM blacklist operation results, log whether given ids are in the IM SDK
 * blacklist, and close and delete one-to-one conversations.
 */
package com.welvozo.common.util.net.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUICore
import com.welvozo.common.component.bean.BobGroup
import com.welvozo.common.component.bean.FriendRemarkInfo
import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.component.bean.PayInfo
import com.welvozo.common.component.bean.SBInfo
import com.welvozo.common.component.bean.SBRechargeRecord
import com.welvozo.common.component.bean.UserBean
import com.welvozo.common.component.bean.UserDetailBean
import com.welvozo.common.component.bean.UserInfo
import com.welvozo.common.component.bean.UserMerchantDeposit
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.common.util.net.api.UserApi
import com.welvozo.common.util.net.retrofit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class UserViewModel : ViewModel() {

    val getUserLV = MutableLiveData<List<UserDetailBean>>()
    val addFriendLV = MutableLiveData<AddFriendResult>()
    /**
     * Null or empty input yields the literal "empty"; otherwise each result becomes one entry and
     * entries are joined by ";", e.g. two results give "userId=a status=0 message=;userId=b
     * status=… message=…". A null resultInfo prints as an empty message.
     */
    internal fun formatBlackListOperationResults(items: List<V2TIMFriendOperationResult>?): String {
        if (items.isNullOrEmpty()) return "empty"
        return items.joinToString(separator = ";") { result ->
            val status = result.resultCode
            val message = result.resultInfo.orEmpty()
            "userId=${result.userID} status=$status message=$message"
        }
    }

    /**
     * Queries the IM SDK blacklist asynchronously and only logs; nothing is returned. The log
     * appears when the SDK calls back, not before this method returns. For userIds [a, b] and a
     * blacklist [a], it logs containsAll=false containsAny=true blacklistSize=1. An empty userIds
     * list logs containsAll=true and containsAny=false, because all and any behave that way on
     * empty lists.
     */
    internal fun logImBlackListContains(userIds: List<String>, phase: String) {
        V2TIMManager.getFriendshipManager().getBlackList(object : V2TIMValueCallback<List<V2TIMFriendInfo>> {
            override fun onSuccess(data: List<V2TIMFriendInfo>?) {
                // A null blacklist from the SDK is treated as empty, so both checks compare
                // against nothing and the size logs as 0.
                val blackIds = data?.map { it.userID }.orEmpty()
                val containsAll = userIds.all { blackIds.contains(it) }
                val containsAny = userIds.any { blackIds.contains(it) }
                val blacklistSize = blackIds.size
                com.welvozo.common.util.logE(
                    "ImBlacklistState phase=$phase syncEnabled=true ids=${userIds.joinToString(",")} containsAll=$containsAll containsAny=$containsAny blacklistSize=$blacklistSize"
                )
            }

            // On failure the membership cannot be known, so the log marks syncEnabled=false and
            // reports all three values as unknown.
            override fun onError(code: Int, desc: String?) {
                com.welvozo.common.util.logE(
                    "ImBlacklistState phase=$phase syncEnabled=false ids=${userIds.joinToString(",")} errorCode=$code errorDesc=${desc.orEmpty()} containsAll=unknown containsAny=unknown blacklistSize=unknown"
                )
            }
        })
    }

    /**
     * For each id, e.g. "42", the conversation id becomes "c2c_42". The chat is exited before its
     * conversation is deleted. Duplicate ids are not filtered here, so each one triggers both
     * service calls again.
     */
    internal fun removeBlackConversations(uniqueUserIds: List<String>) {
        uniqueUserIds.forEach { uniqueId ->
            val conversationId = "c2c_$uniqueId"
            // The same map is passed to both service calls, so both receive identical
            // conversationId, chatId and isGroupChat values.
            val map = HashMap<String, Any?>()
            map["conversationId"] = conversationId
            map["chatId"] = uniqueId
            map["isGroupChat"] = false
            TUICore.callService("TUIChatService", "exitChat", map)
            TUICore.callService("TUIConversationService", "deleteConversation", map)
        }
    }

    fun addContactBlack(ids: List<String>) =
        retrofit(this, UserRepository.addContactBlackRequest(ids, this))

    fun addFriend(addSource: String, toUserId: String) {
        retrofit(this, UserRepository.addFriendRequest(toUserId, addSource, this))
    }

    val deleteFriendLV = MutableLiveData<Boolean>()
    val remarkInfoLV = MutableLiveData<FriendRemarkInfo>()
    val updateLV = MutableLiveData<Boolean>()

    /**
     * 获取好友的朋友圈图片
     */
    fun getFriendMomentImages(userId: String) {
        // 直接使用 viewModelScope 启动协程
        viewModelScope.launch(Dispatchers.Main) {
            // Runs inside a main-dispatcher coroutine rather than through retrofit. Here
            // this@UserViewModel is required, because a plain this would be the coroutine scope.
            UserRepository.getFriendMomentImagesRequest(userId, this@UserViewModel)
        }
    }

val friendMomentImagesLV = MutableLiveData<List<String>>()

    /**
     * 删除好友
     */
    fun deleteFriend(toUserId: String, userId: String) =
        retrofit(this, UserRepository.deleteFriendRequest(toUserId, userId, this))

    /**
     * 获取好友备注信息
     */
    fun getFriendRemarkInfo(targetUserId: String) =
        retrofit(this, UserRepository.getFriendRemarkInfoRequest(targetUserId, this))

        

    val friendInfoLV = MutableLiveData<UserInfo>()
    
    fun deleteFriends(ids: List<String>) =
        retrofit(this, UserRepository.deleteFriendsRequest(ids, this))
        
    val isContactBlackLV = MutableLiveData<Pair<Boolean, Boolean>>()
    /**
     * A property whose name starts with "is" gets a JVM getter with that same name,
     * isContactBlackLV(). Without this JvmName, the function would clash with that getter. Both
     * return the same LiveData object.
     */
    @JvmName("contactBlackLVOf") fun isContactBlackLV() = isContactBlackLV
    
    val betachDeleteFriendLV = MutableLiveData<Boolean>()
    val betachDeleteCustomerLV = MutableLiveData<Boolean>()
        
    fun getShopCustomerRelation(customerId: String) =
        retrofit(this, UserRepository.getShopCustomerRelationRequest(customerId, this))
        
    fun deleteCustomer(ids: List<String>) =
        retrofit(this, UserRepository.deleteCustomerRequest(ids, this))
        
    fun deleteContactBlack(ids: List<String>) =
        retrofit(this, UserRepository.deleteContactBlackRequest(ids, this))
        

        

    /**
     * 更新联系人备注信息
     */
    fun updateUserRemarkInfo(
        addSource: String?,
        describe: String?,
        files: List<String>?,
        groupName: List<String>?,
        mobile: String?,
        remark: String?,
        toUserId: String,
        userId: String
    ) {
        // The outer coroutine runs on Main and only waits on the IO upload via async/await. As a
        // result, the toast, the TUICore event and the updateLV write all happen on the main
        // thread, where LiveData.value may be set.
        viewModelScope.launch(Dispatchers.Main) {
            val result = viewModelScope.async(Dispatchers.IO) {
                UserRepository.uploadRemarkInfoContinuation(files, addSource, describe, groupName,
                    mobile, remark, toUserId, userId)
            }.await()
            // Success needs both an HTTP-level success and a body code equal to
            // NetCode.ERROR_CODE_OK. A null result or a null body makes this false.
            val success = result?.isSuccessful == true && result.body()?.code == NetCode.ERROR_CODE_OK
            
            if (!success) {
                val errorMsg = result?.body()?.msg
                // 显示错误提示
                if (!errorMsg.isNullOrEmpty()) {
                    com.welvozo.common.util.ToastUtil.toastShortMessage(errorMsg)
                }
            }
            
            // This notifies only for a non-empty remark. An empty remark saved successfully sends
            // no change event from this method.
            if (!remark.isNullOrEmpty() && success) {
                val map = HashMap<String, Any>()
                map["friendId"] = toUserId  // 好友ID
                map["friendRemark"] = remark  // 备注信息
                
                // 触发好友信息变更事件
                TUICore.notifyEvent(
                    "eventFriendInfoChanged",
                    "eventFriendRemarkChanged",
                    map
                )
            }
            
            updateLV.value = success
        }
    }

    /**
     * 更新好友备注信息
     */
    fun updateFriendRemarkInfo(
        addSource: String?,
        describe: String?,
        files: List<String>?,
        groupName: List<String>?,
        mobile: String?,
        remark: String?,
        toUserId: String,
        userId: String
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            val result = viewModelScope.async(Dispatchers.IO) {
                UserRepository.uploadFriendRemarkInfoContinuation(files, addSource, describe, groupName,
                    mobile, remark, toUserId, userId)
            }.await()
            val success = result?.isSuccessful == true && result.body()?.code == NetCode.ERROR_CODE_OK
            
            if (!success) {
                val errorMsg = result?.body()?.msg
                // 显示错误提示
                if (!errorMsg.isNullOrEmpty()) {
                    com.welvozo.common.util.ToastUtil.toastShortMessage(errorMsg)
                }
            }
            
            // Unlike updateUserRemarkInfo, this only requires a non-null remark. A successful
            // empty remark "" is therefore still broadcast as a remark change.
            if (remark != null && success) {
                val map = HashMap<String, Any>()
                map["friendId"] = toUserId  // 好友ID
                map["friendRemark"] = remark  // 备注信息
                
                // 触发好友信息变更事件
                TUICore.notifyEvent(
                    "eventFriendInfoChanged",
                    "eventFriendRemarkChanged",
                    map
                )
            }
            
            // Set on every completion, so observers get false for any failure path as well as true
            // for success.
            updateLV.value = success
        }
    }
    
    /**
     * 获取用户信息
     */
    fun getUserInfo(userId: String) {
        // This overload takes a userId; the no-argument getUserInfo further down uses a different
        // repository request and its own handlers.
        retrofit(this, UserRepository.getUserInfoRequest(userId, this))
    }

    

    
    /**
     * 获取用户信息（by idOrPhone）
     */
    fun getUserByIdOrPhone(value: String) =
        retrofit(this, UserRepository.getUserByIdOrPhoneRequest(value, this))
        
    val inviteLineLV = MutableLiveData<Boolean>()
    val inviteTextLV = MutableLiveData<String>()
    
    fun inviteUserLine(userId: String) =
        retrofit(this, UserRepository.inviteUserLineRequest(userId, this))
    
    /**
     * 获取邀请话术
     */
    fun getInviteText() =
        retrofit<com.welvozo.common.component.bean.BaseResult<Any>>(this) {
            api = Net.create(UserApi::class.java).getInviteText()
            onSuccess(UserRepository.getInviteTextOnSuccess(this@UserViewModel))
            onFail(UserRepository.getInviteTextOnFail(this@UserViewModel))
        }
    
val meInfoLV = MutableLiveData<UserBean>()
    
    /**
     * 获取用户信息
     */
    fun getUserInfo() =
        retrofit<com.welvozo.common.component.bean.BaseResult<com.welvozo.common.component.bean.UserBean>>(this) {
            api = Net.create(com.welvozo.common.util.net.api.UserApi::class.java).getUserInfo()
            onSuccess(UserRepository.getUserInfoOnSuccess(this@UserViewModel))
            onFail(UserRepository.getUserInfoOnFail(this@UserViewModel))
        }

    val createSbLV = MutableLiveData<Pair<String, String>>()
    val sbInfoLV = MutableLiveData<Pair<Boolean, SBInfo?>>()
    val sbDetailLV = MutableLiveData<UserMerchantDeposit>()
    val sbRecordLV =  MutableLiveData<Triple<Boolean, Int, PageDataResult<SBRechargeRecord>?>>()
    val createSBOrderLV = MutableLiveData<PayInfo?>()
    val sbWithdrawLV = MutableLiveData<Boolean>()
    val depositFreezeSBLV = MutableLiveData<Boolean>()
    val refuseFreezeSBLV = MutableLiveData<Boolean>()
    val agreeFreezeSBLV = MutableLiveData<Boolean>()
    val sbComplaintLV = MutableLiveData<Boolean>()
    val sbRechargeTagLV = MutableLiveData<String>()
    val customerLV = MutableLiveData<Boolean>()
    val customerBlackLV = MutableLiveData<Boolean>()
    
    /**
     * 获取客户拉黑状态
     */
    fun getCustomerBlack(customerId: String, shopUserId: String) =
        retrofit(this, UserRepository.getCustomerBlackRequest(customerId, shopUserId, this))
    
    val deepBlacklistStatusLV = MutableLiveData<Boolean>()
    val deepBlacklistActionLV = MutableLiveData<Boolean>()

    /**
     * 获取好友共享动态设置LiveData
     */
    val friendSharedPostsSettingLV = MutableLiveData<Pair<Boolean, Map<String, Any?>?>>()

    /**
     * 更新好友共享动态设置
     * @param friendUserId 好友用户ID
     * @param canReceiveFriendSharedPosts 是否允许接收该好友分享的朋友圈（可选）
     * @param canSendSharedPostsToFriend 是否允许把我的动态分享给该好友（可选）
     */
    fun updateFriendSharedPostsSetting(
        friendId: String,
        canReceiveFriendSharedPosts: Boolean? = null,
        canSendSharedPostsToFriend: Boolean? = null
    ) = retrofit(this, UserRepository.updateFriendSharedPostsSettingRequest(
        friendId, canReceiveFriendSharedPosts, canSendSharedPostsToFriend, this)
    )
    
    /**
     * 获取深度拉黑状态
     */
    fun getDeepBlacklistStatus(userId: String) =
        retrofit(this, UserRepository.getDeepBlacklistStatusRequest(userId, this))

    /**
     * 深度拉黑
     */
    fun deepBlacklist(userId: String) =
        retrofit(this, UserRepository.deepBlacklistRequest(userId, this))
    
    /**
     * 共同群聊
     */
    val commonGroupsLV = MutableLiveData<List<BobGroup>>()
    /**
     * Returns Unit rather than the retrofit result, unlike the expression-bodied request methods.
     */
    fun getCommonGroup(targetUserId: String) {
        retrofit(this, UserRepository.getCommonGroupRequest(targetUserId, this))
    }

    /**
     * Built with only success, this means waitingVerify=false and userInfo=null. waitingVerify and
     * userInfo are extra detail a caller may fill in.
     */
    data class AddFriendResult(
        val success: Boolean,
        val waitingVerify: Boolean = false,
        val userInfo: UserInfo? = null
    )
}
