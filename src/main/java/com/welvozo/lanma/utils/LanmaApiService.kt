/*
 * Declares the HTTP endpoints the app calls for accounts and login, the mall, carts and orders,
 * coin, VIP and number purchases, business groups, moments and collection folders, as a Retrofit
 * interface whose implementation Retrofit.create generates at runtime. Each method only builds a
 * Call; nothing is sent until the caller runs execute() or enqueue(), and a Call runs at most
 * once, so repeating a request needs clone() or a fresh method call. Replies are parsed into
 * BaseResult or, for paged lists, PageDataResult around the app's bean types. The interface keeps
 * no state and imposes no order between calls.
 */
package com.welvozo.lanma.utils

import com.google.gson.JsonElement
import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.component.bean.PayInfo
import com.welvozo.lanma.bean.AdDisplayConfig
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
import com.welvozo.lanma.bean.ContactInformationBean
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
import com.welvozo.lanma.bean.LeisureSsoAuthorizeBean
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

@JvmSuppressWildcards
interface LanmaApiService {
    @POST("user/ad/reward/task")
    fun getAdRewardTask(): Call<BaseResult<AdRewardTask>>

    /**
     * It takes no arguments, so the URL is identical on every call and the reply is parsed into
     * AdRewardCount. Because it is a GET, no body is sent. A caller that wants fresh numbers after
     * getAdRewardTask must issue this call again, since the two requests share no state here.
     */
    @GET("user/ad/reward/count")
    fun getAdRewardCount(): Call<BaseResult<AdRewardCount>>

    /**
     * The map goes whole to the converter registered on the Retrofit instance and becomes the
     * request body. Keys and values are not checked here, so a misspelt or missing key reaches the
     * server unchanged, and only the reply can report it. The result type is BaseResult<Any>, so
     * the payload has no fixed shape and callers can rely only on the wrapper. An empty map is
     * still sent as a body rather than omitted.
     */
    @POST("user/userInfo/finishAppUserInfo")
    fun finishUserInfo(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * This PUT writes session settings from the map to user/userInfo/extra/session. getSession
     * reads the same path by GET into SessionBean. This call returns only BaseResult<Any>, so a
     * caller that needs the stored values after an update must issue that read separately. The map
     * keys are passed through the converter unchecked, as with the other map-bodied methods.
     */
    @PUT("user/userInfo/extra/session")
    fun updateSession(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * Reads user/userInfo/extra into UserExtraBean. updateUserExtra writes the same base path by
     * POST. Its sub-paths are handled by other pairs: extra/session by getSession and
     * updateSession, and extra/friend/greeting by getFriendGreeting and updateFriendGreeting. So
     * one base path is used with three different verbs across these methods, and the verb alone
     * picks the server action.
     */
    @GET("user/userInfo/extra")
    fun getUserExtra(): Call<BaseResult<UserExtraBean>>

    /**
     * Posts a free-form map to updateAppUserInfo. finishUserInfo posts to finishAppUserInfo with
     * the same Map<String, Any> argument and BaseResult<Any> result, and finishWechatUserInfo uses
     * a third route that returns LoginData. Since the argument types match, the compiler cannot
     * catch a call to the wrong one of the first two; only the chosen method decides which server
     * route receives the map.
     */
    @POST("user/userInfo/updateAppUserInfo")
    fun updateUserInfo(@Body params: Map<String, Any>): Call<BaseResult<Any>>


    /**
     * The shop URI arrives as the String payload of BaseResult. getShortLink and getWechatQrCode
     * return the same BaseResult<String> shape. None of the three takes an argument, so each
     * request URL is fixed and the returned value depends only on server-side state.
     */
    @GET("user/userInfo/getUserShopUri")
    fun getShopUri(): Call<BaseResult<String>>

    /**
     *  获取分享短链
     */
    @GET("user/wx/short/link")
    fun getShortLink(): Call<BaseResult<String>>

    /**
     *  获取PC端地址配置
     */
    @GET("system/config/pc/address")
    fun getPcAddressConfig():Call<BaseResult<PcAddressBean>>
    /**
     * Changes the login password using whatever fields the map carries. updatePayPasswordByOld
     * does the same for the payment password on a sibling route. resetPasswordByPhone and
     * resetPasswordBySecurityAnswer post to other routes. All of them return BaseResult<Any>, so
     * success or failure can be judged only from the wrapper, not from a typed payload.
     */
    @POST("user/userInfo/updatePasswordByOldPassword")
    fun updatePasswordByOld(@Body params: Map<String, Any>):Call<BaseResult<Any>>

    /**
     *  获取vip体验规则
     */
    @GET("system/vipExperienceConfig/appGetVipExperienceConfig")
    fun getVipExperienceConfig():Call<BaseResult<List<VipInfoItem>>>

    /**
     *  获取更新vip时长
     */
    @POST("user/userInfo/getAppUserVipUpdateIdDays")
    fun getVipUpdateDays():Call<BaseResult<Int>>

    /**
     *  根据旧密码修改交易密码
     */
    @POST("user/userInfo/updateUserPayPasswordByOldPassword")
    fun updatePayPasswordByOld(@Body params: Map<String, Any>):Call<BaseResult<Any>>

    /**
     *  创建号码订单
     */
    @POST("/order/luckNumber/addOrderLuckNumber")
    fun addLuckOrder(@Body params: Map<String, Any>):Call<BaseResult<String>>

    /**
     *  批量添加收藏夹收藏
     */
    @POST("user/userCollects/addUserCollectsBatch")
    fun addBatchToCollectFolder(@Body params: List<Map<String, Any>>):Call<BaseResult<Any>>

    /**
     *  获取app底部购物车数量
     */
    @GET("order/goods/cart/count")
    fun getCartCount():Call<BaseResult<Any>>

    /**
     * 确认收货
     */
    @PUT("order/goods/confirmReceive/{orderId}")
    fun confirmReceipt(@Path("orderId") orderId: Long): Call<BaseResult<Any>>

    /**
     * 获取用户号码列表
     */
    @POST("/user/userLuck/listUserLuckNumber")
    fun listUserLuckNumbers(@Body params: Map<String, Any>): Call<BaseResult<List<LuckNumberBean>>>

    /**
     * 获取推荐商品
     */
    @GET("mall/goods/recommend")
    fun getRecommendGoods(@Query("pageSize") pageSize: Int, @Query("cursor") cursor: String?): Call<BaseResult<RecommendGoodsData>>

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
        @Query("pageSize") pageSize: Int
    ): Call<BaseResult<RecommendGoodsData>>

    /**
     * tagId fills the {tagId} path segment, and Retrofit URL-encodes it. Unlike listMallGoods,
     * this method pages by pageNum rather than cursor and returns a plain List<Good>. Null
     * optional filters are left out of the query, while pageNum and pageSize are always sent. For
     * example, tagId = "7", pageNum = 1, pageSize = 20 and all other values null yields
     * mall/goods/tags/goods/7?pageNum=1&pageSize=20.
     */
    @GET("mall/goods/tags/goods/{tagId}")
    fun listTagGoods(
        @Path("tagId") tagId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("name") name: String?,
        @Query("freeShipping") freeShipping: Int?,
        @Query("deliveryCity") deliveryCity: String?,
        @Query("sortType") sortType: Int?
    ): Call<BaseResult<List<Good>>>

    /**
     * This method takes no arguments and returns the enabled tags as a List<MallSkuTag>.
     * listTagGoods expects its tag id as a non-null String path value, so any id used there must
     * be a String before the call is built.
     */
    @GET("mall/goods/tags/enabled")
    fun getEnabledTags(): Call<BaseResult<List<MallSkuTag>>>

    /**
     * 获取我的订单
     */
    @POST("order/goods/orderList")
    fun listOrders(@Body params: Map<String, Any>): Call<PageDataResult<Order>>

    /**
     * 获取分销订单
     */
    @POST("order/goods/distributionOrderList")
    fun listDistributionOrders(@Body params: Map<String, Any>): Call<PageDataResult<DistributionOrder>>

    /**
     * 获取退货快递公司列表
     */
    @GET("order/goods/refund/renderOrderReturnGoods/{refundId}")
    fun getReturnExpressCompanies(@Path("refundId") refundId: Long): Call<BaseResult<List<ExpressCompany>>>

    /**
     * 获取订单退款详情
     */
    @GET("order/goods/refund/orderRefundDetail/{refundId}")
    fun getRefundDetail(@Path("refundId") refundId: Long): Call<BaseResult<OrderRefund>>

    /**
     * 申请订单退货
     */
    @POST("order/goods/refund/submitOrderReturnGoods")
    fun submitReturnGoods(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 取消订单退款
     */
    @PUT("order/goods/refund/cancelOrderRefund/{refundId}")
    fun cancelOrderRefund(@Path("refundId") refundId: Long): Call<BaseResult<Any>>

    /**
     * 搜索分销商品
     */
    @POST("mall/goods/searchDistributionGoods")
    fun searchDistributionGoods(@Body params: Map<String, Any>): Call<PageDataResult<Good>>

    /**
     * 获取订单售后客服链接
     */
    @GET("order/goods/order/after/sale/customer/service/{orderId}")
    fun getAfterSaleService(@Path("orderId") orderId: Long, @Query("switchService") switchService: Boolean): Call<BaseResult<OrderAfterSaleCustomerServiceModel>>

    /**
     * 查询最新版本信息
     */
    @POST("system/version/getLastVersionInfo")
    fun getLatestVersion(@Body params: Map<String, Any>): Call<BaseResult<UpgralInfo>>

    /**
     * 获取VIP套餐列表
     */
    @GET("system/sysVipConfig/findAppSysVipConfigList")
    fun listVipMeals(@Query("type") type:Int): Call<BaseResult<List<VipMeal>>>

    /**
     * 获取分类
     */
    @GET("mall/goodsCategory/list/category")
    fun listGoodCategories(@Query("parentId") parentId: Long): Call<BaseResult<MutableList<GoodCategory>>>

    /**
     * 获取号码列表
     */
    @POST("/system/sysLuckNumber/listSysLuckNumberByApp")
    fun listLuckNumbersForApp(@Body params: Map<String, Any>): Call<BaseResult<List<LuckNumberBean>>>

    /**
     * 获取系统号码列表
     */
    @POST("/system/sysLuckNumber/listSysLuckNumber")
    fun listLuckNumbers(@Body params: Map<String, Any>): Call<BaseResult<List<LuckNumberBean>>>

    /**
     * 校验号码
     */
    @POST("/system/sysLuckNumber/verifyNumberByApp")
    fun verifyLuckNumber(@Query("luckNumber") luckNumber: String): Call<BaseResult<LuckSearchNumberBean>>

    /**
     * 获取金币流水
     */
    @POST("user/userGoldLog/findUserGoldLogList")
    fun listCoinRecords(@Body params: Map<String, Any>): Call<PageDataResult<CoinRecord>>

    /**
     * 获取积分流水
     */
    @POST("user/userPointsSettlement/userGoldLog")
    fun listPointRecords(@Body params: Map<String, Any>): Call<PageDataResult<PointRecord>>

    /**
     * 积分兑换金币
     */
    @POST("user/pointsCash/exchangeCoin")
    fun exchangeCoin(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 编辑号码
     */
    @POST("/user/userLuck/editUserLuckNumber")
    fun editLuckNumber(@Body params: Map<String, Any>): Call<BaseResult<PayInfo>>

    /**
     * 添加号码消息
     */
    @POST("/system/luckMsg/addSysLuckNumberMsg")
    fun addLuckNumberMsg(@Body params: Map<String, Any>): Call<BaseResult<PayInfo>>

    /**
     * 发布用户人脉
     */
    @POST("user/userMoments/publishMoments")
    fun publishMoments(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 检查订单状态
     */
    @GET("/order/luckNumber/queryOrderStatus/{orderNo}")
    fun getLuckOrderStatus(@Path("orderNo") orderNo: String): Call<BaseResult<PayInfo>>

    /**
     * 发送微信绑定手机号验证码
     */
    @GET("user/userInfo/send/wx/app/bind/mobile/sms/code/{mobile}")
    fun sendWechatBindSms(
        @Path("mobile") mobile: String,
        @Query("captchaUuid") captchaUuid: String?,
        @Query("captchaCode") captchaCode: String?
    ): Call<BaseResult<Any>>

    /**
     * 查询订单状态
     */
    @GET("order/coin/queryOrderStatus/{orderNo}")
    fun getCoinOrderStatus(@Path("orderNo") orderNo: String): Call<BaseResult<OrderState>>

    /**
     * 添加收藏
     */
    @POST("user/userCollectFolder/collectionCommodity")
    fun collectCommodity(@Query("id") id: String): Call<BaseResult<Any>>

    /**
     * 支付商品订单
     */
    @POST("order/goods/payOrder")
    fun payGoodsOrder(@Body params: Map<String, Any>): Call<BaseResult<PayInfo>>

    /**
     * 支付金币订单
     */
    @POST("order/coin/payOrder")
    fun payCoinOrder(@Body params: Map<String, Any>): Call<BaseResult<PayInfo>>

    /**
     * 获取自定义金币比率
     */
    @GET("system/config/app/custom/coin/recharge/ratio")
    fun getCustomCoinRatio(): Call<BaseResult<CustomCoinRechargeRatio>>

    /**
     * 创建自定义金币订单
     */
    @POST("order/coin/custom/order")
    fun createCustomCoinOrder(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 获取金币套餐
     */
    @POST("system/coinPackage/findSysCoinPackageList")
    fun listCoinPackages(): Call<BaseResult<List<AppCoinPkg>>>

    /**
     * 创建金币订单
     */
    @POST("order/coin/createOrder")
    fun createCoinOrder(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 创建VIP订单
     */
    @POST("order/vip/createOrder")
    fun createVipOrder(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 查询订单状态
     */
    @GET("order/goods/queryOrderStatus/{orderNo}")
    fun getGoodsOrderStatus(@Path("orderNo") orderNo: String): Call<BaseResult<OrderState>>

    /**
     * 获取微信小程序码
     */
    @GET("user/wx/unlimited/qr")
    fun getWechatQrCode(): Call<BaseResult<String>>

    /**
     * 发送原手机号短信验证码
     */
    @GET("user/userInfo/sendUpdateMobileSmsCodeToOldMobile")
    fun sendOldMobileSmsCode(): Call<BaseResult<Any>>

    /**
     * 获取更换手机号短信验证码
     */
    @GET("user/userInfo/sendUpdateMobileSmsCodeToNewMobile/{mobile}")
    fun sendNewMobileSmsCode(@Path("mobile") mobile: String): Call<BaseResult<Any>>

    /**
     * 提交更换手机号
     */
    @FormUrlEncoded
    @POST("user/userInfo/updateMobile")
    fun updateMobile(@FieldMap params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 校验原手机号验证码
     */
    @POST("user/userInfo/updateMobileValidateOldMobile")
    fun verifyOldMobileCode(@Query("code") code: String): Call<BaseResult<String>>

    /**
     * 校验手机号是否已使用
     */
    @GET("user/userInfo/check/mobile/exists")
    fun checkMobileExists(
        @Query("mobile") mobile: String,
        @Query("code") code: String?
    ): Call<BaseResult<Any>>

    /**
     * 获取账号注销短信验证码
     */
    @GET("user/userInfo/sendAccountCancellationSmsCode")
    fun sendCancelAccountSms(): Call<BaseResult<Any>>

    /**
     * 校验账号注销短信验证码
     */
    @GET("user/userInfo/accountCancellationSmsCodeValidate")
    fun validateCancelSmsCode(
        @Query("code") code: String,
        @Query("mobile") mobile: String
    ): Call<BaseResult<Any>>

    /**
     * 提交账号注销
     */
    @POST("user/userInfo/accountCancellation")
    fun submitAccountCancellation(): Call<BaseResult<Any>>

    /**
     * 获取常用联系方式
     */
    @GET("system/config/app/contact/information")
    fun getContactInfo(): Call<BaseResult<List<ContactInformationBean>>>

    /**
     * 获取安全问题配置列表
     */
    @GET("system/dict/data/userPasswordQuestionList")
    fun getPasswordQuestions(): Call<BaseResult<List<SecurityProblemBean>>>

    /**
     * 提交密保问题
     */
    @POST("user/userInfo/updateAppUserQuestions")
    fun updateSecurityQuestions(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 获取用户密保问题
     */
    @GET("user/userInfo/getUserSecurityQuestion")
    fun getSecurityQuestions(): Call<BaseResult<SecurityAllDataBen>>

    /**
     * 校验密保问题答案
     */
    @POST("user/userInfo/checkAppUserSecurityAnswer")
    fun checkSecurityAnswer(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 根据密保问题重置密码
     */
    @POST("user/userInfo/resetPasswordBySecurityAnswer")
    fun resetPasswordBySecurityAnswer(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 获取密码重置短信验证码
     */
    @GET("auth/app/sendRePasswordSmsCode/{mobile}")
    fun sendRePasswordSms(
        @Path("mobile") phone: String,
        @Query("captchaUuid") captchaUuid: String?,
        @Query("captchaCode") captchaCode: String?
    ): Call<BaseResult<Any>>

    /**
     * 获取登录短信验证码
     */
    @GET("auth/app/sendLoginOrRegisterSmsCode/{mobile}")
    fun sendLoginSmsCode(
        @Path("mobile") phone: String,
        @Query("captchaUuid") captchaUuid: String?,
        @Query("captchaCode") captchaCode: String?
    ): Call<BaseResult<Any>>

    /**
     * 获取绑定赠送次数
     */
    @GET("system/vipExperienceConfig/app/bind/give/num")
    fun getBindGiveNum(): Call<BaseResult<BindGiveNumBean>>

    /**
     * 重置密码校验短信验证码
     */
    @POST("user/userInfo/passwordResetVerifySmsCode")
    fun verifyPasswordResetSms(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 根据手机号重置密码
     */
    @POST("user/userInfo/resetPasswordByPhone")
    fun resetPasswordByPhone(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 使用密保问题重置支付密码
     */
    @POST("user/userInfo/updateAppUserPayPasswordBySecurityAnswer")
    fun updatePayPasswordBySecurityAnswer(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 根据手机号修改支付密码
     */
    @POST("user/userInfo/updateUserPayPasswordByMobileCode")
    fun updatePayPasswordByMobile(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 设置支付密码
     */
    @POST("user/userInfo/setAppUserPayPassword")
    fun setPayPassword(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 检查支付密码
     */
    @POST("user/userInfo/checkAppUserPayPassword")
    fun checkPayPassword(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 实名认证提交
     */
    @POST("user/userInfo/extra/identity/certification")
    fun submitIdentityCertification(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 提交积分提现
     */
    @POST("user/pointsCash/submitPointCash")
    fun submitPointCash(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 提交意见反馈
     */
    @POST("user/userFeedback/submitFeedback")
    fun submitFeedback(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 创建购物订单
     */
    @POST("order/goods/createOrder")
    fun createGoodsOrder(@Body params: Map<String, Any>): Call<BaseResult<GoodsOrderBean>>

    /**
     * 获取系统消息列表
     */
    @POST("system/message/listUserMessage")
    fun listSystemMessages(@Body params: Map<String, Any>): Call<PageDataResult<SystemMessage>>

    /**
     * 获取系统消息
     */
    @GET("system/message/getUserMessage")
    fun getSystemMessage(@Query("id") id: String): Call<BaseResult<SystemMessage>>

    /**
     * 批量已读系统消息
     */
    @GET("system/message/batchRead")
    fun getSystemMessagesBatchRead(): Call<BaseResult<Any>>

    /**
     * 申请注册供应商
     */
    @POST("user/supplier/applyRegisterSupplier")
    fun applySupplierRegister(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 更新供应商信息
     */
    @PUT("user/supplier/update/info")
    fun updateSupplierInfo(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 获取供应商注册申请
     */
    @GET("user/supplier/myRegisterApply")
    fun getMySupplierApply(): Call<BaseResult<ApplySupplierInfo>>

    /**
     * 发送商家注册短信验证码
     */
    @GET("user/supplier/sendRegisterSupplierSmsCode/{mobile}")
    fun sendSupplierRegisterSmsCode(@Path("mobile") mobile: String): Call<BaseResult<Any>>

    /**
     * 获取协议
     */
    @GET("system/agreement/getSysAgreement")
    fun getAgreement(@Query("type") type: String): Call<BaseResult<ProtrolConfig>>

    /**
     * 积分提现记录
     */
    @POST("user/pointsCash/history")
    fun listPointsHistory(@Body params: Map<String, Any>): Call<PageDataResult<IntegralRecord>>

    /**
     * 创建收件地址
     */
    @POST("user/userAddress/addUserAddress")
    fun addAddress(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 更新收件地址
     */
    @POST("user/userAddress/updateUserAddress")
    fun updateAddress(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 删除收件地址
     */
    @DELETE("user/userAddress/deleteUserAddress/{addressId}")
    fun deleteAddress(@Path("addressId") addressId: Long): Call<BaseResult<Any>>

    /**
     * 获取收件地址列表
     */
    @GET("user/userAddress/findUserAddressList")
    fun listAddresses(): Call<BaseResult<List<Address>>>

    /**
     * 获取默认收件地址
     */
    @GET("user/userAddress/getDefaultUserAddress")
    fun getDefaultAddress(): Call<BaseResult<Address>>

    /**
     * 获取收件地址详情
     */
    @GET("user/userAddress/getUserAddressInfoById/{addressId}")
    fun getAddressById(@Path("addressId") addressId: Long): Call<BaseResult<Address>>


    /**
     * 删除预留手机号
     */
    @POST("/user/userInfo/delReserveMobile")
    fun deleteReserveMobile(): Call<BaseResult<Boolean>>

    /**
     * 获取商品详情
     */
    @GET("mall/goods/mallDetail/{id}")
    fun getGoodDetail(@Path("id") id: Long): Call<BaseResult<GoodDetail>>

    /**
     * 创建购物车订单
     */
    @POST("order/goods/cart/order/create")
    fun createCartOrder(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 获取购物车订单
     */
    @POST("order/goods/cart/order/render")
    fun renderCartOrder(@Body params: Map<String, Any>): Call<BaseResult<MutableList<OrderCartOrderRenderVo>>>

    /**
     * 支付购物车购物
     */
    @POST("order/goods/cart/order/pay")
    fun payCartOrder(@Body params: Map<String, Any>): Call<BaseResult<PayInfo>>

    /**
     * 获取下单页信息
     */
    @POST("order/goods/renderOrder")
    fun renderGoodOrder(@Body params: Map<String, Any>): Call<BaseResult<RenderGoodOrder>>

    /**
     * 多订单支付
     */
    @POST("order/goods/orders/pay")
    fun payOrders(@Body params: Map<String, Any>): Call<BaseResult<PayInfo>>

    /**
     * 加入购物车
     */
    @POST("order/goods/cart/add")
    fun addToCart(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 查询购物车
     */
    @GET("order/goods/cart/list")
    fun listCartGroups(): Call<BaseResult<MutableList<OrderCartGroupVo>>>

    /**
     * 更新购物车数量
     */
    @PUT("order/goods/cart/count")
    fun updateCartCount(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 删除购物车
     */
    @DELETE("order/goods/cart")
    fun deleteCartItems(@Query("ids") ids: List<String>): Call<BaseResult<Any>>


    /**
     * 取消订单
     */
    @POST("order/goods/cancelOrder")
    fun cancelOrder(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 删除订单
     */
    @DELETE("order/goods/deleteOrder/{id}")
    fun deleteOrder(@Path("id") id: Long): Call<BaseResult<Any>>

    /**
     * 获取订单详情
     */
    @GET("order/goods/orderDetail/{orderId}")
    fun getOrderDetail(@Path("orderId") orderId: Long): Call<BaseResult<OrderDetail>>

    /**
     * 获取分销订单详情
     */
    @GET("order/goods/distributionOrderDetail/{orderId}")
    fun getDistributionOrderDetail(@Path("orderId") orderId: Long): Call<BaseResult<DistributionOrderDetail>>

    /**
     * 获取订单物流信息
     */
    @GET("order/goods/orderExpressDetail/{orderId}")
    fun getOrderExpress(@Path("orderId") orderId: Long): Call<BaseResult<ExpressDetail>>

    /**
     * 获取人脉消息列表
     */
    @POST("user/userMomentsMessage/getUserMomentsMessageList")
    fun listMomentsMessages(@Body params: Map<String, Any>): Call<PageDataResult<FriendGroupUnReadMessage>>

    /**
     * 获取广告列表
     */
    @GET("system/advert/listAppAdvert")
    fun listFriendGroupAds(@Query("place") place: String): Call<BaseResult<List<FriendGroupAd>>>

    /**
     * 更新商品上下架状态
     */
    @POST("user/userShopGoods/changeShopGoodsShelfStatus")
    fun changeShelfStatus(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 获取商城我的商品
     */
    @POST("user/userShopGoods/myShopGoods")
    fun listMyShopGoods(@Body params: Map<String, Any>): Call<PageDataResult<ShopGood>>

    /**
     * 删除商城商品
     */
    @DELETE("user/userShopGoods/deleteMyShopGoods/{id}")
    fun deleteShopGoods(@Path("id") id: Long): Call<BaseResult<Any>>

    /**
     * 获取分销客户列表
     */
    @POST("user/userShopCustomer/findNotBlackUserShopCustomerList")
    fun pageNotBlackShopCustomers(@Body params: Map<String, Any>): Call<PageDataResult<ShopCustomer>>

    /**
     * 获取分销黑名单列表
     */
    @POST("user/userShopCustomer/findBlackUserShopCustomerList")
    fun pageBlackShopCustomers(@Body params: Map<String, Any>): Call<PageDataResult<ShopCustomer>>

    /**
     * 获取分销黑名单列表
     */
    @POST("user/userShopCustomer/findBlackUserShopCustomerList")
    fun listBlackShopCustomers(@Body params: Map<String, Any>): Call<BaseResult<MutableList<ShopCustomer>>>

    /**
     * 删除分销客户
     */
    @POST("user/userShopCustomer/deleteUserShopCustomer")
    fun deleteShopCustomer(@Body params: Map<String, Any>): Call<BaseResult<Boolean>>

    /**
     * 修改分销客户备注
     */
    @POST("user/userShopCustomer/updateUserShopCustomerName")
    fun updateShopCustomerName(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 修改分销黑名单
     */
    @POST("user/userShopCustomer/updateUserShopCustomerBlack")
    fun updateShopCustomerBlackStatus(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 修改分销黑客户名单
     */
    @POST("user/userShopCustomer/updateUserShopCustomerBlack")
    fun updateShopCustomerBlack(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 添加分销客户
     */
    @POST("user/userShopCustomer/addImUserShopCustomer")
    fun addImShopCustomer(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 商家获取修改退款信息
     */
    @GET("order/goods/refund/renderOrderRefundUpd/{refundId}")
    fun getRenderOrderRefundUpd(@Path("refundId") refundId: Long): Call<BaseResult<RenderOrderRefund>>

    /**
     * 获取退款商品页信息
     */
    @GET("order/goods/refund/renderOrderRefund/{orderNo}")
    fun getRenderOrderRefund(@Path("orderNo") orderNo: String): Call<BaseResult<RenderOrderRefund>>

    /**
     * 获取积分提现页信息
     */
    @POST("user/pointsCash/renderPointCash")
    fun getPointCashRender(): Call<BaseResult<WithdrawPointRender>>

    /**
     * 获取兑换金币页信息
     */
    @GET("user/pointsCash/renderExchangeCoin")
    fun getExchangeCoinRender(): Call<BaseResult<ExchangeCoinRender>>

    /**
     * 提交退款申请
     */
    @POST("order/goods/refund/applyOrderRefund")
    fun applyOrderRefund(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 修改退款申请
     */
    @POST("order/goods/refund/applyOrderRefundUpd")
    fun updateOrderRefund(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 申请加入商家群
     */
    @POST("/user/userCircle/applyJoin")
    fun applyJoinGroup(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 邀请加入群
     */
    @POST("user/userInfo/inviteToGroup")
    fun inviteToGroup(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 获取创建群聊页信息
     */
    @GET("user/userCircle/createUserCircleRender")
    fun getCreateGroupRender(): Call<BaseResult<CreateGroupRender>>

    /**
     * 转让商家群主
     */
    @POST("/user/userCircle/transferUserCircle")
    fun transferGroup(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 查询我加入的商家群
     */
    @GET("/user/userCircle/findUserCircleListByUserId/{userId}")
    fun listGroupsByUser(@Path("userId") userId: String): Call<BaseResult<List<BusinessGroupBean>>>

    /**
     * 邀请加群申请列表
     */
    @POST("user/userCircle/applyList")
    fun listJoinInvites(@Body params: Map<String, Any>): Call<PageDataResult<ApplyJoinBuinessGroupInvite>>

    /**
     * 确认邀请加群申请
     */
    @PUT("user/userCircle/confirmApply/{id}")
    fun confirmGroupApply(@Path("id") id: String): Call<BaseResult<Any>>

    /**
     *  申请/邀请列表
     */
    @POST("/user/userCircle/applyList")
    fun listBuinessApplies(@Body params: Map<String, Any>): Call<BaseResult<List<BuinessApplyBean>>>

    /**
     * 赠送金币
     */
    @POST("user/userInfo/giveAwayCoinToFriend")
    fun giveCoinToFriend(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 获取商家群详情
     */
    @GET("/user/userCircle/userCircleDetail/{circleId}")
    fun userCircleDetail(@Path("circleId") circleId: String): Call<BaseResult<PostCoin>>

    /**
     * 关注价格设置
     */
    @PUT("/user/userCircle/follow/price")
    fun setFollowRecruitSetting(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 获取商家群成员
     */
    @POST("/user/userCircle/listUserCircleMember")
    fun listCircleMembers(@Body params: Map<String, Any>): Call<BaseResult<List<PostCoin>>>

    /**
     * 踢出商家群
     */
    @DELETE("/user/userCircle/delUserCircleMember")
    fun deleteGroupMembers(@Query("ids") ids: String): Call<BaseResult<Any>>

    /**
     * 解散商家群
     */
    @DELETE("user/userCircle/disbandUserCircle/{id}")
    fun deleteGroup(@Path("id") id: String): Call<BaseResult<Any>>

    /**
     * 解散商家群
     */
    @DELETE("/user/userCircle/disbandUserCircle/{id}")
    fun disbandGroup(@Path("id") id: String): Call<BaseResult<Any>>

    /**
     * 获取商家群成员列表
     */
    @POST("/user/userCircle/userCircleAppMemberList")
    fun listGroupMemberSummary(@Body params: Map<String, Any>): Call<BaseResult<List<PostCoin>>>

    /**
     * 设置群管理员
     */
    @POST("/user/userCircle/updateIsAdmin")
    fun updateCircleAdmin(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 编辑商家群成员
     */
    @POST("/user/userCircle/updateCircleMember")
    fun updateGroupMember(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 查询商家群不是群主
     */
    @POST("/user/userCircle/not/Owner")
    fun listNotOwnedGroups(@Body params: Map<String, Any>): Call<BaseResult<List<PostCoin>>>

    /**
     * 获取商家群黑名单
     */
    @POST("/user/userCircle/blackList")
    fun listBlacklistUsers(@Body params: Map<String, Any>): Call<BaseResult<List<PostCoin>>>

    /**
     * 添加商家群黑名单
     */
    @POST("/user/userCircle/addBlackList")
    fun addBlacklistUser(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 删除商家群黑名单
     */
    @DELETE("/user/userCircle/delBlackList/{id}")
    fun deleteBlacklistItem(@Path("id") id: String): Call<BaseResult<Any>>

    /**
     * 新建商家群
     */
    @POST("/user/userCircle/createUserCircle")
    fun createGroup(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 编辑商家群
     */
    @POST("/user/userCircle/updateUserCircle")
    fun updateGroup(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 删除商家群帖子
     */
    @DELETE("/user/userCirclePosting/delUserCirclePosting")
    fun deletePostings(@Query("ids") ids: String): Call<BaseResult<Any>>

    /**
     * 转让商家群群
     */
    @POST("user/userCircle/transferUserCircle")
    fun transferGroupOwner(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 更新商家群管理员
     */
    @POST("user/userCircle/updateIsAdmin")
    fun updateAdminStatus(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 退出商家群
     */
    @POST("user/userCircle/exitUserCircle/{id}")
    fun exitGroup(@Path("id") id: String): Call<BaseResult<Any>>

    /**
     * 加入商家群黑名单
     */
    @POST("user/userCircle/addBlackList")
    fun addBlacklistMember(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 更新商家群到期信息
     */
    @POST("user/userInfo/updateUserCircleExpired")
    fun updateGroupExpired(@Body params: MutableMap<String, Any>): Call<BaseResult<Any>>

    /**
     * 开启商家群深度检查
     */
    @PUT("user/userCircle/open/deep/check")
    fun checkDeepOpen(@Query("circleId") circleId: String): Call<BaseResult<Any>>

    /**
     * 开启黑名单深度保护
     */
    @GET("user/user/blacklist/deep/open")
    fun blacklistDeepOpen(@Query("open") open: Boolean): Call<BaseResult<Any>>

    /**
     * 加入深度黑名单
     */
    @PUT("user/userCircle/add/deep/black")
    fun addDeepBlack(@Body params: Map<String, Any>): Call<BaseResult<Any>>


    /**
     * 查询商家群管理员列表
     */
    @POST("user/userCircle/userCircleAppMemberAdminList")
    fun listGroupAdmins(@Query("circleId") circleId: Long): Call<PageDataResult<BuinessGroupMember>>

    /**
     * 从商家群成员列表删除商家群成员
     */
    @DELETE("/user/userCircle/deleteMember/{id}")
    fun deleteCircleMember(@Path("id") id: String): Call<BaseResult<Any>>


    /**
     * 获取省市区地址树
     */
    @GET("system/sysArea/listTree")
    fun getNewAreaTree(@Query("level") level: Int): Call<BaseResult<MutableList<NewArea>>>

    /**
     * 获取省市区地址树
     */
    @GET("system/sysArea/listTree")
    fun getAreaBeanTree(@Query("level") level: Int): Call<BaseResult<List<AreaBean>>>

    /**
     * 获取新的帖子提醒
     */
    @GET("user/userCircle/newPostNotice")
    fun getNewPostNotice(): Call<BaseResult<JsonElement>>

    /**
     * 设置新的帖子提醒
     */
    @PUT("user/userCircle/newPostNotice/{enable}")
    fun setNewPostNotice(@Path("enable") enable: Boolean): Call<BaseResult<Any>>

    /**
     * 获取地区列表
     */
    @GET("user/userCircleArea/saveAreasRender")
    fun getAreasRender(): Call<BaseResult<AreaRender>>

    /**
     * 保存地区
     */
    @POST("user/userCircleArea/saveAreas")
    fun saveAreas(@Body params: MutableList<Long>): Call<BaseResult<Any>>

    /**
     * 查询我的城市
     */
    @GET("user/userCircleArea/myAreas")
    fun getMyAreas(): Call<BaseResult<List<Area>>>

    /**
     * 关注城市
     */
    @PUT("user/userCircle/concern/city/{circleId}")
    fun concernCities(@Path("circleId") circleId: String, @Body params: List<HotCityBean>): Call<BaseResult<Any>>

    /**
     * 标记人脉
     */
    @POST("user/userMoments/tag")
    fun tagMoments(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 获取浏览记录
     */
    @POST("user/userMoments/userMomentsByMeList")
    fun listMyMoments(@Body params: MutableMap<String, Any>): Call<PageDataResult<FriendGroupInfo>>

    /**
     * 人脉兴趣
     */
    @POST("user/userMoments/interest")
    fun submitMomentInterest(@Query("momentsId") momentsId: String, @Query("sharerUserId") sharerUserId: String): Call<BaseResult<Any>>

    /**
     * 提交封禁申诉
     */
    @POST("user/userBannedAppeal/submitUserBannedAppeal")
    fun submitBanAppeal(@Body params:Map<String, Any>): Call<BaseResult<Any>>

    @POST("user/userShopGoods/addGoodsToShop/{goodsSpuId}")
    fun addGoodsToShop(@Path("goodsSpuId") goodsSpuId: Long): Call<BaseResult<Any>>


    /**
     * 更新商家信息
     */
    @POST("user/userInfo/updateAppUserShopInfo")
    fun updateShopInfo(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 绑定微信
     */
    @POST("user/userInfo/bindWechat")
    fun bindWechat(@Query("code") code: String): Call<BaseResult<Any>>

    /**
     * 微信登录
     */
    @POST("auth/app/loginByWx")
    fun loginWithWechat(@Body params: Map<String, Any>): Call<BaseResult<LoginData>>

    /**
     * 合并登录
     */
    @POST("user/userInfo/merge/wx/app/mobile")
    fun mergeWechatMobile(@Query("mobile") mobile: String, @Query("code") code: String): Call<BaseResult<LoginData>>

    /**
     * 抖音登录
     */
    @POST("auth/app/douyin/app/login")
    fun loginWithDouyin(@Body params: Map<String, Any>): Call<BaseResult<LoginData>>

    /**
     * 一键登录或注册
     */
    @POST("auth/app/fastLoginOrRegister")
    fun fastLoginOrRegister(@Body params: Map<String, Any>): Call<BaseResult<LoginData>>
    /**
     * 验证码登录或注册
     */
    @POST("auth/app/codeLoginOrRegister")
    fun codeLoginOrRegister(@Body params: Map<String, Any>): Call<BaseResult<LoginData>>
    /**
     * 密码登录
     */
    @POST("auth/app/loginWithPassword")
    fun loginWithPassword(@Body params: Map<String, Any>): Call<BaseResult<LoginData>>

    /**
     * 注销登录
     */
    @DELETE("auth/app/logout")
    fun logout(): Call<BaseResult<Any>>

    /**
     * 点赞
     */
    @GET("user/userMoments/giveLike/{momentsId}")
    fun giveLike(@Path("momentsId") momentsId: String): Call<BaseResult<Any>>

    /**
     * 取消点赞
     */
    @GET("user/userMoments/cancelLike/{momentsId}")
    fun cancelLike(@Path("momentsId") momentsId: String): Call<BaseResult<Any>>

    /**
     * 获取人脉详情
     */
    @GET("user/userMoments/userMomentsInfo/{momentsId}")
    fun getMomentsInfo(@Path("momentsId") momentsId: String): Call<BaseResult<FriendGroupInfo>>

    /**
     * 发送评论或回复
     */
    @POST("user/userMoments/sendCommentOrReply")
    fun sendMomentComment(@Body params: MutableMap<String, Any>): Call<BaseResult<Any>>

    /**
     * 删除人脉评论
     */
    @FormUrlEncoded
    @POST("user/userMoments/deleteUserMomentsCommentById")
    fun deleteMomentComment(@Field("momentsCommentId") momentsCommentId: Long): Call<BaseResult<Any>>

    /**
     * 获取我的人脉动态
     */
    @POST("user/userMoments/my/feed")
    fun getMyMomentsFeed(@Body params: Map<String, Any>): Call<BaseResult<FriendMomentsFeedData>>

    /**
     * 获取人脉未读消息
     */
    @POST("user/userMoments/unreadMessageList")
    fun listUnreadMessages(): Call<BaseResult<List<FriendGroupUnReadMessage>>>

    /**
     * 获取好友人脉动态
     */
    @POST("user/userMoments/friendMomentsFeed")
    fun getFriendMomentsFeed(@Body params: Map<String, Any>): Call<BaseResult<FriendMomentsFeedData>>

    /**
     * 获取好友人脉列表
     */
    @POST("user/userMoments/friendMomentsList")
    fun listFriendMomentsList(@Body params: MutableMap<String, Any>): Call<PageDataResult<FriendGroupInfo>>

    /**
     * 获取指定好友的人脉列表
     */
    @POST("user/userMoments/friendUserMomentsList")
    fun listFriendUserMoments(@Body params: MutableMap<String, Any>): Call<PageDataResult<FriendGroupInfo>>

    /**
     * 开启人脉分享
     */
    @POST("user/userMoments/share/open/{momentsId}")
    fun openMomentShare(@Path("momentsId") momentsId: String): Call<BaseResult<Any>>

    /**
     * 关闭人脉分享
     */
    @POST("user/userMoments/share/close/{momentsId}")
    fun closeMomentShare(@Path("momentsId") momentsId: String): Call<BaseResult<Any>>

    /**
     * 删除用户人脉
     */
    @POST("user/userMoments/deleteUserMoments")
    fun deleteMoments(): Call<BaseResult<Any>>

    /**
     * 删除人脉
     */
    @GET("user/userMoments/deleteMyMoments/{momentsId}")
    fun deleteMyMoments(@Path("momentsId") momentsId: String): Call<BaseResult<Any>>

    /**
     * 屏蔽人脉转发设置
     */
    @POST("user/userMoments/share/block/{momentsId}")
    fun blockMomentShare(@Path("momentsId") momentsId: String): Call<BaseResult<Any>>

    /**
     * 验证人脉分享权限
     */
    @POST("user/userMoments/my/share/validate")
    fun validateMomentShare(): Call<BaseResult<Any>>

    /**
     * 人脉分享设置
     */
    @POST("user/userMoments/my/share/setting")
    fun setMomentShareSetting(@Query("momentsId") momentsId: String, @Query("allowShare") allowShare: Int): Call<BaseResult<Any>>

    /**
     * 更新人脉清理设置
     */
    @GET("/user/userInfo/updateMomentsClearSettings")
    fun updateMomentsClearSettings(@Query("momentsClear") momentsClear: String): Call<BaseResult<Any>>

    /**
     * 创建商家群
     */
    @POST("user/userCircle/createUserCircle")
    fun createCircle(@Body params: MutableMap<String, Any>): Call<BaseResult<Any>>

    /**
     * 自动申请成为供应商
     */
    @POST("/user/supplier/apply/register/auto")
    fun autoApplySupplier(@Body params: MutableMap<String, Any>): Call<BaseResult<SupplierAutoApplyResult>>

    /**
     * 修改商家群成员
     */
    @PUT("/user/userCircle/confirmApply/{id}/status/{status}")
    fun updateApplyStatus(@Path("id") id: String, @Path("status") status: String): Call<BaseResult<Any>>


    /**
     * 获取群聊数据
     */
    @GET("/user/userCircle/getCircleMember")
    fun getCircleMembers(@Query("circleId") circleId: String): Call<BaseResult<BusinessConfigBean>>

    /**
     * 删除用户群成员
     */
    @DELETE("user/userCircle/deleteMember/{id}")
    fun dismissCircleMember(@Path("id") id: String): Call<BaseResult<Any>>

    /**
     *  IM获取用户签名
     */
    @POST("/chat/im/getImUserSign")
    fun getImUserSign(@Body params: Map<String, Any>): Call<BaseResult<Boolean>>

    /**
     * 获取热门城市
     */
    @GET("system/config/circle/hot/city")
    fun hotCityConfig(): Call<BaseResult<List<HotCityBean>>>

    /**
     * 搜索城市
     */
    @GET("system/sysArea/city")
    fun city(): Call<BaseResult<List<HotCityBean>>>

    /**
     * 获取分享文件夹详情
     */
    @POST("user/userCollectFolder/getShareUserCollect")
    fun getUserFolderDetail(@Body params: Map<String, Any>): Call<BaseResult<FolderBean>>

    /**
     * 获取分享文件夹文件列表
     */
    @POST("user/userCollects/findShareUserCollect")
    fun getUserFolderFileList(@Body params: Map<String, Any>): Call<PageDataResult<Collect>>

    /**
     * 分享文件夹
     */
    @FormUrlEncoded
    @POST("user/userCollectFolder/shareUserCollectFolder")
    fun shareFolder(@Field("folderIds") folderIds: List<String>): Call<BaseResult<MutableList<ShareFolderBean>>>

    /**
     * 删除收藏
     */
    @POST("user/userCollects/deleteUserCollect")
    fun deleteCollectById(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 获取文件夹列表
     */
    @POST("user/userCollectFolder/appUserCollectFolderList")
    fun getFolderList(@Body params: Map<String, Any>): Call<BaseResult<MutableList<FolderBean>>>

    /**
     * 创建文件夹
     */
    @POST("user/userCollectFolder/addUserCollectFolder")
    fun createFolder(@Body params: Map<String, Any>): Call<BaseResult<String>>

    /**
     * 修改备注
     */
    @POST("user/userCollects/updateUserCollects")
    fun updateCollectRemark(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 获取文件夹详情
     */
    @POST("user/userCollectFolder/getUserCollectFolderInfo/{folderId}")
    fun getFolderDetail(@Path("folderId") folderId: Long): Call<BaseResult<FolderBean>>

    /**
     * 设置文件夹封面
     */
    @PUT("user/userCollects/cover")
    fun setCollectCover(@Query("id") id: String): Call<BaseResult<Any>>

    /**
     * 获取文件夹文件列表
     */
    @POST("user/userCollects/findUserCollectListByFolderId")
    fun getFolderFileList(@Body params: Map<String, Any>): Call<PageDataResult<Collect>>

    /**
     * 获取收藏列表
     */
    @POST("user/userCollects/findUserCollectsList")
    fun getCollectList(@Body params: Map<String, Any>): Call<PageDataResult<Collect>>

    /**
     * 置顶文件夹
     */
    @POST("user/userCollectFolder/updateUserCollectFolderIsTop")
    fun starFolder(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 修改文件夹
     */
    @POST("user/userCollectFolder/updateUserCollectFolder")
    fun modifyFolder(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 保存人脉到收藏夹
     */
    @POST("user/userCollectFolder/saveUserMomentsFolder")
    fun saveUserMomentsFolder(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 根据ID更新收藏
     */
    @POST("/user/userCollects/updateUserCollectsById")
    fun updateUserCollectsById(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 修改好友招呼语
     */
    @PUT("user/userInfo/extra/friend/greeting")
    fun updateFriendGreeting(@Body params: MutableMap<String, Any>): Call<BaseResult<Any>>

    /**
     * 获取自定义话术
     */
    @GET("user/userInfo/extra/friend/greeting")
    fun getFriendGreeting(): Call<BaseResult<FriendGreetingBean>>

    /**
     * 更新用户扩展信息
     */
    @POST("user/userInfo/extra")
    fun updateUserExtra(@Body params: MutableMap<String, Any>): Call<BaseResult<Any>>

    /**
     * 获取会话设置
     */
    @GET("user/userInfo/extra/session")
    fun getSession(): Call<BaseResult<SessionBean>>

    /**
     * 删除金币记录
     */
    @DELETE("/order/transaction/gold")
    fun moneyRecordDelete(@Query("id") id: Long): Call<BaseResult<Any>>

    /**
     * 获取商城文本轮播
     */
    @GET("system/config/app/mall/text/carousel")
    fun mallTextCarousel(): Call<BaseResult<MallTextCarouselData>>

    /**
     * 休闲平台单点登录授权
     */
    @POST("auth/app/leisure/sso/authorize")
    fun authorizeLeisureSso(): Call<BaseResult<LeisureSsoAuthorizeBean>>

    /**
     * 获取全部商家群帖子
     */
    @POST("/user/userCirclePosting/allPosting")
    fun listAllPostings(@Body params: Map<String, Any>): Call<PageDataResult<BuinessGroupPost>>

    /**
     * 获取商家群帖子列表
     */
    @POST("user/userCirclePosting/listByCircle")
    fun listCirclePostings(@Body params: Map<String, Any>): Call<PageDataResult<BuinessGroupPost>>

    /**
     * 完善微信登录用户信息
     */
    @POST("user/userInfo/finish/wx/appUserInfo")
    fun finishWechatUserInfo(@Body params: Map<String, Any>): Call<BaseResult<LoginData>>

    /**
     * 获取商家群发帖费用
     */
    @GET("system/coinCostConfig/costCoinCirclePosting")
    fun getCirclePostingCost(): Call<BaseResult<PostCoin>>

    /**
     * 发布商家群帖子
     */
    @POST("user/userCirclePosting/publish")
    fun publishPosting(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 积分提现
     */
    @POST("user/cash/addUserPointsWithdrawCash")
    fun addPointsWithdrawCash(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 绑定支付宝
     */
    @POST("user/userInfo/bindAlipay")
    fun bindAlipay(@Query("code") code: String): Call<BaseResult<Any>>

    /**
     * 获取我的商家群
     */
    @POST("user/userCircle/myUserCircle")
    fun listMyGroups(@Body params: Map<String, Any>): Call<PageDataResult<BusinessGroupBean>>

    /**
     * 获取帮助详情
     */
    @GET("system/sysHelp/getSysHelpById")
    fun getSysHelp(@Query("id") id: Long): Call<BaseResult<SysHelp>>

    /**
     * 提交账号注销（带参数）
     */
    @POST("user/userInfo/accountCancellation")
    fun applyAccountCancellation(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 获取商家群费用配置
     */
    @GET("/system/coinCostConfig/getCostCoinCirclePosting")
    fun getCircleCostConfig(): Call<BaseResult<BusinessConfigBean>>

    /**
     * 设置商家群默认城市
     */
    @PUT("user/userCircle/default/city/{circleId}")
    fun setDefaultCity(@Path("circleId") circleId: String, @Body params: HotCityBean): Call<BaseResult<Any>>

    /**
     * 获取帖子所在位置
     */
    @GET("user/userCirclePosting/postingLocation")
    fun getPostingLocation(@Query("postingId") postingId: String, @Query("pageSize") pageSize: Int): Call<BaseResult<Int>>

    /**
     * 更新用户号码状态
     */
    @POST("/user/userLuck/updateUserLuckNumberStatus")
    fun updateLuckNumberStatus(@Body params: Map<String, Any>): Call<BaseResult<PayInfo>>

    /**
     * 删除商家群帖子
     */
    @DELETE("user/userCirclePosting/deletePosting/{id}")
    fun deletePosting(@Path("id") id: String): Call<BaseResult<Any>>

    /**
     * 绑定预留手机号
     */
    @FormUrlEncoded
    @POST("user/userInfo/bindReserveMobile")
    fun bindReserveMobile(@FieldMap params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 获取推荐商家群
     */
    @POST("user/userCircle/recommendCircle")
    fun listRecommendGroups(@Body params: Map<String, Any>): Call<PageDataResult<RecommendBuiness>>

    /**
     * 获取我的商家群帖子
     */
    @POST("user/userCirclePosting/listMyPosting")
    fun listMyPostings(@Body params: Map<String, Any>): Call<PageDataResult<BuinessGroupPost>>

    /**
     * 清除商家群未读提醒
     */
    @GET("user/userCircle/readCircleRemindHistoryByUserId")
    fun clearBusinessGroupNotRead(): Call<BaseResult<Any>>

    /**
     * 获取商家群黑名单（分页）
     */
    @POST("user/userCircle/blackList")
    fun pageGroupBlacklist(@Body params: Map<String, Any>): Call<PageDataResult<BuinessGroupMember>>

    /**
     * 删除文件夹
     */
    @POST("user/userCollectFolder/deleteUserCollectFolder/{folderId}")
    fun deleteFolder(@Path("folderId") folderId: Long): Call<BaseResult<Any>>

    /**
     * 获取帮助列表
     */
    @POST("system/sysHelp/findSysHelpList")
    fun listSysHelps(@Body params: Map<String, Any>): Call<PageDataResult<SysHelp>>

    /**
     * 获取大厅帖子列表
     */
    @POST("user/userCirclePosting/hallList")
    fun listHallPostings(@Body params: Map<String, Any>): Call<PageDataResult<BuinessGroupPost>>

    /**
     * 开启消息助手提醒
     */
    @POST("user/userInfo/openAppMsgAssistantRemind")
    fun openMsgAssistantRemind(): Call<BaseResult<Any>>

    /**
     * 根据手机号校验密保问题答案
     */
    @POST("user/userInfo/checkAppUserSecurityAnswerByPhone")
    fun checkSecurityAnswerByPhone(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 获取广告展示配置
     */
    @GET("system/config/app/ad/display")
    fun getAdDisplayConfig(): Call<BaseResult<AdDisplayConfig>>

    /**
     * 支付号码订单
     */
    @POST("/order/luckNumber/payOrder")
    fun payLuckNumberOrder(@QueryMap params: Map<String, Any>): Call<BaseResult<PayInfo>>

    /**
     * 获取商家群成员（分页）
     */
    @POST("user/userCircle/userCircleAppMemberList")
    fun pageGroupMembers(@Body params: Map<String, Any>): Call<PageDataResult<BuinessGroupMember>>

    /**
     * 获取我关注的商家群
     */
    @POST("user/userCircle/myFollowList")
    fun listFollowedGroups(@Body params: Map<String, Any>): Call<PageDataResult<BusinessGroupBean>>

    /**
     * 获取关注申请列表
     */
    @POST("user/userCircle/applyConcernedList")
    fun listConcernApplies(@Body params: Map<String, Any>): Call<PageDataResult<FriendGroupUnReadMessage>>

    /**
     * 删除人脉消息
     */
    @POST("user/userMomentsMessage/deleteUserMomentsMessage")
    fun deleteMomentsMessages(): Call<BaseResult<Any>>

    /**
     * 更新加好友设置
     */
    @POST("user/userInfo/updateUserFriendAddSettings")
    fun updateFriendAddSettings(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 移出商家群黑名单
     */
    @DELETE("user/userCircle/delBlackList/{id}")
    fun removeGroupBlacklist(@Path("id") id: String): Call<BaseResult<Any>>

    /**
     * 更新商家群消息接收设置
     */
    @POST("user/userCircle/updateReceiveMessage")
    fun updateReceiveMessage(@Body params: Map<String, Any>): Call<BaseResult<Any>>

    /**
     * 根据手机号获取密保问题
     */
    @GET("user/userInfo/getUserSecurityQuestionByMobile/{mobile}")
    fun getSecurityQuestionsByMobile(@Path("mobile") phone: String): Call<BaseResult<SecurityAllDataBen>>

    /**
     * 获取图形验证码
     */
    @GET("code")
    fun getCaptcha(): Call<BaseResult<CaptchaData>>

    /**
     * 获取人脉未读消息数
     */
    @POST("/user/userMomentsMessage/getNotReadMessageNumber")
    fun getUnreadMessageCount(): Call<BaseResult<Int>>

    /**
     * 发送绑定预留手机号验证码
     */
    @GET("user/userInfo/sendBindReserveMobileSmsCode/{mobile}")
    fun sendBindReserveMobileSmsCode(@Path("mobile") mobile: String): Call<BaseResult<Any>>

    /**
     * IM隐身设置
     */
    @POST("user/im/cloaking")
    fun updateImCloaking(@Body params: Map<String, Any>): Call<BaseResult<Any>>

}
