/*
 * Declares the Retrofit HTTP endpoints the chat module calls: quick phrases, robot feedback,
 * custom stickers, collection folders and items, business circle joining, message withdrawal, and
 * red packet checking, grabbing, detail and sending. Each method only describes a request and
 * returns an unexecuted Call, which the caller runs with execute or enqueue. Replies are wrapped
 * in BaseResult, or in PageDataResult for paged lists. Every @Body is a map or a list of maps
 * serialized by the configured converter, so the caller decides the field names. Calls with only a
 * path or query parameter under POST or PUT, such as the red packet ones, send an empty body.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page.redpacket.util

import com.tencent.qcloud.tuikit.timcommon.component.face.QuickPhrase
import com.tencent.qcloud.tuikit.tuichat.bean.CircleJoinState
import com.tencent.qcloud.tuikit.tuichat.bean.Collect
import com.tencent.qcloud.tuikit.tuichat.bean.CustomeFace
import com.tencent.qcloud.tuikit.tuichat.bean.FolderBean
import com.tencent.qcloud.tuikit.tuichat.bean.RedpacketDetail
import com.tencent.qcloud.tuikit.tuichat.bean.ShareFolderBean
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PageDataResult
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
interface NetApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path
     * segment in the base URL.
     */
    @GET("/user/quick/phrases")
    fun getQuickPhrases(): Call<BaseResult<List<QuickPhrase>>>

    /**
     * The payload is typed Any, so its shape is whatever the converter produces and the caller
     * must interpret it.
     */
    @GET("/code")
    fun getRobotFeedbackCaptcha(): Call<BaseResult<Any>>

    /**
     * The map is passed to the converter unchanged, so its keys become the request's field names.
     */
    @POST("/user/robotMessageFeedbacks/submit")
    fun submitRobotFeedback(@Body robotFeedbackSubmitBody: Map<String, Any?>): Call<BaseResult<Any>>

    /**
     * This uses the same /user/quick/phrases path as the read, update and delete calls; only the
     * HTTP method, POST here, marks it as a create.
     */
    @POST("/user/quick/phrases")
    fun addQuickPhrase(@Body data: MutableMap<String, Any?>): Call<BaseResult<Any>>

    /**
     * Without a leading slash this path is appended under the base URL's path; if the base URL has
     * no path segment it lands in the same place as the slash-prefixed routes.
     */
    @POST("chat/customize/listImUserCustomize")
    fun getCustomeFaceList(
        @Body data: MutableMap<String, Any?>
    ): Call<PageDataResult<CustomeFace>>

    /**
     * The update has no path or query parameter, so the phrase to change must be identified by a
     * key inside the map.
     */
    @PUT("/user/quick/phrases")
    fun updateQuickPhrase(@Body data: MutableMap<String, Any?>): Call<BaseResult<Any>>

    /**
     * The id goes into the query string, e.g. id 42 gives ?id=42, and Retrofit URL-encodes it.
     */
    @GET("chat/customize/getImUserCustomizeById")
    fun getCustomeFaceDetail(
        @Query("id") id: String
    ): Call<BaseResult<CustomeFace>>

    /**
     * Retrofit URL-encodes id into the {id} segment, so an id containing a slash stays a single
     * segment.
     */
    @DELETE("/user/quick/phrases/{id}")
    fun deleteQuickPhrase(@Path(value = "id") id: String): Call<BaseResult<Any>>

    /**
     * A list query parameter is repeated once per element, so [a, b] sends ?ids=a&ids=b, and an
     * empty list sends no ids parameter.
     */
    @DELETE("chat/customize/delImUserCustomize")
    fun deleteCustomeFace(
        @Query("ids") data: List<String>
    ): Call<BaseResult<Any>>

    /**
     * Add and edit take a read-only Map, unlike the MutableMap of the list call; Retrofit
     * serializes both the same way.
     */
    @POST("chat/customize/addImUserCustomize")
    fun addCustomeFace(@Body customeFaceDetailBody: Map<String, Any?>): Call<BaseResult<Any>>

    /**
     * Edit differs from add only in its path; the record to change must be identified by a key
     * inside the map.
     */
    @POST("chat/customize/editImUserCustomize")
    fun modifyCustomeFace(@Body customeFaceDetailBody: Map<String, Any?>): Call<BaseResult<Any>>

    /**
     * 分享文件夹
     */
    @FormUrlEncoded
    @POST("user/userCollectFolder/shareUserCollectFolder")
    fun shareFolder(@Field("folderIds") folderIds: List<String>): Call<BaseResult<List<ShareFolderBean>>>

    /**
     * 创建文件夹
     */
    @POST("user/userCollectFolder/addUserCollectFolder")
    fun createFolder(@Body data: MutableMap<String, Any?>): Call<BaseResult<String>>

    /**
     * 修改文件夹
     */
    @POST("user/userCollectFolder/updateUserCollectFolder")
    fun modifyFolder(@Body data: MutableMap<String, Any?>): Call<BaseResult<Any>>

    /**
     * 删除文件夹
     */
    @POST("user/userCollectFolder/deleteUserCollectFolder/{id}")
    fun deleteFolder(@Path(value = "id") id: Long): Call<BaseResult<Any>>

    /**
     * 收藏夹设置置顶
     */
    @POST("user/userCollectFolder/updateUserCollectFolderIsTop")
    fun starFolder(@Body data: MutableMap<String, Any?>): Call<BaseResult<Any>>

    /**
     * 加入收藏
     */
    @POST("user/userCollects/addUserCollectsBatch")
    fun addBatchToCollectFolder(@Body data: MutableList<MutableMap<String, Any>>): Call<BaseResult<Any>>


    /**
     * 加入收藏(icon)
     */
    @POST("/user/userCollects/updateUserCollectsById")
    fun updateUserCollectsById(@Body data: MutableMap<String, Any?>): Call<BaseResult<Any>>


    /**
     * 编辑收藏/备注
     */
    @POST("user/userCollects/updateUserCollects")
    fun updateCollectRemark(@Body data: MutableMap<String, Any?>): Call<BaseResult<Any>>


    /**
     * 编辑收藏/设为封面
     */
    @PUT("user/userCollects/cover")
    fun setCollectCover(@Query("id") id: String): Call<BaseResult<Any>>


    /**
     * 删除收藏
     */
    @POST("user/userCollects/deleteUserCollect")
    fun deleteCollectById(@Body data: MutableMap<String, Any?>): Call<BaseResult<Any>>


    /**
     * 保存朋友圈文件
     */
    @POST("user/userCollectFolder/saveUserMomentsFolder")
    fun saveUserMomentsFolder(
        @Body data: MutableMap<String, Any?>
    ): Call<BaseResult<Any>>

    /**
     * 收藏列表
     */
    @POST("user/userCollects/findUserCollectsList")
    fun getCollectList(@Body data: MutableMap<String, Any?>): Call<PageDataResult<Collect>>

    /**
     * 收藏分组列表
     */
    @POST("user/userCollectFolder/appUserCollectFolderList")
    fun getFolderList(@Body data: MutableMap<String, Any?>): Call<PageDataResult<FolderBean>>

    /**
     * 收藏详情
     */
    @POST("user/userCollects/findUserCollectListByFolderId")
    fun getFolderFileList(@Body data: MutableMap<String, Any?>): Call<PageDataResult<Collect>>


    /**
     * 好友个人分享文件列表
     */
    @POST("user/userCollects/findShareUserCollect")
    fun getUserFolderFileList(@Body data: MutableMap<String, Any?>): Call<PageDataResult<Collect>>

    /**
     * 好友个人分享详情
     */
    @POST("user/userCollectFolder/getShareUserCollect")
    fun getUserFolderDetail(@Body data: MutableMap<String, Any?>): Call<BaseResult<FolderBean>>


    /**
     * 获取分享详情
     */
    @POST("user/userCollectFolder/getUserCollectFolderInfo/{folderId}")
    fun getFolderDetail(@Path(value = "folderId") id: Long): Call<BaseResult<FolderBean>>


    /**
     * 收藏排序
     */
    @POST("user/userCollects/sortUserCollects")
    fun updateCollectionRank(@Body data: MutableMap<String, Any?>): Call<BaseResult<Any>>


    /**
     * 文件夹排序
     */
    @POST("user/userCollectFolder/sortUserCollectFolder")
    fun updateFolderRank(@Body data: MutableMap<String, Any?>): Call<BaseResult<Any>>


    /**
     * 加入商务群
     */
    @POST("user/userCircle/applyJoin")
    fun applyJoinBuinessGroup(@Body data: MutableMap<String, Any?>): Call<BaseResult<Any>>

    /**
     * 加入商务群
     */
    @GET("user/userCircle/applyJoinRender")
    fun getJoinRender(@Query("circleId") groupId: String, @Query("inviteToken") inviteToken: String): Call<BaseResult<CircleJoinState>>

    /**
     * 拆红包校验
     * 红包ID
     */
    @POST("chat/im/checkReceive/{redPacketId}")
    fun isCanOpenRedpacket(@Path("redPacketId") redPacketId: String): Call<BaseResult<Boolean>>

    /**
     * 拆红包
     * 红包ID
     */
    @POST("user/userInfo/red/packet/grab")
    fun openRedpacket(
        @Query("redPacketId") redPacketId: String
    ): Call<BaseResult<Any>>

    /**
     * app 红包详情
     * 红包ID
     */
    @POST("chat/im/getRedPacketReceive/{redPacketId}")
    fun getRedpacketDetail(@Path("redPacketId") redPacketId: String): Call<BaseResult<RedpacketDetail>>

    /**
     * 消息撤回接口
     */
    @POST("chat/im/groupMsgWithDraw")
    fun groupMsgWithDraw(@Body data: MutableMap<String, Any>): Call<BaseResult<Boolean>>

    /**
     * 获取文件夹材料接口
     */
    @GET("/user/collect/folder/material/app/{id}")
    fun getFolderMaterial(@Path("id") id: Long, @Query("groupId") groupId: String?): Call<BaseResult<Any>>



    /**
     * 控制台发送红包
     */
    @POST("user/userInfo/red/packet/group")
    fun sendRedPacketToGroup(
        @Body data: Map<String, Any?>
    ): Call<BaseResult<Any>>

    /**
     * 控制台发送给用户红包
     */
    @POST("user/userInfo/red/packet")
    fun sendRedPacketToUser(
        @Body data: Map<String, Any?>
    ): Call<BaseResult<Any>>

}
