package com.welvozo.common.util.net.api

import com.welvozo.common.component.bean.BaseConfigBean
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.BobTagGroup
import com.welvozo.common.component.bean.BusinessGroupUnreadBean
import com.welvozo.common.component.bean.Dic
import com.welvozo.common.component.bean.DisableFunBean
import com.welvozo.common.component.bean.ExternalLinkPromptConfig
import com.welvozo.common.component.bean.FriendStatusBean
import com.welvozo.common.component.bean.SysBaseConfigBean
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

@JvmSuppressWildcards
interface CoreNetApi {

    /**
     * 更新推送设备ID
     */
    @POST("user/userInfo/updateUserLoginDevice")
    fun updatePushDeviceId(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 获取系统配置信息
     */
    @GET("system/baseConfig/getSysBaseConfig")
    fun getSysBaseConfig(): Call<BaseResult<SysBaseConfigBean>>

    /**
     * 获取标签分组
     */
    @GET("chat/im/groupGetByUserId")
    fun getTagGroupData(): Call<BaseResult<List<BobTagGroup>>>

    /**
     * 获取字典数据
     */
    @GET("system/dict/data/type/{dictType}")
    fun getDic(@Path("dictType") dictType: String): Call<BaseResult<List<Dic>>>


    /**
     * 获取禁用配置
     */
    @GET("user/userInfo/getAppUserBan")
    fun getDisableConfig(): Call<BaseResult<DisableFunBean>>

    /**
     * 获取指定用户的禁用配置
     */
    @GET("user/userInfo/getAppUserBanByUserId")
    fun getUserDisableConfig(
        @Query("userId") userId: String
    ): Call<BaseResult<DisableFunBean>>

    /**
     * 获取外部链接提示配置
     */
    @GET("system/config/external/link/prompt")
    fun getExternalLinkPromptConfig(): Call<BaseResult<ExternalLinkPromptConfig>>

    /**
     * 获取敏感词
     */
    @GET("system/config/app/prohibited/word")
    fun getAppProhibitedWordConfig(): Call<ResponseBody>

    /**
     * 通过url下载文件
     */
    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>

    /**
     * 获取朋友圈的未读消息个数
     */
    @GET("user/userCircle/unread/count")
    fun getCircleApplyCount(): Call<BaseResult<Int>>

    /**
     * 清除朋友圈通知记录
     */
    @GET("user/userCircle/readCircleRemindHistoryByUserId")
    fun clearBusinessGroupNotRead(): Call<BaseResult<Any>>

    /**
     * 圈子帖子的未读个数
     */
    @GET("user/userCirclePosting/unread/count")
    fun getCircleUnreadCount(): Call<BaseResult<BusinessGroupUnreadBean>>

    /**
     * 动态的未读消息个数
     */
    @GET("user/userMoments/unread/count")
    fun getMomentsUnreadCount(): Call<BaseResult<Int>>

    /**
     * 清除未读消息
     */
    @POST("user/userMoments/clearUnreadMessage")
    fun clearMomentsUnreadMessage(): Call<BaseResult<Any>>

    /**
     * 获取动态的消息列表
     */
    @POST("user/userMoments/unreadMessageList")
    fun getMomentsUnreadMessageList(): Call<BaseResult<List<Any>>>

    /**
     * 系统消息的未读消息个数
     */
    @GET("system/message/unread/count")
    fun getSystemUnreadCount(): Call<BaseResult<Int>>

    /**
     * 根据tag读取圈子未读消息
     */
    @POST("user/message/box/circle/read/tag")
    fun messageBoxCircleReadTag(@Body body: Map<String, List<String>>): Call<BaseResult<Any>>
    /**
     * 根据tag或者圈子读取群未读消息
     */
    @POST("user/message/box/group/read/tag")
    fun messageBoxGroupReadTag(@Body body: Map<String, List<String>>): Call<BaseResult<Any>>
    /**
     * 根据tag获取圈子消息未读数
     */
    @GET("user/message/box/circle/unread/number")
    fun getMessageBoxCircleUnreadNumber(): Call<BaseResult<Any>>
    /**
     * 根据tag获取群消息未读数
     */
    @GET("user/message/box/group/unread/number")
    fun getMessageBoxGroupUnreadNumber(): Call<BaseResult<Any>>
    /**
     * 获取最新的系统配置
     */
    @GET("system/baseConfig/getAppLatestConfig")
    fun getLatestConfig(): Call<BaseResult<BaseConfigBean>>

    /**
     * 提交举报
     */
    @POST("user/userComplaint/submitComplaint")
    fun compalint(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 提交社区举报
     */
    @POST("user/user/group/community/complaint")
    fun submitCommunityComplaint(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 对方是否是自己的好友
     */
    @POST("/user/userInfo/getAppUserInfoImdto")
    fun getAppUserInfoImdto(@Body params: Map<String, Any>): Call<BaseResult<FriendStatusBean>>

    /**
     * 日志上报
     */
    @POST("/api/v2/sensitive/word/log/report/prohibited")
    fun reportProhibitedWordLog(@Body params: Map<String, Any>): Call<BaseResult<Any>>
}
