/*
 * Declares the Retrofit endpoints for the user's account, blacklists, merchant deposits, friends,
 * shop customers, circles and invitations. Each method only builds a Call, so nothing is sent
 * until the caller executes or enqueues it. The server's reply is decoded into BaseResult or
 * PageDataResult. Most bodies are an untyped Map<String, Any>, so callers decide the key names.
 * Paths without a leading slash resolve under the base URL's path, while the applyJoin path starts
 * with a slash and so resolves from the host root.
 */
package com.welvozo.common.util.net.api

import com.welvozo.common.bean.PostCoin
import com.welvozo.common.bean.UserCircleMemberApplyDetailVo
import com.welvozo.common.bean.UserCircleSearchVo
import com.welvozo.common.bean.UserGroupSearchVo
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.DeepBlacklistInfoBean
import com.welvozo.common.component.bean.FriendRemarkInfo
import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.component.bean.PayInfo
import com.welvozo.common.component.bean.SBInfo
import com.welvozo.common.component.bean.SBRechargeRecord
import com.welvozo.common.component.bean.TouristFriendBean
import com.welvozo.common.component.bean.UserBean
import com.welvozo.common.component.bean.UserDetailBean
import com.welvozo.common.component.bean.UserExtraInfoBean
import com.welvozo.common.component.bean.UserInfo
import com.welvozo.common.component.bean.UserMerchantDeposit
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Applied to the whole interface so the generated Java signatures keep exact generic types such as
 * Map<String, Any>, without wildcards, when Retrofit inspects parameter and return types.
 */
@JvmSuppressWildcards
interface UserApi {

    /**
     * The userId is placed into the URL path and percent-encoded by Retrofit, and the status comes
     * back as a bare Int.
     */
    @GET("user/user/blacklist/users/block/status/{userId}")
    fun userBlacklistBlockStatus(@Path("userId") userId: String): Call<BaseResult<Int>>


    /**
     * The flag is sent as the query value true or false, so the same endpoint serves both values.
     */
    @GET("user/user/blacklist/deep/open")
    fun blacklistDeepOpen(@Query("open") open: Boolean): Call<BaseResult<Any>>


    /**
     * Agree and refuse take the same untyped body and differ only by path.
     */
    @POST("user/margin/agreeFreeze")
    fun agreeFreezeSB(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    @POST("user/margin/refuseFreeze")
    fun refuseFreezeSB(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    @GET("user/margin/getMerchantDepositById")
    fun getSBDetail(@Query("id") id: String): Call<BaseResult<UserMerchantDeposit>>

    /**
     * Unlike its neighbours, this call goes to the order prefix and returns PayInfo rather than an
     * empty result.
     */
    @POST("order/balance/createOrder")
    fun createSBOrder(@Body params: Map<String, Any>): Call<BaseResult<PayInfo>>
    /**
     * 商户缴纳保证金
     */
    @POST("user/margin/merchantDepositAdd")
    fun createSB(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 商户冻结保证金
     */
    @POST("user/margin/merchantDepositFreeze")
    fun createDepositFreezeSB(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    @FormUrlEncoded
    @POST("user/margin/merchantDepositRelation")
    fun getSBLink(
        @Field("targetId") targetId: String,
    ):Call<BaseResult<SBInfo>>

    /**
     * 我的商户保证金
     */
    @POST("user/userInfo/selectBalanceRecordList")
    fun getSBRechargeRecord(@Body params: Map<String, Any>): Call<PageDataResult<SBRechargeRecord>>

    /**
     * 获取充值金额标签
     */
    @POST("user/userInfo/getUserBalanceOpenMdTotalRecharge")
    fun getSbRechargeTag(): Call<BaseResult<Any>>

    /**
     * Withdrawal posts under the userInfo prefix, not margin, though it takes the same untyped map
     * body.
     */
    @POST("user/userInfo/userBalanceWithdrawal")
    fun sbWithdraw(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * The two appeal calls differ only by path, one for the target side and one for the user side,
     * and both take a map body.
     */
    @POST("user/margin/targetSaveDepositAppeal")
    fun sbReciveComplaint(@Body params: Map<String, Any>): Call<BaseResult<Any>>
    @POST("user/margin/userSaveDepositAppeal")
    fun sbSendComplaint(@Body params: Map<String, Any>): Call<BaseResult<Any>>
    /**
     * The list comes back whole inside BaseResult rather than PageDataResult.
     */
    @POST("user/user/blacklist/list")
    fun blacklistList(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<List<DeepBlacklistInfoBean>>>

    @POST("user/user/blacklist")
    fun addContactBlack(@Query("blacklistIds") params: List<String>): Call<BaseResult<Any>>

    /**
     * This call uses the same path and query as the add call, and only the DELETE method differs.
     */
    @DELETE("user/user/blacklist")
    fun removeContactBlack(@Query("blacklistIds") params: List<String>): Call<BaseResult<Any>>

    /**
     * 黑名单加入
     */
    @POST("user/user/blacklist/deep")
    fun deepBlacklist(@Query("blackId")blackId: String): Call<BaseResult<Any>>
    /**
     * It is sent as a GET with blackId in the query, unlike the POST used by deepBlacklist.
     */
    @GET("user/user/blacklist/deep/auto")
    fun deepBlacklistAuto(@Query("blackId")blackId: String): Call<BaseResult<Any>>
    @GET("user/user/blacklist/deep/check")
    fun deepBlacklistCheck(@Query("friendId")friendId: String): Call<BaseResult<Boolean>>
    /**
     * The data is Boolean?, so callers must handle null separately from false.
     */
    @GET("user/user/blacklist/deep/status")
    fun deepBlacklistStatus(@Query("userId")userId: String): Call<BaseResult<Boolean?>>
    /**
     * It returns the added friend as UserInfo, unlike the delete calls, whose data may be null.
     */
    @POST("chat/im/friendAdd")
    fun addFriend(@Body params: Map<String, Any>): Call<BaseResult<UserInfo>>

    //删除好友
    @POST("chat/im/friendDelete")
    fun deleteFriend(@Body params: Map<String, Any>): Call<BaseResult<Any?>>
    //批量删除好友
    @POST("chat/im/batchDeleteUserFriend")
    fun deleteFriends(@Body params: Map<String, Any>): Call<BaseResult<Any?>>

    //删除商客
    @POST("chat/im/batchDeleteUserShopCustomer")
    fun deleteCustomer(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    @POST("chat/im/friendUpdate")
    fun updateFriendRemarkInfo(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 用户信息、用户好友信息(包括商户)
     */
    @GET("chat/im/getFriendRemark/{targetUserId}")
    fun getFriendRemarkInfo(@Path("targetUserId") targetUserId: String): Call<BaseResult<FriendRemarkInfo>>

    /**
     * 给非好友更改备注
     */
    @POST("chat/im/friendRemarkEdit")
    fun updateUserRemarkInfo(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 获取用户的额外信息
     */
    @GET("user/userInfo/extra")
    fun getUserExtra(): Call<BaseResult<UserExtraInfoBean>>

    /**
     * 修改用户的额外信息
     */
    @POST("user/userInfo/extra")
    fun updateUserExtra(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 判断商客是否是我的商客
     */
    @GET("user/userShopCustomer/getShopCustomerRelation")
    fun getShopCustomerRelation(@Query("customerId") customerId: String): Call<BaseResult<Boolean>>

    /**
     * The search name goes into the query and is URL-encoded, and the full matching list comes
     * back with no page parameters.
     */
    @GET("user/user/group/search")
    fun searchUserGroup(@Query("name") name: String): Call<BaseResult<List<UserGroupSearchVo>>>


    @GET("user/userCircle/search")
    fun searchUserCircle(@Query("name") name: String): Call<BaseResult<List<UserCircleSearchVo>>>

    /**
     * The circle detail is decoded as PostCoin.
     */
    @GET("user/userCircle/userCircleDetail/{circleId}")
    fun userCircleDetail(@Path("circleId") circleId: String): Call<BaseResult<PostCoin>>

    /**
     * This POST has no body parameter, so Retrofit sends an empty body and the id travels only in
     * the path.
     */
    @POST("user/userCircle/exitUserCircle/{id}")
    fun exitUserCircle(@Path("id") id: String): Call<BaseResult<Any>>

    /**
     * 获取用户信息(Cduser)
     */
    @GET("user/userInfo/getAppUserInfo")
    fun getUserInfo(): Call<BaseResult<UserBean>>

    /**
     * 获取用户详细信息（包括UserInfo）
     */
    @GET("user/userInfo/getUserProfile")
    fun getUserInfo(@Query("id") id: String): Call<BaseResult<UserInfo>>

    /**
     * 好友朋友圈分享设置
     */
    @POST("user/userMoments/share/setting")
    fun updateFriendSharedPostsSetting(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 获取邀请用户的口令文字
     */
    @POST("user/userInfo/invitedLoginToAppRemind")
    fun getInviteText(): Call<BaseResult<Any>>

    @FormUrlEncoded
    @POST("user/userInfo/invitedLoginToApp")
    fun inviteUserLine(@Field("targetUserId") targetUserId: String): Call<BaseResult<Any>>

    @GET("user/userInfo/getReserveMobile")
    fun getReserveMobile(): Call<BaseResult<String>>

    /**
     * 获取达到条件的注册用户信息
     */
    @GET("user/userInfo/findAppUserByMobileAndAccountId/{accountId}")
    fun getUserByIdOrPhone(@Path("accountId") accountId: String): Call<BaseResult<List<UserDetailBean>>>

    /**
     * 好友朋友圈图片列表
     */
    @POST("user/userMoments/friendMomentsImageList")
    fun getFriendMomentImages(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<List<String>>>

    /**
     * 游客好友列表
     */
    @GET("user/userInfo/extra/tourist/friends")
    fun getTouristFriends(@Query("type")type:Int,@Query("pageNum")pageNum:Int,@Query("pageSize")pageSize:Int):Call<BaseResult<List<TouristFriendBean>>>
    /**
     * 获取近期拉取的好友信息
     */
    @GET("user/userInfo/extra/tourist/friend/recent/ids")
    fun getTouristFriendRecentIds():Call<BaseResult<List<String>>>

    /**
     * 邀请码绑定
     */
    @POST("user/userInfo/bind/invite/code")
    fun bindInviteCode(@Body params: Map<String, Any>): Call<BaseResult<Any>>
    // 查询当前用户的邀请人信息
    @GET("user/userInfo/invite/people")
    fun queryUserInvitePeople():Call<BaseResult<String>>
    /**
     * Both ids are required query values, and the Boolean? result may be null as well as true or
     * false.
     */
    @GET("user/userShopCustomer/getCustomerBlack")
    fun getCustomerBlack(@Query("customerId")customerId:String, @Query("shopUserId")shopUserId:String): Call<BaseResult<Boolean?>>

    //获取用户圈子申请详情
    @GET("user/userCircle/applyJoinRender")
    fun applyJoinRender(@Query("circleId") circleId: String, @Query("inviteToken") inviteToken: String): Call<BaseResult<UserCircleMemberApplyDetailVo>>

    //申请加入圈子
    @POST("/user/userCircle/applyJoin")
    fun applyJoinCircle(@Body params: Map<String, Any>): Call<BaseResult<Any>>
}
