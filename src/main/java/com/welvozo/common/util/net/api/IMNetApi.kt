package com.welvozo.common.util.net.api

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.BobGroup
import com.welvozo.common.component.bean.CommunityValidTimeBean
import com.welvozo.common.component.bean.ConfigBean
import com.welvozo.common.component.bean.CreateGroupBean
import com.welvozo.common.component.bean.GroupCreatePriceBean
import com.welvozo.common.component.bean.GroupSettingBean
import com.welvozo.common.component.bean.GroupSuperValidTimeBean
import com.welvozo.common.component.bean.InviteDetailBean
import com.welvozo.common.component.bean.JoinGroupResultBean
import com.welvozo.common.component.bean.MobileAddressBookBean
import com.welvozo.common.component.bean.MobileContact
import com.welvozo.common.component.bean.NewFriendBean
import com.welvozo.common.component.bean.PayInfo
import com.welvozo.common.component.bean.SendGroupBean
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

@JvmSuppressWildcards
interface IMNetApi {

    /**
     * 加入群聊
     */
    @POST("/user/user/group/join/v2/{groupId}")
    fun joinUserGroup(
            @Path("groupId") groupId: String,
            @Query("addSource") addSource: String
    ): Call<BaseResult<JoinGroupResultBean>>

    /**
     * 清除与某个好友的聊天
     */
    @POST("/user/userInfo/clear/one/friend/chat")
    @FormUrlEncoded
    fun clearOneFriendChat(
            @Field("friendId") friendId: String
    ): Call<BaseResult<Any>>

    /**
     * 判断与好友间是否有聊天
     */
    @GET("/user/userInfo/has/friend/chat")
    fun hasFriendChat(
            @Query("friendId") friendId: String
    ): Call<BaseResult<Boolean>>

    /**
     * 清除聊天成功
     */
    @GET("/user/userInfo/clear/chat/success")
    fun clearChatSuccess(
            @Query("friendId") friendId: String
    ): Call<BaseResult<Any>>

    /**
     * 发起申请清除群的聊天记录
     */
    @POST("/user/userInfo/clear/group/chat")
    fun clearGroupChat(
            @Query("groupId") groupId: String
    ): Call<BaseResult<Any>>

    /**
     * 是否同意清除聊天
     */
    @POST("/user/userInfo/clear/group/chat/decide")
    fun decideClearGroupChat(
            @Body params: Map<String, Any>
    ): Call<BaseResult<Any>>

    /**
     * 是否同意清除好友聊天
     */
    @POST("/user/userInfo/clear/friend/chat/decide")
    fun clearGroupChatDecide(
            @Body params: Map<String, Any>
    ): Call<BaseResult<Any>>

    /**
     * 清除未读消息
     */
    @POST("/user/userMoments/clearUnreadMessage")
    fun clearUnreadMessage(): Call<BaseResult<Any>>

    /**
     * 上送联系人
     */
    @POST("/user/userInfo/getMobileAddressBook")
    fun getMobileAddressBook(
            @Body list: List<MobileContact>): Call<BaseResult<List<MobileAddressBookBean>>>

    /**
     * 邀请上送的联系人
     */
    @POST("/user/userInfo/mobileAddressBookInvite")
    fun mobileAddressBookInvite(
            @Body params: List<MobileContact>): Call<BaseResult<PayInfo>>

    /**
     * 获取用户资料列表
     */
    @POST("/user/userInfo/getUserProfileList")
    fun publishMoments(
            @Body params: Map<String, Any>): Call<BaseResult<List<NewFriendBean>>>

    /**
     * 扣除积分
     */
    @POST("/user/userInfo/coin/cost/deduct")
    @FormUrlEncoded
    fun coinCostDeduct(
            @Field("type") type: Int): Call<BaseResult<Any>>

    /**
     * 根据用户查询积分数量
     */
    @GET("/user/userGoldType/getUserGoldtype?id=1")
    fun getByUserChat(): Call<BaseResult<SendGroupBean>>

    @GET("/user/userInfo/delGroupRemarkReminderWord")
    fun delGroupRemarkReminderWord(@Query("groupId") groupId: String,
                                   @Query("reminderWord") reminderWord: String): Call<BaseResult<Any>>

    /**
     * 服务端获取图片
     */
    @GET("/user/userInfo/group/img")
    fun getGroupImg(@Query("groupId") groupId: String): Call<BaseResult<List<String>>>

    /**
     * 根据群聊查询积分数量
     */
    @GET("/user/userGoldType/getUserGoldtype?id=2")
    fun getByGroupChat(): Call<BaseResult<SendGroupBean>>

    /**
     * 群聊批量发送消息
     */
    @POST("/chat/im/batchSendMsg/byGroupChat")
    fun getByGroupChat(
            @Body params: Map<String, Any>
    ): Call<BaseResult<Any>>

    /**
     * 获取积分消耗配置
     */
    @GET("system/coinCostConfig/getSysCoinCostConfig")
    fun getSysCoinCostConfig(): Call<BaseResult<ConfigBean>>

    /**
     * 同步免打扰和提醒词
     */
    @POST("/user/groupRemark/syncMsgDisturbAndWord")
    fun syncMsgDisturbAndWord(
            @Body params: Map<String, Any>
    ): Call<BaseResult<Any>>

    /**
     * 圈子备注
     */
    @POST("/user/groupRemark/editGroupRemark")
    fun editGroupRemark(
            @Body params: Map<String, Any>
    ): Call<BaseResult<Any>>

    /**
     * 创建群
     */
    @POST("user/user/group")
    fun createImGroup(
            @Body params: Map<String, Any>
    ): Call<BaseResult<CreateGroupBean>>

    /**
     * 检查二维码入群
     */
    @GET("/user/user/group/qr/code/join/{groupId}")
    fun checkGroupQrCodeJoin(@Path("groupId") groupId: String): Call<BaseResult<String?>>

    /**
     * 删除群
     */
    @POST("chat/im/syncImDeleteGroup")
    fun deleteGroup(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 邀请好友入群
     */
    @POST("chat/im/inviteToGroup")
    fun inviteToGroup(@Body params: Map<String, Any>): Call<BaseResult<CreateGroupBean>>

    /**
     * 发送入群消息
     */
    @POST("/user/user/group/join/message/{groupId}")
    fun sendGroupJoinMessage(@Path("groupId") groupId: String): Call<BaseResult<Any>>

    @POST("chat/im/msgCollect")
    fun collect(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    @POST("user/userCollects/addUserCollects")
    fun addToCollectFolder(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    @POST("user/userCollectFolder/saveFriendUserCollectFolder")
    fun copyFriendFolder(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 设置群提醒词
     */
    @POST("/user/user/group/reminder/word")
    fun setGroupReminderWords(
            @Body params: Map<String, Any>
    ): Call<BaseResult<Any>>

    /**
     * 获取共同群聊
     */
    @POST("chat/im/getTargetGroupChatList")
    fun getCommonGroup(
            @Body params: Map<String, Any>
    ): Call<BaseResult<List<BobGroup>?>>

    /**
     * 获取群公告
     */
    @GET("/user/user/group/notification")
    fun getGroupNotification(@Query("groupId") groupId: String): Call<BaseResult<String>>

    /**
     * 发布群公告
     */
    @PUT("/user/user/group/notification/{groupId}")
    fun updateGroupNotification(@Path("groupId") groupId: String, @Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 编辑群标签
     */
    @PUT("/user/user/group/tags")
    fun updateGroupTags(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 设置群二维码开关
     */
    @POST("/user/user/group/qr/code/switch")
    fun updateGroupQrCodeSwitch(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 修改图标
     */
    @PUT("/user/user/group/face")
    fun updateGroupFace(@Query("groupId") groupId: String, @Query("faceUrl") faceUrl: String): Call<BaseResult<Any>>

    /**
     * 获取群配置
     */
    @GET("/user/user/group/setting")
    fun getGroupSetting(@Query("groupId") groupId: String): Call<BaseResult<GroupSettingBean>>

    /**
     * 邀请加群的时候修改接口
     */
    @POST("chat/im/inviteAgreeGroup")
    fun changeInviteGroupState(@Body params: Map<String, Any>): Call<BaseResult<InviteDetailBean>>

    /**
     * 设置群提醒词开关
     */
    @POST("/user/user/group/reminder/word/enable")
    fun setGroupReminderWordEnable(
            @Body params: Map<String, Any>
    ): Call<BaseResult<Any>>

    /**
     * 编辑群设置
     */
    @POST("/user/user/group/setting")
    fun updateGroupSetting(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 修改群名称
     */
    @PUT("/user/user/group/name")
    fun updateGroupName(@Query("groupId") groupId: String, @Query("name") name: String): Call<BaseResult<Any>>

    /**
     * 获取群提醒
     */
    @GET("/user/user/group/reminder/word")
    fun getGroupReminderWords(@Query("groupId") groupId: String): Call<BaseResult<List<String>>>

    /**
     * 按人数获取群发消息的积分
     */
    @GET("system/coinCostConfig/costCoinGroupMessage/{number}")
    fun getGroupSendCoin(@Path("number") number: Int): Call<BaseResult<String>>

    /**
     * 转让群主
     */
    @POST("user/user/group/transfer")
    fun transferGroup(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 获取积分的价格
     */
    @GET("user/userGoldType/getGroupMessageGold")
    fun getGroupSendCoin(@Query("friendNumber") friendNumber: Int?,
                         @Query("groupNumber") groupNumber: Int?): Call<BaseResult<String>>

    /**
     * 发群消息
     */
    @POST("/user/user/group/mass/message")
    fun massSendMessage(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 同意添加好友
     */
    @POST("user/userInfo/agreeFriendAdd")
    fun agreeAddFriend(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 群发消息给好友
     */
    @POST("/chat/collect/disable/groupSendMessageFriend")
    fun groupSendMessageFriend(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    @POST("chat/collect/groupSendMessageFriend")
    fun groupSendToFriend(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 批量删除好友
     */
    @POST("/chat/im/batchDeleteUserFriend")
    fun batchDeleteUserFriend(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 注销群
     */
    @DELETE("/user/user/group/destroy")
    fun destroyGroup(@Query("groupId") groupId: String): Call<BaseResult<Any>>

    /**
     * 同步群数据
     */
    @POST("/chat/im/syncImDeleteGroupconservator")
    fun syncImDeleteGroupconservator(@Body params: Map<String, Any>): Call<BaseResult<String>>

    /**
     * 更新IM创建群
     */
    @POST("/user/userInfo/updateImCreateGroup")
    fun updateImCreateGroup(@Body params: Map<String, Any>): Call<BaseResult<Boolean>>

    /**
     * 创建社区
     */
    @POST("user/user/group/community")
    fun createCommunity(
            @Body params: Map<String, Any>
    ): Call<BaseResult<CreateGroupBean>>

    /**
     * 获取社区创建价格
     */
    @GET("user/user/group/community/create/price")
    fun getCommunityCreatePrice(): Call<BaseResult<Double>>

    /**
     * 获取社区有效时间
     */
    @GET("user/user/group/community/valid/time")
    fun getCommunityValidTime(@Query("groupId") groupId: String): Call<BaseResult<CommunityValidTimeBean>>

    /**
     * 社区续费
     */
    @PUT("user/user/group/community/renew")
    fun renewCommunity(
            @Body params: Map<String, Any>
    ): Call<BaseResult<Any>>

    /**
     * 获取超级群创建价格
     */
    @GET("system/coinCostConfig/getCostCoinCirclePosting")
    fun getGroupCreatePrice(): Call<BaseResult<GroupCreatePriceBean>>

    /**
     * 通过群ID获取指定群的存储超级权限有效时间
     */
    @GET("user/user/group/super/valid/time")
    fun getGroupSuperValidTime(@Query("groupId") groupId: String): Call<BaseResult<GroupSuperValidTimeBean>>

    /**
     * 续费群
     */
    @PUT("user/user/group/renew")
    fun renewGroup(
            @Body params: Map<String, Any>
    ): Call<BaseResult<Any>>

    /**
     * 转换超级普通群
     */
    @PUT("user/user/group/upgrade")
    fun upgradeGroup(
            @Body params: Map<String, Any>
    ): Call<BaseResult<Any>>

    /**
     * 查询用户是否设置相册权限密码
     */
    @GET("user/userInfo/userPrivateAnswerIsSet")
    fun userPrivateAnswerIsSet(@Query("userId") userId: String): Call<BaseResult<String>>

    /**
     * 校验创建群聊的上限
     */
    @GET("chat/im/createGroupChatMaxValidate")
    fun validateSuperGroup(): Call<BaseResult<Any>>

    /**
     * 保存好友相册图片
     */
    @POST("user/userAlbum/saveFriendPhotoAlbumById")
    fun saveZonePhotoToZone(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 按分类保存好友相册
     */
    @FormUrlEncoded
    @POST("user/userAlbum/saveFriendPhotoAlbumByCategoryId")
    fun saveZoneCategoryToZone(@Field("categoryId") categoryId: String): Call<BaseResult<Any>>

    /**
     * 设置社区是否允许被搜索
     */
    @PUT("/user/user/group/community/search/status/{groupId}")
    fun updateCommunityAllowSearch(@Path("groupId") groupId: String,
                                   @Query("allowSearch") allowSearch: Int): Call<BaseResult<Any>>
}
