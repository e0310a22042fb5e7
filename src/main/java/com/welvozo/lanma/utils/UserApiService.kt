/*
 * Declares the Retrofit contract the app uses to reach its backend, covering sign-in and SMS
 * codes, account and security settings, moments, circles, collection folders, mall goods, cart,
 * orders, refunds, coins, luck numbers and addresses. Retrofit builds the implementation from the
 * annotations, so each method only describes one HTTP request and returns an unstarted Call.
 * Nothing is sent until the caller runs execute() or enqueue(), and each Call runs once; clone()
 * gives a fresh one for a retry. Replies are converted into BaseResult or PageDataResult wrappers
 * around the declared payload type. Paths without a leading slash are appended to the base URL's
 * path, while paths that start with one are resolved from the host root; the interface holds no
 * state and imposes no order between its calls.
 */
package com.welvozo.lanma.utils

import com.google.gson.JsonElement
import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.component.bean.PayInfo
import com.welvozo.lanma.bean.AdRewardCount
import com.welvozo.lanma.bean.AdRewardTask
import com.welvozo.lanma.bean.Address
import com.welvozo.lanma.bean.AppCoinPkg
import com.welvozo.lanma.bean.ApplyJoinBuinessGroupInvite
import com.welvozo.lanma.bean.ApplySupplierInfo
import com.welvozo.lanma.bean.Area
import com.welvozo.lanma.bean.AreaRender
import com.welvozo.lanma.bean.BindGiveNumBean
import com.welvozo.lanma.bean.BuinessApplyBean
import com.welvozo.lanma.bean.BuinessGroupMember
import com.welvozo.lanma.bean.BuinessGroupPost
import com.welvozo.lanma.bean.BusinessConfigBean
import com.welvozo.lanma.bean.BusinessGroupBean
import com.welvozo.lanma.bean.CaptchaData
import com.welvozo.lanma.bean.CoinRecord
import com.welvozo.lanma.bean.CreateGroupRender
import com.welvozo.lanma.bean.CustomCoinRechargeRatio
import com.welvozo.lanma.bean.DistributionOrder
import com.welvozo.lanma.bean.DistributionOrderDetail
import com.welvozo.lanma.bean.ExchangeCoinRender
import com.welvozo.lanma.bean.ExpressCompany
import com.welvozo.lanma.bean.ExpressDetail
import com.welvozo.lanma.bean.FriendGreetingBean
import com.welvozo.lanma.bean.FriendGroupAd
import com.welvozo.lanma.bean.FriendGroupInfo
import com.welvozo.lanma.bean.FriendGroupUnReadMessage
import com.welvozo.lanma.bean.FriendMomentsFeedData
import com.welvozo.lanma.bean.Good
import com.welvozo.lanma.bean.GoodCategory
import com.welvozo.lanma.bean.GoodDetail
import com.welvozo.lanma.bean.GoodsOrderBean
import com.welvozo.lanma.bean.IntegralRecord
import com.welvozo.lanma.bean.LoginData
import com.welvozo.lanma.bean.LuckNumberBean
import com.welvozo.lanma.bean.LuckSearchNumberBean
import com.welvozo.lanma.bean.MallSkuTag
import com.welvozo.lanma.bean.MallTextCarouselData
import com.welvozo.lanma.bean.NewArea
import com.welvozo.lanma.bean.Order
import com.welvozo.lanma.bean.OrderAfterSaleCustomerServiceModel
import com.welvozo.lanma.bean.OrderCartGroupVo
import com.welvozo.lanma.bean.OrderCartOrderRenderVo
import com.welvozo.lanma.bean.OrderDetail
import com.welvozo.lanma.bean.OrderRefund
import com.welvozo.lanma.bean.OrderState
import com.welvozo.lanma.bean.PcAddressBean
import com.welvozo.lanma.bean.PointRecord
import com.welvozo.lanma.bean.ProtrolConfig
import com.welvozo.lanma.bean.RecommendBuiness
import com.welvozo.lanma.bean.RecommendGoodsData
import com.welvozo.lanma.bean.RenderGoodOrder
import com.welvozo.lanma.bean.RenderOrderRefund
import com.welvozo.lanma.bean.SecurityAllDataBen
import com.welvozo.lanma.bean.SecurityProblemBean
import com.welvozo.lanma.bean.SessionBean
import com.welvozo.lanma.bean.ShopCustomer
import com.welvozo.lanma.bean.ShopGood
import com.welvozo.lanma.bean.SupplierAutoApplyResult
import com.welvozo.lanma.bean.SysHelp
import com.welvozo.lanma.bean.SystemMessage
import com.welvozo.lanma.bean.UpgralInfo
import com.welvozo.lanma.bean.UserExtraBean
import com.welvozo.lanma.bean.VipInfoItem
import com.welvozo.lanma.bean.VipMeal
import com.welvozo.lanma.bean.WithdrawPointRender
import com.welvozo.lanma.buinessgroup.bean.AreaBean
import com.welvozo.lanma.buinessgroup.bean.HotCityBean
import com.welvozo.lanma.foldercollection.bean.Collect
import com.welvozo.lanma.foldercollection.bean.FolderBean
import com.welvozo.lanma.foldercollection.bean.ShareFolderBean
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Applied to the whole interface so Kotlin emits generic parameter types such as Map<String, Any>
 * without `? extends` wildcards in the Java signatures. Retrofit rejects wildcard parameter types
 * when it parses a method, so without this annotation the body-map methods would fail at that
 * point.
 */
@JvmSuppressWildcards
interface UserApiService {
  @GET("system/config/pc/address")
  fun getPcAddress(): Call<BaseResult<PcAddressBean>>

  /**
   * The map is serialized as the entire request body, so its keys become the top-level fields of
   * the sent object. The reply type LoginData is shared with codeLoginOrRegister, loginByWx,
   * fastLoginOrRegister, mergeWxAppMobile and finishWxAppUserInfo.
   */
  @POST("auth/app/loginWithPassword")
  fun loginWithPassword(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<LoginData>>

  @GET("system/sysHelp/getSysHelpById")
  fun getSysHelpById(@Query("id") id: Long): Call<BaseResult<SysHelp>>

  /**
   * Because of the leading slash, Retrofit resolves this path from the host root and drops any
   * path of the base URL. With a base URL whose path is /api/, this request goes to /system/...
   * while getPostingCoinCost below goes to /api/system/....
   */
  @GET("/system/coinCostConfig/getCostCoinCirclePosting")
  fun getCostCoinCirclePosting(): Call<BaseResult<BusinessConfigBean>>

  /**
   * This is a relative path, so it is appended to the base URL. It returns PostCoin rather than
   * the BusinessConfigBean of the call above.
   */
  @GET("system/coinCostConfig/costCoinCirclePosting")
  fun getPostingCoinCost(): Call<BaseResult<PostCoin>>

  /**
   * Returns PayInfo, the same payload type used by payLuckNumberOrder, editUserLuckNumber and
   * updateLuckNumberStatus.
   */
  @POST("/system/luckMsg/addSysLuckNumberMsg")
  fun addLuckNumberMessage(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<PayInfo>>

  @POST("/order/luckNumber/payOrder")
  fun payLuckNumberOrder(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<PayInfo>>

  /**
   * The page parameters travel in the body map, and the reply is converted into PageDataResult
   * instead of BaseResult.
   */
  @POST("user/userMomentsMessage/getUserMomentsMessageList")
  fun listUserMomentsMessages(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<FriendGroupUnReadMessage>>

  /**
   * This POST declares no body, so Retrofit sends a zero-length request body because the method
   * requires one.
   */
  @POST("/user/userMomentsMessage/getNotReadMessageNumber")
  fun getNotReadMessageNumber(): Call<BaseResult<Int>>

  /**
   * Takes no arguments, so the request itself names no moment to delete.
   */
  @POST("user/userMoments/deleteUserMoments")
  fun deleteUserMoments(): Call<BaseResult<Any>>

  @POST("user/userMomentsMessage/deleteUserMomentsMessage")
  fun deleteMomentsMessages(): Call<BaseResult<Any>>

  @FormUrlEncoded
  @POST("user/userInfo/updateMobile")
  fun updateMobile(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * Unlike sendNewMobileSmsCode, no number is passed, so the caller does not choose the target.
   */
  @GET("user/userInfo/sendUpdateMobileSmsCodeToOldMobile")
  fun sendOldMobileSmsCode(): Call<BaseResult<Any>>

  /**
   * The number is substituted into the path segment and URL-encoded. A character such as / arrives
   * as %2F and cannot split the path.
   */
  @GET("user/userInfo/sendUpdateMobileSmsCodeToNewMobile/{mobile}")
  fun sendNewMobileSmsCode(@Path("mobile") mobile: String): Call<BaseResult<Any>>

  /**
   * This request is form-encoded like updateMobile, not sent as a JSON body.
   */
  @FormUrlEncoded
  @POST("user/userInfo/bindReserveMobile")
  fun bindReserveMobile(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @GET("user/userInfo/sendBindReserveMobileSmsCode/{mobile}")
  fun sendBindReserveMobileSmsCode(@Path("mobile") mobile: String): Call<BaseResult<Any>>

  /**
   * The payload is typed Boolean rather than Any, as also in deleteUserShopCustomer.
   */
  @POST("/user/userInfo/delReserveMobile")
  fun deleteReserveMobile(): Call<BaseResult<Boolean>>

  @POST("user/pointsCash/exchangeCoin")
  fun exchangeCoin(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/cash/addUserPointsWithdrawCash")
  fun addPointsWithdrawCash(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * This is a GET with no inputs that returns ExchangeCoinRender; exchangeCoin posts its own body
   * map separately.
   */
  @GET("user/pointsCash/renderExchangeCoin")
  fun getRenderExchangeCoin(): Call<BaseResult<ExchangeCoinRender>>

  @POST("user/pointsCash/submitPointCash")
  fun submitPointCash(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * This is a bodyless POST that returns WithdrawPointRender, paired in the same path family with
   * submitPointCash.
   */
  @POST("user/pointsCash/renderPointCash")
  fun renderPointCash(): Call<BaseResult<WithdrawPointRender>>

  @POST("user/userPointsSettlement/userGoldLog")
  fun listUserGoldLog(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<PointRecord>>

  /**
   * The version check sends its inputs as a body map on a POST rather than as query parameters.
   */
  @POST("system/version/getLastVersionInfo")
  fun getLastVersionInfo(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<UpgralInfo>>

  /**
   * This shares its path with getCartCount below, and only the HTTP method tells them apart: PUT
   * sends the body map, while GET reads the value back.
   */
  @PUT("order/goods/cart/count")
  fun updateCartCount(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * The payload is typed Any, so the converter builds an untyped value; with Gson a JSON number
   * becomes a Double, for example 3 reads back as 3.0.
   */
  @GET("order/goods/cart/count")
  fun getCartCount(): Call<BaseResult<Any>>

  @GET("system/config/app/custom/coin/recharge/ratio")
  fun getCustomCoinRechargeRatio(): Call<BaseResult<CustomCoinRechargeRatio>>

  @POST("order/coin/custom/order")
  fun createCustomCoinOrder(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userCircle/createUserCircle")
  fun createUserCircle(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * The relative path "code" is just one segment appended to the base URL.
   */
  @GET("code")
  fun getCaptcha(): Call<BaseResult<CaptchaData>>

  @POST("user/userCircle/recommendCircle")
  fun listRecommendCircles(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<RecommendBuiness>>

  /**
   * This call and getCityList hit different paths but both parse into List<HotCityBean>, so that
   * one bean type has to fit both replies.
   */
  @GET("system/config/circle/hot/city")
  fun getHotCities(): Call<BaseResult<List<HotCityBean>>>

  @GET("system/sysArea/city")
  fun getCityList(): Call<BaseResult<List<HotCityBean>>>

  @POST("user/userShopCustomer/addImUserShopCustomer")
  fun addImShopCustomer(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * updateShopCustomerBlackAlt below declares the same method, path and body type, so both produce
   * an identical request.
   */
  @POST("user/userShopCustomer/updateUserShopCustomerBlack")
  fun updateShopCustomerBlack(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userShopCustomer/updateUserShopCustomerBlack")
  fun updateShopCustomerBlackAlt(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userShopCustomer/updateUserShopCustomerName")
  fun updateShopCustomerName(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userShopCustomer/findNotBlackUserShopCustomerList")
  fun listNotBlackShopCustomers(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<ShopCustomer>>

  /**
   * This reads the same endpoint as pageBlackShopCustomers, but as a plain list inside BaseResult.
   * The converter maps the reply onto whichever type the called method declares, so the response
   * body must fit that shape.
   */
  @POST("user/userShopCustomer/findBlackUserShopCustomerList")
  fun listBlackShopCustomers(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<List<ShopCustomer>>>

  @POST("user/userShopCustomer/findBlackUserShopCustomerList")
  fun pageBlackShopCustomers(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<ShopCustomer>>

  @POST("user/userShopCustomer/deleteUserShopCustomer")
  fun deleteUserShopCustomer(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Boolean>>

  /**
   * The moment id goes in the path of a GET, the same form that giveLike uses.
   */
  @GET("user/userMoments/cancelLike/{momentsId}")
  fun cancelMomentsLike(@Path("momentsId") momentsId: String): Call<BaseResult<Any>>

  @POST("user/userMoments/sendCommentOrReply")
  fun sendCommentOrReply(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @FormUrlEncoded
  @POST("user/userMoments/deleteUserMomentsCommentById")
  fun deleteMomentsComment(@Field("momentsCommentId") momentsCommentId: Long): Call<BaseResult<Any>>

  /**
   * This is an absolute path with one query value, and it returns BusinessConfigBean like
   * getCostCoinCirclePosting.
   */
  @GET("/user/userCircle/getCircleMember")
  fun getCircleMember(@Query("circleId") circleId: String): Call<BaseResult<BusinessConfigBean>>

  @POST("user/userInfo/inviteToGroup")
  fun inviteUserToGroup(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * This differs from deleteCircleMemberAlt only in the leading slash. With a base URL that has no
   * path, both reach the same URL; otherwise the slashed one drops the base path.
   */
  @DELETE("user/userCircle/deleteMember/{id}")
  fun deleteCircleMember(@Path("id") id: String): Call<BaseResult<Any>>

  @DELETE("/user/userCircle/deleteMember/{id}")
  fun deleteCircleMemberAlt(@Path("id") id: String): Call<BaseResult<Any>>

  @POST("user/userCircle/userCircleAppMemberList")
  fun listCircleMembers(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<BuinessGroupMember>>

  /**
   * This call, listCircleMembersBrief, listUserCircleMembers and getCircleBlackList all parse
   * member data as List<PostCoin>, while listCircleMembers uses
   * PageDataResult<BuinessGroupMember>.
   */
  @POST("/user/userCircle/not/Owner")
  fun listNonOwnerCircleMembers(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<List<PostCoin>>>

  /**
   * Apart from the leading slash, this has the same path as listCircleMembers, but it declares a
   * different result shape.
   */
  @POST("/user/userCircle/userCircleAppMemberList")
  fun listCircleMembersBrief(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<List<PostCoin>>>

  @POST("/user/userCircle/listUserCircleMember")
  fun listUserCircleMembers(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<List<PostCoin>>>

  @FormUrlEncoded
  @POST("user/userCollectFolder/shareUserCollectFolder")
  fun shareFolder(@Field("folderIds") folderIds: List<String>): Call<BaseResult<List<ShareFolderBean>>>

  /**
   * The reply carries a String payload, unlike modifyFolder, which is typed Any.
   */
  @POST("user/userCollectFolder/addUserCollectFolder")
  fun createFolder(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<String>>

  @POST("user/userCollectFolder/updateUserCollectFolder")
  fun modifyFolder(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * The folder id fills the path, and the POST carries an empty body.
   */
  @POST("user/userCollectFolder/deleteUserCollectFolder/{folderId}")
  fun deleteFolder(@Path("folderId") folderId: Long): Call<BaseResult<Any>>

  @POST("user/userCollectFolder/getUserCollectFolderInfo/{folderId}")
  fun getFolderDetail(@Path("folderId") folderId: Long): Call<BaseResult<FolderBean>>

  /**
   * The whole list comes back in one BaseResult rather than in the PageDataResult used by
   * getCollectList.
   */
  @POST("user/userCollectFolder/appUserCollectFolderList")
  fun getFolderList(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<List<FolderBean>>>

  @POST("user/userCollectFolder/getShareUserCollect")
  fun getUserFolderDetail(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<FolderBean>>

  /**
   * The three collect lists share PageDataResult<Collect>; only the path and the contents of the
   * body map differ.
   */
  @POST("user/userCollects/findUserCollectsList")
  fun getCollectList(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<Collect>>

  @POST("user/userCollects/findUserCollectListByFolderId")
  fun getFolderFileList(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<Collect>>

  @POST("user/userCollects/findShareUserCollect")
  fun getUserFolderFileList(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<Collect>>

  @POST("user/userCollects/deleteUserCollect")
  fun deleteCollectById(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * This PUT carries only the id query parameter, so Retrofit sends an empty body.
   */
  @PUT("user/userCollects/cover")
  fun setCollectCover(@Query("id") id: String): Call<BaseResult<Any>>

  /**
   * This POST takes its only input, id, from the query string.
   */
  @POST("user/userCollectFolder/collectionCommodity")
  fun collectCommodity(@Query("id") id: String): Call<BaseResult<Any>>

  @POST("user/im/cloaking")
  fun setImCloaking(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userCollectFolder/updateUserCollectFolderIsTop")
  fun starFolder(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * This is a bodyless POST that returns the whole list of AppCoinPkg without paging.
   */
  @POST("system/coinPackage/findSysCoinPackageList")
  fun listCoinPackages(): Call<BaseResult<List<AppCoinPkg>>>

  /**
   * This is an absolute path under /chat, unlike the /user and /system groups, and its payload is
   * typed Boolean.
   */
  @POST("/chat/im/getImUserSign")
  fun getImUserSign(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Boolean>>

  /**
   * Coin orders use three calls in this interface: this one creates the order, payCoinOrder
   * returns PayInfo, and queryCoinOrderStatus returns OrderState for an order number.
   */
  @POST("order/coin/createOrder")
  fun createCoinOrder(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userInfo/setAppUserPayPassword")
  fun setPayPassword(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * Like every pay-password method here, it sends a JSON body map and expects an untyped Any
   * payload.
   */
  @POST("user/userInfo/updateUserPayPasswordByMobileCode")
  fun updateUserPayPasswordByMobileCode(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userInfo/checkAppUserPayPassword")
  fun checkPayPassword(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userInfo/resetPasswordByPhone")
  fun resetPasswordByPhone(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userInfo/updatePasswordByOldPassword")
  fun updatePasswordByOldPassword(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userInfo/finishAppUserInfo")
  fun finishAppUserInfo(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userInfo/updateUserPayPasswordByOldPassword")
  fun updateUserPayPasswordByOldPassword(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * Its inputs arrive only through the map; the interface adds no fixed fields.
   */
  @POST("user/userInfo/updateAppUserPayPasswordBySecurityAnswer")
  fun resetPayPasswordBySecurityAnswer(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userInfo/updateAppUserInfo")
  fun updateAppUserInfo(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userInfo/updateAppUserQuestions")
  fun updateAppUserQuestions(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userInfo/updateAppUserShopInfo")
  fun updateAppUserShopInfo(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * This GET reads AdRewardCount, while postAdRewardTask below is a bodyless POST that returns
   * AdRewardTask.
   */
  @GET("user/ad/reward/count")
  fun getAdRewardCount(): Call<BaseResult<AdRewardCount>>

  @POST("user/ad/reward/task")
  fun postAdRewardTask(): Call<BaseResult<AdRewardTask>>

  @POST("user/userInfo/checkAppUserSecurityAnswer")
  fun checkSecurityAnswer(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userInfo/checkAppUserSecurityAnswerByPhone")
  fun checkSecurityAnswerByPhone(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userInfo/resetPasswordBySecurityAnswer")
  fun resetPasswordBySecurityAnswer(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * This shares its path with accountCancellation: here the caller's map is sent as the body,
   * while the other sends an empty body.
   */
  @POST("user/userInfo/accountCancellation")
  fun submitAccountCancellation(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userInfo/passwordResetVerifySmsCode")
  fun verifyPasswordResetSmsCode(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userInfo/accountCancellation")
  fun accountCancellation(): Call<BaseResult<Any>>

  /**
   * Both values go into the query string of a GET, so they are URL-encoded and appear in the
   * request URL itself.
   */
  @GET("user/userInfo/accountCancellationSmsCodeValidate")
  fun validateAccountCancellationSmsCode(@Query("code") code: String, @Query("mobile") mobile: String): Call<BaseResult<Any>>

  @POST("user/userInfo/extra/identity/certification")
  fun submitIdentityCertification(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @GET("user/userInfo/sendAccountCancellationSmsCode")
  fun sendAccountCancellationSmsCode(): Call<BaseResult<Any>>

  @POST("user/userFeedback/submitFeedback")
  fun submitFeedback(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userInfo/updateUserCircleExpired")
  fun updateUserCircleExpired(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * This GET passes momentsClear as a String exactly as given, with no conversion.
   */
  @GET("/user/userInfo/updateMomentsClearSettings")
  fun updateMomentsClearSettings(@Query("momentsClear") momentsClear: String): Call<BaseResult<Any>>

  @POST("user/userInfo/openAppMsgAssistantRemind")
  fun openAppMsgAssistantRemind(): Call<BaseResult<Any>>

  /**
   * The payload is typed Int, so a non-numeric reply makes the converter throw and the call ends
   * in failure.
   */
  @POST("user/userInfo/getAppUserVipUpdateIdDays")
  fun getVipUpdateIdDays(): Call<BaseResult<Int>>

  /**
   * type is written in decimal, for example ?type=1.
   */
  @GET("system/sysVipConfig/findAppSysVipConfigList")
  fun listVipMeals(@Query("type") type: Int): Call<BaseResult<List<VipMeal>>>

  @GET("system/vipExperienceConfig/appGetVipExperienceConfig")
  fun getVipExperienceConfig(): Call<BaseResult<List<VipInfoItem>>>

  @GET("system/vipExperienceConfig/app/bind/give/num")
  fun getBindGiveNum(): Call<BaseResult<BindGiveNumBean>>

  @GET("user/supplier/sendRegisterSupplierSmsCode/{mobile}")
  fun sendRegisterSupplierSmsCode(@Path("mobile") mobile: String): Call<BaseResult<Any>>

  @POST("user/supplier/applyRegisterSupplier")
  fun applySupplierRegistration(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * This is an absolute path that returns SupplierAutoApplyResult, while applySupplierRegistration
   * only gets Any.
   */
  @POST("/user/supplier/apply/register/auto")
  fun autoApplySupplierRegister(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<SupplierAutoApplyResult>>

  @GET("user/supplier/myRegisterApply")
  fun getMyRegisterApply(): Call<BaseResult<ApplySupplierInfo>>

  /**
   * This PUT sends the map as its JSON body.
   */
  @PUT("user/supplier/update/info")
  fun updateSupplierInfo(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userMoments/unreadMessageList")
  fun listUnreadMessages(): Call<BaseResult<List<FriendGroupUnReadMessage>>>

  /**
   * This call and getMyMomentsFeed both return FriendMomentsFeedData from a body map; only the
   * path differs.
   */
  @POST("user/userMoments/friendMomentsFeed")
  fun getMomentsFeed(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<FriendMomentsFeedData>>

  @POST("user/userMoments/my/feed")
  fun getMyMomentsFeed(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<FriendMomentsFeedData>>

  @POST("user/userMoments/userMomentsByMeList")
  fun listMyMoments(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<FriendGroupInfo>>

  /**
   * Returns a String payload. The luck-number order flow here also uses payLuckNumberOrder, which
   * takes query parameters, and queryLuckOrderStatus, which puts its value in the path.
   */
  @POST("/order/luckNumber/addOrderLuckNumber")
  fun addOrderLuckNumber(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<String>>

  @POST("/system/sysLuckNumber/listSysLuckNumber")
  fun listLuckNumbers(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<List<LuckNumberBean>>>

  @POST("/system/sysLuckNumber/listSysLuckNumberByApp")
  fun listLuckNumbersByApp(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<List<LuckNumberBean>>>

  /**
   * This POST takes its only input, luckNumber, from the query string and sends an empty body.
   */
  @POST("/system/sysLuckNumber/verifyNumberByApp")
  fun verifyLuckNumber(@Query("luckNumber") luckNumber: String): Call<BaseResult<LuckSearchNumberBean>>

  @POST("/user/userLuck/listUserLuckNumber")
  fun listUserLuckNumbers(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<List<LuckNumberBean>>>

  @POST("/user/userLuck/editUserLuckNumber")
  fun editUserLuckNumber(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<PayInfo>>

  @POST("/user/userLuck/updateUserLuckNumberStatus")
  fun updateLuckNumberStatus(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<PayInfo>>

  /**
   * The circle id travels as a query parameter on this PUT, not as a path segment.
   */
  @PUT("user/userCircle/open/deep/check")
  fun checkDeepOpenCircle(@Query("circleId") circleId: String): Call<BaseResult<Any>>

  @GET("user/userCircle/readCircleRemindHistoryByUserId")
  fun clearBusinessGroupNotRead(): Call<BaseResult<Any>>

  /**
   * The payload is kept as a Gson JsonElement tree, so no bean mapping happens and the caller has
   * to inspect its shape itself.
   */
  @GET("user/userCircle/newPostNotice")
  fun getNewPostNotice(): Call<BaseResult<JsonElement>>

  /**
   * A Boolean path value becomes the text true or false, for example .../newPostNotice/true.
   */
  @PUT("user/userCircle/newPostNotice/{enable}")
  fun setNewPostNotice(@Path("enable") enable: Boolean): Call<BaseResult<Any>>

  @GET("/user/userCircle/userCircleDetail/{circleId}")
  fun userCircleDetail(@Path("circleId") circleId: String): Call<BaseResult<PostCoin>>

  /**
   * The user id fills the path, and the reply is a plain list of BusinessGroupBean.
   */
  @GET("/user/userCircle/findUserCircleListByUserId/{userId}")
  fun findUserCircleListByUserId(@Path("userId") userId: String): Call<BaseResult<List<BusinessGroupBean>>>

  @POST("/user/userCircle/updateCircleMember")
  fun updateCircleMember(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * updateIsAdminAlt below is the same request except for the leading slash. The blacklist,
   * transfer and disband pairs that follow are built the same way.
   */
  @POST("user/userCircle/updateIsAdmin")
  fun updateIsAdmin(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("/user/userCircle/updateIsAdmin")
  fun updateIsAdminAlt(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userCircle/updateReceiveMessage")
  fun updateReceiveMessage(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("/user/userCircle/blackList")
  fun getCircleBlackList(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<List<PostCoin>>>

  /**
   * This is the same endpoint as getCircleBlackList without the slash, but it is read as paged
   * BuinessGroupMember data instead of a List<PostCoin>.
   */
  @POST("user/userCircle/blackList")
  fun pageCircleBlackList(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<BuinessGroupMember>>

  @POST("/user/userCircle/addBlackList")
  fun addCircleBlackList(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userCircle/addBlackList")
  fun addCircleBlackListAlt(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @DELETE("/user/userCircle/delBlackList/{id}")
  fun deleteCircleBlackList(@Path("id") id: String): Call<BaseResult<Any>>

  @DELETE("user/userCircle/delBlackList/{id}")
  fun deleteCircleBlackListAlt(@Path("id") id: String): Call<BaseResult<Any>>

  @POST("/user/userCircle/transferUserCircle")
  fun transferUserCircle(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userCircle/transferUserCircle")
  fun transferUserCircleAlt(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * ids is a single query value sent as given, so any joining of several ids must already be in
   * the string. Compare deleteCartItems, which repeats the parameter for each list item.
   */
  @DELETE("/user/userCircle/delUserCircleMember")
  fun deleteUserCircleMembers(@Query("ids") ids: String): Call<BaseResult<Any>>

  @DELETE("/user/userCircle/disbandUserCircle/{id}")
  fun disbandUserCircle(@Path("id") id: String): Call<BaseResult<Any>>

  @DELETE("user/userCircle/disbandUserCircle/{id}")
  fun disbandUserCircleAlt(@Path("id") id: String): Call<BaseResult<Any>>

  /**
   * The Long id is converted with toString into the path segment.
   */
  @DELETE("user/userShopGoods/deleteMyShopGoods/{id}")
  fun deleteMyShopGoods(@Path("id") id: Long): Call<BaseResult<Any>>

  @POST("user/userShopGoods/changeShopGoodsShelfStatus")
  fun changeShopGoodsShelfStatus(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @GET("mall/goods/recommend")
  fun getRecommendGoods(@Query("pageSize") pageSize: Int, @Query("cursor") cursor: String?): Call<BaseResult<RecommendGoodsData>>

  @GET("system/config/app/mall/text/carousel")
  fun getMallTextCarousel(): Call<BaseResult<MallTextCarouselData>>

  /**
   * Every filter is nullable and dropped from the URL when null; only pageSize is required. For
   * example, categoryId = 5 and pageSize = 20 with everything else null gives
   * ?categoryId=5&pageSize=20, with parameters in declaration order.
   */
  @GET("mall/goods/mall/list")
  fun listMallGoods(
    @Query("categoryId") categoryId: Long?,
    @Query("name") name: String?,
    @Query("source") source: Int?,
    @Query("supplierId") supplierId: String?,
    @Query("sellerOpenUid") sellerOpenUid: String?,
    @Query("freeShipping") freeShipping: Int?,
    @Query("deliveryCity") deliveryCity: String?,
    @Query("sortType") sortType: Int?,
    @Query("cursor") cursor: String?,
    @Query("pageSize") pageSize: Int,
  ): Call<BaseResult<RecommendGoodsData>>

  @GET("mall/goods/mallDetail/{id}")
  fun getMallGoodsDetail(@Path("id") id: Long): Call<BaseResult<GoodDetail>>

  /**
   * parentId is required and is written as a Long query value.
   */
  @GET("mall/goodsCategory/list/category")
  fun listGoodCategories(@Query("parentId") parentId: Long): Call<BaseResult<List<GoodCategory>>>

  /**
   * This call and createGoodsOrder both take body maps; the render call returns RenderGoodOrder,
   * while create returns GoodsOrderBean.
   */
  @POST("order/goods/renderOrder")
  fun renderGoodOrder(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<RenderGoodOrder>>

  @POST("order/goods/createOrder")
  fun createGoodsOrder(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<GoodsOrderBean>>

  /**
   * This GET has no parameters and returns the cart grouped into OrderCartGroupVo entries.
   */
  @GET("order/goods/cart/list")
  fun listCartGroups(): Call<BaseResult<List<OrderCartGroupVo>>>

  @POST("order/goods/cart/add")
  fun addCartItem(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @DELETE("order/goods/cart")
  fun deleteCartItems(@Query("ids") ids: List<String>): Call<BaseResult<Any>>

  /**
   * Cart ordering uses three POSTs with body maps: render returns a list of
   * OrderCartOrderRenderVo, create returns Any, and pay returns PayInfo.
   */
  @POST("order/goods/cart/order/render")
  fun renderCartOrders(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<List<OrderCartOrderRenderVo>>>

  @POST("order/goods/cart/order/create")
  fun createCartOrder(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("order/goods/cart/order/pay")
  fun payCartOrder(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<PayInfo>>

  /**
   * payOrder, payOrders, payCartOrder, payCoinOrder and payLuckNumberOrder all yield PayInfo; only
   * payLuckNumberOrder passes its map as query parameters.
   */
  @POST("order/goods/payOrder")
  fun payOrder(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<PayInfo>>

  /**
   * Goods and coin status lookups return OrderState, while queryLuckOrderStatus returns PayInfo
   * and uses an absolute path.
   */
  @GET("order/goods/queryOrderStatus/{orderNo}")
  fun queryOrderStatus(@Path("orderNo") orderNo: String): Call<BaseResult<OrderState>>

  @GET("/order/luckNumber/queryOrderStatus/{orderNo}")
  fun queryLuckOrderStatus(@Path("orderNo") orderNo: String): Call<BaseResult<PayInfo>>

  @GET("order/coin/queryOrderStatus/{orderNo}")
  fun queryCoinOrderStatus(@Path("orderNo") orderNo: String): Call<BaseResult<OrderState>>

  @POST("order/goods/orders/pay")
  fun payOrders(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<PayInfo>>

  /**
   * The refund id fills the path, and the reply is a list of ExpressCompany.
   */
  @GET("order/goods/refund/renderOrderReturnGoods/{refundId}")
  fun getRenderOrderReturnGoods(@Path("refundId") refundId: Long): Call<BaseResult<List<ExpressCompany>>>

  @POST("order/coin/payOrder")
  fun payCoinOrder(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<PayInfo>>

  @POST("order/vip/createOrder")
  fun createVipOrder(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userGoldLog/findUserGoldLogList")
  fun findUserGoldLogList(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<CoinRecord>>

  /**
   * This is an absolute DELETE that takes the id as a query parameter rather than a path segment.
   */
  @DELETE("/order/transaction/gold")
  fun deleteGoldTransaction(@Query("id") id: Long): Call<BaseResult<Any>>

  @GET("system/agreement/getSysAgreement")
  fun getSysAgreement(@Query("type") type: String): Call<BaseResult<ProtrolConfig>>

  @POST("user/pointsCash/history")
  fun listPointsCashHistory(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<IntegralRecord>>

  @POST("system/message/listUserMessage")
  fun listUserMessages(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<SystemMessage>>

  /**
   * The id is a String here, so it is sent exactly as given.
   */
  @GET("system/message/getUserMessage")
  fun getUserMessage(@Query("id") id: String): Call<BaseResult<SystemMessage>>

  @GET("system/message/batchRead")
  fun batchReadMessages(): Call<BaseResult<Any>>

  @POST("system/sysHelp/findSysHelpList")
  fun listSysHelps(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<SysHelp>>

  /**
   * place is a required String query.
   */
  @GET("system/advert/listAppAdvert")
  fun listAppAdverts(@Query("place") place: String): Call<BaseResult<List<FriendGroupAd>>>

  /**
   * The code travels in the query string of a POST whose body is empty; bindAlipay follows the
   * same pattern.
   */
  @POST("user/userInfo/bindWechat")
  fun bindWechat(@Query("code") code: String): Call<BaseResult<Any>>

  @POST("user/userInfo/bindAlipay")
  fun bindAlipay(@Query("code") code: String): Call<BaseResult<Any>>

  /**
   * Both mobile and code go into the URL query, and the reply is LoginData, as for the login
   * calls.
   */
  @POST("user/userInfo/merge/wx/app/mobile")
  fun mergeWxAppMobile(@Query("mobile") mobile: String, @Query("code") code: String): Call<BaseResult<LoginData>>

  @GET("user/userInfo/getUserSecurityQuestionByMobile/{mobile}")
  fun getSecurityQuestionByMobile(@Path("mobile") phone: String): Call<BaseResult<SecurityAllDataBen>>

  @GET("user/userInfo/getUserSecurityQuestion")
  fun getUserSecurityQuestion(): Call<BaseResult<SecurityAllDataBen>>

  @GET("system/dict/data/userPasswordQuestionList")
  fun getPasswordQuestionList(): Call<BaseResult<List<SecurityProblemBean>>>

  @POST("user/userInfo/finish/wx/appUserInfo")
  fun finishWxAppUserInfo(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<LoginData>>

  @POST("user/userCircle/exitUserCircle/{id}")
  fun exitUserCircle(@Path("id") id: String): Call<BaseResult<Any>>

  /**
   * The circle id fills the path, and a single HotCityBean is serialized as the body. Compare
   * updateUserCircleConcernCity, which sends a list of the same bean.
   */
  @PUT("user/userCircle/default/city/{circleId}")
  fun updateDefaultCity(@Path("circleId") circleId: String, @Body params: HotCityBean): Call<BaseResult<Any>>

  @PUT("user/userCircle/confirmApply/{id}")
  fun confirmApply(@Path("id") id: String): Call<BaseResult<Any>>

  /**
   * The two path placeholders are each filled and URL-encoded separately, for example id 7 and
   * status 2 give .../confirmApply/7/status/2.
   */
  @PUT("/user/userCircle/confirmApply/{id}/status/{status}")
  fun updateApplyStatus(@Path("id") id: String, @Path("status") status: String): Call<BaseResult<Any>>

  @GET("user/userCircleArea/myAreas")
  fun getMyAreas(): Call<BaseResult<List<Area>>>

  /**
   * This call and listAreaTree hit the same URL with the level query always present. They differ
   * only in the bean type the reply is parsed into.
   */
  @GET("system/sysArea/listTree")
  fun listAreaBeanTree(@Query("level") level: Int): Call<BaseResult<List<AreaBean>>>

  @GET("system/sysArea/listTree")
  fun listAreaTree(@Query("level") level: Int): Call<BaseResult<List<NewArea>>>

  /**
   * The List<Long> is the whole body, serialized as a top-level array such as [1, 2, 3] rather
   * than a keyed object.
   */
  @POST("user/userCircleArea/saveAreas")
  fun saveAreas(@Body params: List<Long>): Call<BaseResult<Any>>

  @GET("user/userCircleArea/saveAreasRender")
  fun getAreasRender(): Call<BaseResult<AreaRender>>

  @DELETE("user/userAddress/deleteUserAddress/{addressId}")
  fun deleteUserAddress(@Path("addressId") addressId: Long): Call<BaseResult<Any>>

  /**
   * Returns a single Address, while findUserAddressList returns all of them.
   */
  @GET("user/userAddress/getDefaultUserAddress")
  fun getDefaultUserAddress(): Call<BaseResult<Address>>

  @GET("user/userAddress/findUserAddressList")
  fun findUserAddressList(): Call<BaseResult<List<Address>>>

  @POST("user/userAddress/addUserAddress")
  fun addUserAddress(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userAddress/updateUserAddress")
  fun updateUserAddress(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @GET("user/userAddress/getUserAddressInfoById/{addressId}")
  fun getUserAddressInfoById(@Path("addressId") addressId: Long): Call<BaseResult<Address>>

  /**
   * Like delUserCircleMembers, it sends ids as one query string exactly as given.
   */
  @DELETE("/user/userCirclePosting/delUserCirclePosting")
  fun delUserCirclePosting(@Query("ids") ids: String): Call<BaseResult<Any>>

  @DELETE("user/userCirclePosting/deletePosting/{id}")
  fun deletePosting(@Path("id") id: String): Call<BaseResult<Any>>

  @POST("user/userCirclePosting/listByCircle")
  fun listByCircle(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<BuinessGroupPost>>

  @POST("user/userCirclePosting/hallList")
  fun hallList(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<BuinessGroupPost>>

  @POST("/user/userCirclePosting/allPosting")
  fun allPosting(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<BuinessGroupPost>>

  @POST("user/userCirclePosting/listMyPosting")
  fun listMyPosting(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<BuinessGroupPost>>

  @POST("user/userCirclePosting/publish")
  fun publishPosting(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * postingId and pageSize are both required, and the reply is a bare Int.
   */
  @GET("user/userCirclePosting/postingLocation")
  fun postingLocation(@Query("postingId") postingId: String, @Query("pageSize") pageSize: Int): Call<BaseResult<Int>>

  /**
   * This POST has two required query values and an empty body.
   */
  @POST("user/userMoments/interest")
  fun momentsInterest(@Query("momentsId") momentsId: String, @Query("sharerUserId") sharerUserId: String): Call<BaseResult<Any>>

  @GET("user/userMoments/deleteMyMoments/{momentsId}")
  fun deleteMyMoments(@Path("momentsId") momentsId: String): Call<BaseResult<Any>>

  @POST("user/userMoments/tag")
  fun updateMomentsTag(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userMoments/friendMomentsList")
  fun friendMomentsList(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<FriendGroupInfo>>

  @POST("user/userMoments/friendUserMomentsList")
  fun friendUserMomentsList(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<FriendGroupInfo>>

  @GET("user/userMoments/userMomentsInfo/{momentsId}")
  fun getUserMomentsInfo(@Path("momentsId") momentsId: String): Call<BaseResult<FriendGroupInfo>>

  @POST("user/userMoments/publishMoments")
  fun publishMoments(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @GET("user/userMoments/giveLike/{momentsId}")
  fun giveLike(@Path("momentsId") momentsId: String): Call<BaseResult<Any>>

  /**
   * allowShare is an Int written in digits in the query.
   */
  @POST("user/userMoments/my/share/setting")
  fun shareSetting(@Query("momentsId") momentsId: String, @Query("allowShare") allowShare: Int): Call<BaseResult<Any>>

  /**
   * shareClose, shareOpen and shareBlock follow one pattern: a POST with the moment id in the path
   * and an empty body.
   */
  @POST("user/userMoments/share/close/{momentsId}")
  fun shareClose(@Path("momentsId") momentsId: String): Call<BaseResult<Any>>

  @POST("user/userMoments/share/open/{momentsId}")
  fun shareOpen(@Path("momentsId") momentsId: String): Call<BaseResult<Any>>

  @POST("user/userMoments/share/block/{momentsId}")
  fun shareBlock(@Path("momentsId") momentsId: String): Call<BaseResult<Any>>

  @POST("user/userMoments/my/share/validate")
  fun shareValidate(): Call<BaseResult<Any>>

  @POST("user/userBannedAppeal/submitUserBannedAppeal")
  fun submitUserBannedAppeal(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @GET("order/goods/orderDetail/{orderId}")
  fun orderDetail(@Path("orderId") orderId: Long): Call<BaseResult<OrderDetail>>

  @GET("order/goods/orderExpressDetail/{orderId}")
  fun orderExpressDetail(@Path("orderId") orderId: Long): Call<BaseResult<ExpressDetail>>

  @POST("order/goods/orderList")
  fun orderList(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<Order>>

  @POST("order/goods/distributionOrderList")
  fun distributionOrderList(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<DistributionOrder>>

  /**
   * This PUT has only a path id, so the body is empty.
   */
  @PUT("order/goods/confirmReceive/{orderId}")
  fun confirmReceive(@Path("orderId") orderId: Long): Call<BaseResult<Any>>

  @DELETE("order/goods/deleteOrder/{id}")
  fun deleteOrder(@Path("id") id: Long): Call<BaseResult<Any>>

  @POST("order/goods/cancelOrder")
  fun cancelOrder(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @GET("order/goods/distributionOrderDetail/{orderId}")
  fun distributionOrderDetail(@Path("orderId") orderId: Long): Call<BaseResult<DistributionOrderDetail>>

  @POST("order/goods/refund/applyOrderRefund")
  fun applyOrderRefund(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * switchService is a Boolean query written as true or false, alongside the order id in the path.
   */
  @GET("order/goods/order/after/sale/customer/service/{orderId}")
  fun orderAfterSaleCustomerService(@Path("orderId") orderId: Long, @Query("switchService") switchService: Boolean): Call<BaseResult<OrderAfterSaleCustomerServiceModel>>

  @POST("order/goods/refund/applyOrderRefundUpd")
  fun applyOrderRefundUpd(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * This PUT identifies the refund by path id alone and sends no body map.
   */
  @PUT("order/goods/refund/cancelOrderRefund/{refundId}")
  fun cancelOrderRefund(@Path("refundId") refundId: Long): Call<BaseResult<Any>>

  /**
   * This call keys by refundId (Long), while getRenderOrderRefund keys by orderNo (String); both
   * return RenderOrderRefund.
   */
  @GET("order/goods/refund/renderOrderRefundUpd/{refundId}")
  fun renderOrderRefundUpd(@Path("refundId") refundId: Long): Call<BaseResult<RenderOrderRefund>>

  @GET("order/goods/refund/orderRefundDetail/{refundId}")
  fun orderRefundDetail(@Path("refundId") refundId: Long): Call<BaseResult<OrderRefund>>

  @GET("order/goods/refund/renderOrderRefund/{orderNo}")
  fun getRenderOrderRefund(@Path("orderNo") orderNo: String): Call<BaseResult<RenderOrderRefund>>

  @POST("order/goods/refund/submitOrderReturnGoods")
  fun submitOrderReturnGoods(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("user/userShopGoods/myShopGoods")
  fun myShopGoods(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<ShopGood>>

  /**
   * This GET and the next two each take no inputs and return a bare String payload.
   */
  @GET("user/userInfo/getUserShopUri")
  fun getUserShopUri(): Call<BaseResult<String>>

  @GET("user/wx/unlimited/qr")
  fun getWxUnlimitedQr(): Call<BaseResult<String>>

  @GET("user/wx/short/link")
  fun getWxShortLink(): Call<BaseResult<String>>

  @POST("user/userShopGoods/addGoodsToShop/{goodsSpuId}")
  fun addGoodsToShop(@Path("goodsSpuId") goodsSpuId: Long): Call<BaseResult<Any>>

  @POST("mall/goods/searchDistributionGoods")
  fun searchDistributionGoods(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<Good>>

  @GET("mall/goods/tags/enabled")
  fun getEnabledMallTags(): Call<BaseResult<List<MallSkuTag>>>

  /**
   * Paging here uses pageNum and pageSize, both always sent, unlike the cursor used by
   * listMallGoods. The nullable filters drop out when null, and the reply is a plain List<Good>.
   */
  @GET("mall/goods/tags/goods/{tagId}")
  fun listTagGoods(
    @Path("tagId") tagId: String,
    @Query("pageNum") pageNum: Int,
    @Query("pageSize") pageSize: Int,
    @Query("name") name: String?,
    @Query("freeShipping") freeShipping: Int?,
    @Query("deliveryCity") deliveryCity: String?,
    @Query("sortType") sortType: Int?,
  ): Call<BaseResult<List<Good>>>

  /**
   * This POST takes code from the query and returns a String payload.
   */
  @POST("user/userInfo/updateMobileValidateOldMobile")
  fun updateMobileValidateOldMobile(@Query("code") code: String): Call<BaseResult<String>>

  /**
   * code is nullable and omitted when null, so the check can run with mobile alone.
   */
  @GET("user/userInfo/check/mobile/exists")
  fun checkMobileExists(@Query("mobile") mobile: String, @Query("code") code: String?): Call<BaseResult<Any>>

  /**
   * updateUserExtra writes to the same path with a POST body, and this GET reads it.
   */
  @GET("user/userInfo/extra")
  fun getUserExtra(): Call<BaseResult<UserExtraBean>>

  @POST("user/userInfo/extra")
  fun updateUserExtra(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * getSession below reads this same path with a GET.
   */
  @PUT("user/userInfo/extra/session")
  fun updateSession(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @GET("user/userInfo/extra/session")
  fun getSession(): Call<BaseResult<SessionBean>>

  @POST("user/userInfo/updateUserFriendAddSettings")
  fun updateUserFriendAddSettings(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * getFriendGreeting reads the same path back as FriendGreetingBean.
   */
  @PUT("user/userInfo/extra/friend/greeting")
  fun updateFriendGreeting(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @GET("user/userInfo/extra/friend/greeting")
  fun getFriendGreeting(): Call<BaseResult<FriendGreetingBean>>

  @PUT("user/userCircle/add/deep/black")
  fun addDeepBlack(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * This GET sends its Boolean query as open=true or open=false.
   */
  @GET("user/user/blacklist/deep/open")
  fun blacklistDeepOpen(@Query("open") open: Boolean): Call<BaseResult<Any>>

  @POST("user/userInfo/giveAwayCoinToFriend")
  fun giveAwayCoinToFriend(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("/user/userCircle/updateUserCircle")
  fun updateUserCircle(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * This is the same request as createUserCircle except for the leading slash, which makes it
   * resolve from the host root.
   */
  @POST("/user/userCircle/createUserCircle")
  fun createUserCircleAlt(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @GET("user/userCircle/createUserCircleRender")
  fun getCreateGroupRender(): Call<BaseResult<CreateGroupRender>>

  @POST("user/userCircle/myUserCircle")
  fun myUserCircle(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<BusinessGroupBean>>

  @POST("user/userCircle/myFollowList")
  fun myFollowList(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<BusinessGroupBean>>

  /**
   * This POST takes its only input, circleId, as a Long query, and the reply is paged
   * BuinessGroupMember data.
   */
  @POST("user/userCircle/userCircleAppMemberAdminList")
  fun userCircleAppMemberAdminList(@Query("circleId") circleId: Long): Call<PageDataResult<BuinessGroupMember>>

  /**
   * The body is a List<HotCityBean> serialized as a top-level array, and the circle id fills the
   * path.
   */
  @PUT("user/userCircle/concern/city/{circleId}")
  fun updateUserCircleConcernCity(@Path("circleId") circleId: String, @Body params: List<HotCityBean>): Call<BaseResult<Any>>

  @POST("user/userCircle/applyConcernedList")
  fun applyConcernedList(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<FriendGroupUnReadMessage>>

  /**
   * This differs from applyList below in the leading slash and in reading the reply as a
   * List<BuinessApplyBean> instead of paged ApplyJoinBuinessGroupInvite data.
   */
  @POST("/user/userCircle/applyList")
  fun getUserCircleApplyList(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<List<BuinessApplyBean>>>

  @POST("user/userCircle/applyList")
  fun applyList(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<PageDataResult<ApplyJoinBuinessGroupInvite>>

  @POST("/user/userCircle/applyJoin")
  fun applyJoin(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  @POST("auth/app/codeLoginOrRegister")
  fun codeLoginOrRegister(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<LoginData>>

  @POST("auth/app/loginByWx")
  fun loginByWx(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<LoginData>>

  @POST("auth/app/fastLoginOrRegister")
  fun fastLoginOrRegister(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<LoginData>>

  /**
   * The mobile number fills the path, and both captcha values are nullable and dropped from the
   * query when null; the two SMS calls after it behave the same way.
   */
  @GET("user/userInfo/send/wx/app/bind/mobile/sms/code/{mobile}")
  fun sendWxBindMobileSmsCode(@Path("mobile") mobile: String, @Query("captchaUuid") captchaUuid: String?, @Query("captchaCode") captchaCode: String?): Call<BaseResult<Any>>

  @GET("auth/app/sendLoginOrRegisterSmsCode/{mobile}")
  fun sendLoginOrRegisterSmsCode(@Path("mobile") phone: String, @Query("captchaUuid") captchaUuid: String?, @Query("captchaCode") captchaCode: String?): Call<BaseResult<Any>>

  @GET("auth/app/sendRePasswordSmsCode/{mobile}")
  fun sendRePasswordSmsCode(@Path("mobile") phone: String, @Query("captchaUuid") captchaUuid: String?, @Query("captchaCode") captchaCode: String?): Call<BaseResult<Any>>

  /**
   * This DELETE carries no parameters, path values or body.
   */
  @DELETE("auth/app/logout")
  fun logout(): Call<BaseResult<Any>>

  @POST("user/userCollects/updateUserCollects")
  fun updateCollectRemark(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * The body is a list of maps, serialized as an array with one object per map. The inner
   * annotation keeps the element type Map<String, Any> itself free of wildcards.
   */
  @POST("user/userCollects/addUserCollectsBatch")
  fun addBatchToCollectFolder(@Body params: List<@JvmSuppressWildcards Map<String, @JvmSuppressWildcards Any>>): Call<BaseResult<Any>>

  @POST("user/userCollectFolder/saveUserMomentsFolder")
  fun saveUserMomentsFolder(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>

  /**
   * This is an absolute path, while updateCollectRemark posts to the relative updateUserCollects
   * path with the same body type.
   */
  @POST("/user/userCollects/updateUserCollectsById")
  fun updateUserCollectsById(@Body params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResult<Any>>
}
