/*
 * Drives the mall, cart, order, after-sale and shop-customer screens from one ViewModel whose
 * MutableLiveData fields are what the UI observes. Most public methods clean up their arguments
 * and then pass a request object, built with this view model, to the shared retrofit helper. The
 * builder form pairs a LanmaApiService call with success and failure handlers. queryOrderState and
 * three after-sale submits instead run their network work on IO inside viewModelScope and set the
 * result on Main. Several methods set a LiveData value directly, with no request, when their input
 * is empty, so they must be called from the main thread because setValue requires it.
 */
package com.welvozo.lanma.store

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.component.bean.PayInfo
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.common.util.net.retrofit
import com.welvozo.lanma.bean.DistributionOrder
import com.welvozo.lanma.bean.DistributionOrderDetail
import com.welvozo.lanma.bean.ExpressCompany
import com.welvozo.lanma.bean.ExpressDetail
import com.welvozo.lanma.bean.Good
import com.welvozo.lanma.bean.GoodCategory
import com.welvozo.lanma.bean.GoodDetail
import com.welvozo.lanma.bean.GoodsOrderBean
import com.welvozo.lanma.bean.MallSkuTag
import com.welvozo.lanma.bean.MallTextCarouselData
import com.welvozo.lanma.bean.Order
import com.welvozo.lanma.bean.OrderAfterSaleCustomerServiceModel
import com.welvozo.lanma.bean.OrderCartGroupVo
import com.welvozo.lanma.bean.OrderCartOrderRenderVo
import com.welvozo.lanma.bean.OrderDetail
import com.welvozo.lanma.bean.OrderRefund
import com.welvozo.lanma.bean.OrderState
import com.welvozo.lanma.bean.RecommendGoodsData
import com.welvozo.lanma.bean.RenderGoodOrder
import com.welvozo.lanma.bean.RenderOrderRefund
import com.welvozo.lanma.bean.ShopCustomer
import com.welvozo.lanma.bean.ShopGood
import com.welvozo.lanma.utils.LanmaApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Coroutines launched here use viewModelScope, so they are cancelled when the ViewModel is
 * cleared, and a cancelled call never sets its LiveData.
 */
class StoreViewModel : ViewModel() {

    /**
     * The result data classes at the bottom of this class carry the request parameters alongside
     * the data, so a page can be checked against the query that produced it.
     */
    val storeGoodsLV = MutableLiveData<StoreGoodsResult>()

    val distributionGoodsLV = MutableLiveData<DistributionGoodsResult>()

    val recommendGoodsLV = MutableLiveData<RecommendGoodsResult>()

    val mallTextCarouselLV = MutableLiveData<Pair<Boolean, MallTextCarouselData?>>()

    val mallSkuTagsLV = MutableLiveData<Pair<Boolean, List<MallSkuTag>?>>()

    val tagGoodsLV = MutableLiveData<TagGoodsResult>()

    val goodCategoryLV = MutableLiveData<Triple<Boolean, Long, List<GoodCategory>?>>()

    /** 商品详情 */
    val goodDetailLV = MutableLiveData<GoodDetail>()

    val distributionGoodLV = MutableLiveData<Pair<Boolean, Long>>()

    val saveGoodLV = MutableLiveData<Pair<Boolean, Long>>()

    val getMyGoodsLV = MutableLiveData<Triple<Boolean, Int, PageDataResult<ShopGood>?>>()

    val upDownGoodLV = MutableLiveData<Pair<Boolean, ShopGood>>()

    val deleteGoodLV = MutableLiveData<Pair<Boolean, ShopGood>>()

    val getShopCustomerListLV = MutableLiveData<Triple<Boolean, Int, PageDataResult<ShopCustomer>?>>()

    val getShopBlcakListLV = MutableLiveData<Triple<Boolean, Int, PageDataResult<ShopCustomer>?>>()

    val shopBlcakLV = MutableLiveData<Boolean>()
    
    val blackUserShopCustomerListLV = MutableLiveData<Pair<Int, List<ShopCustomer>?>>()
    
    val modifyShopBlackListLV = MutableLiveData<Pair<Boolean, ShopCustomer>>()

    val modifyShopCustomerRemarkLV = MutableLiveData<Boolean>()

    val createOrderLV = MutableLiveData<Pair<Boolean, GoodsOrderBean?>>()

    val addGoodCartLV = MutableLiveData<Pair<Boolean, String?>>()

    val orderCartListLV = MutableLiveData<Pair<Boolean, List<OrderCartGroupVo>?>>()

    val orderCartCountLV = MutableLiveData<Pair<Boolean, Int>>()

    val updateOrderCartCountLV = MutableLiveData<Triple<Boolean, String?, Int>>()

    val deleteOrderCartLV = MutableLiveData<Pair<Boolean, List<String>>>()

    /**
     * The middle element is the cart id list the render was asked for. An empty list
     * short-circuits to (true, empty, empty list) without a request.
     */
    val renderOrderCartOrderLV = MutableLiveData<Triple<Boolean, List<String>, List<OrderCartOrderRenderVo>?>>()

    val createOrderCartOrderLV = MutableLiveData<Pair<Boolean, String?>>()

    /**
     * The middle element is the payOrderNo being paid. An empty number gives (false, "", null) at
     * once.
     */
    val payOrderCartOrderLV = MutableLiveData<Triple<Boolean, String, PayInfo?>>()

    /**
     * Shared by payOrder and payOrders, so an observer sees both. The middle element is the order
     * number, or "" when payOrders had nothing to pay.
     */
    val payOrderLV = MutableLiveData<Triple<Boolean, String, PayInfo?>>()

    val orderListLV = MutableLiveData<Triple<Boolean, Int, PageDataResult<Order>?>>()

    val cancelOrderLV = MutableLiveData<Pair<Boolean, String>>()

    val confirmRevicerLV = MutableLiveData<Pair<Boolean, Long>>()

    val getOrderDetailLV = MutableLiveData<OrderDetail>()

    val afterSaleCustomerServiceLV =
        MutableLiveData<Triple<Boolean, Boolean, OrderAfterSaleCustomerServiceModel?>>()

    val expressDetailLV = MutableLiveData<ExpressDetail>()

    val orderRefundDetailLV = MutableLiveData<Pair<Boolean, OrderRefund?>>()

    val renderOrderRefundLV = MutableLiveData<RenderOrderRefund>()

    /** 申请售后 */
    val applyOrderRefundLV = MutableLiveData<Pair<Boolean, String?>>()

    /** 撤销申请退款 */
    val cancelApplyRefundLV = MutableLiveData<Boolean>()

    /** 修改售后申请 渲染 */
    val renderOrderRefundUpdLV = MutableLiveData<RenderOrderRefund>()

    /** 修改售后申请 */
    val modifyOrderRefundLV = MutableLiveData<Boolean>()
    //申请退货快递信息
    val renderOrderReturnGoodsLV = MutableLiveData<List<ExpressCompany>>()
    //提交退货快递信息
    val submitOrderReturnGoodsLV = MutableLiveData<Boolean>()
    val distributionOrderListLV =
        MutableLiveData<Triple<Boolean, Int, PageDataResult<DistributionOrder>?>>()

    /** 订单信息详情 */
    val distributionOrderDetailLV = MutableLiveData<DistributionOrderDetail>()

    /** 删除订单 */
    val deleteGoodOrderLV = MutableLiveData<Pair<Boolean, Long>>()

    val deleteUserShopCustomerLV = MutableLiveData<Boolean>()

    /** 添加客户 */
    val addShopCustomerLV = MutableLiveData<Boolean>()

    /** 查询订单状态 */
    val queryOrderStateLV = MutableLiveData<Pair<String, OrderState?>>()

    /** 渲染订单 */
    val renderGoodOrderLV = MutableLiveData<Pair<Boolean, RenderGoodOrder?>>()

    /**
     * Unlike getStoreGoods, the cursor is passed exactly as given, so an empty string is not
     * turned into null here.
     */
    fun getRecommendGoods(pageSize: Int, cursor: String?) {
        Log.d(
            "MallDebug",
            "MallDebug StoreViewModel.getRecommendGoods start pageSize=$pageSize, cursor=$cursor"
        )
        retrofit(RecommendGoodsRequest(pageSize, cursor, this))
    }

    fun getStoreGoods(
        pageSize: Int,
        cursor: String?,
        categoryId: Long? = null,
        name: String? = null,
        source: Int? = null,
        supplierId: String? = null,
        sellerOpenUid: String? = null,
        freeShipping: Int? = null,
        deliveryCity: String? = null,
        sortType: Int? = null
    ) {
        // An empty cursor becomes null but is not trimmed, so " " is sent unchanged. The string
        // filters below are trimmed first and dropped to null when blank, so "  shoe " becomes
        // "shoe" and "   " becomes null. Numeric filters pass through untouched.
        val req_cursor = cursor?.takeIf { it.isNotEmpty() }
        val req_name = name?.trim()?.takeIf { it.isNotEmpty() }
        val req_supplierId = supplierId?.trim()?.takeIf { it.isNotEmpty() }
        val req_sellerOpenUid = sellerOpenUid?.trim()?.takeIf { it.isNotEmpty() }
        val req_deliveryCity = deliveryCity?.trim()?.takeIf { it.isNotEmpty() }
        val req_categoryId = categoryId
        val req_source = source
        val req_freeShipping = freeShipping
        val req_sortType = sortType

        Log.d(
            "MallDebug",
            "MallDebug StoreViewModel.getStoreGoods start pageSize=$pageSize, cursor=$req_cursor, categoryId=$req_categoryId, name=$req_name, source=$req_source, supplierId=$req_supplierId, sellerOpenUid=$req_sellerOpenUid, freeShipping=$req_freeShipping, deliveryCity=$req_deliveryCity, sortType=$req_sortType"
        )
        // The arguments are positional and ordered differently from this method's parameters, with
        // cursor and pageSize last. Keep this order matched to StoreGoodsRequestBlock's
        // constructor when adding a filter.
        retrofit(
            StoreGoodsRequestBlock(
                req_categoryId, req_name, req_source, req_supplierId, req_sellerOpenUid,
                req_freeShipping, req_deliveryCity, req_sortType, req_cursor, pageSize, this
            )
        )
    }

    fun getMallSkuTags() {
        // Inside this builder lambda, this is the builder's receiver. That is why the handlers are
        // given this@StoreViewModel explicitly.
        retrofit<BaseResult<List<MallSkuTag>>> {
            api = Net.create(LanmaApiService::class.java).getEnabledTags()
            onSuccess(MallSkuTagsSuccess(this@StoreViewModel))
            onFail(MallSkuTagsFailure(this@StoreViewModel))
        }
    }

    fun getMallTextCarousel() {
        retrofit<BaseResult<MallTextCarouselData>> {
            api = Net.create(LanmaApiService::class.java).mallTextCarousel()
            onSuccess(MallTextCarouselSuccess(this@StoreViewModel))
            onFail(MallTextCarouselFailure(this@StoreViewModel))
        }
    }

    /**
     * This is paged by page number, not by cursor. tagId is sent as given, while name and
     * deliveryCity get the same trim-and-blank-to-null treatment as in getStoreGoods.
     */
    fun getMallSkuTagGoods(
        tagId: String,
        pageNum: Int,
        pageSize: Int,
        name: String?,
        freeShipping: Int? = null,
        deliveryCity: String? = null,
        sortType: Int? = null
    ) {
        val req_name = name?.trim()?.takeIf { it.isNotEmpty() }
        val req_deliveryCity = deliveryCity?.trim()?.takeIf { it.isNotEmpty() }
        val req_freeShipping = freeShipping
        val req_sortType = sortType
        Log.d(
            "MallDebug",
            "MallDebug StoreViewModel.getMallSkuTagGoods start tagId=$tagId, pageNum=$pageNum, pageSize=$pageSize, name=$req_name, freeShipping=$req_freeShipping, deliveryCity=$req_deliveryCity, sortType=$req_sortType"
        )
        retrofit(
            MallSkuTagGoodsRequest(tagId, pageNum, pageSize, req_name, req_freeShipping, req_deliveryCity, req_sortType, this)
        )
    }

    fun getMyStoreGoodList(pageNum: Int, isShelf: Boolean?, goodName: String? = null) {
        retrofit(MyStoreGoodListRequest(pageNum, isShelf, goodName, this))
    }

    /**
     * When the caller omits parentId, 0 is sent.
     */
    fun getGoodCategory(parentId: Long = 0) {
        Log.d("MallDebug", "MallDebug StoreViewModel.getGoodCategory start parentId=$parentId")
        retrofit(goodCategoryRequest(this, parentId))
    }

    /** 获取商品详情 */
    fun getGoodDetail(goodId: Long) {
        Log.d("StoreViewModel", "商品ID: $goodId")
        retrofit(goodDetailRequest(this, goodId))
    }

    /** 上|下架 */
    fun upDownGood(item: ShopGood) {
        retrofit(UpDownGoodRequest(item, this))
    }

    /** 删除商品 */
    fun deleteGood(item: ShopGood) {
        retrofit(DeleteGoodRequest(item, this))
    }

    /** 获取商家客户列表 */
    fun getShopCustomerList(pageNum: Int, pageSize: Int) {
        retrofit(ShopCustomerListRequest(pageNum, pageSize, this))
    }

    /** 获取黑名单列表 */
    fun getShopBlackList(pageNum: Int, pageSize: Int) {
        retrofit(ShopBlackListRequest(pageNum, pageSize, this))
    }

    /** 黑名单 */
    fun updateUserShopCustomerBlack(id: String?, isBlack: Int) {
        // A null id returns with no request and no LiveData update, so an observer of shopBlcakLV
        // hears nothing for this call.
        id ?: return
        retrofit(UpdateUserShopCustomerBlackRequest(id, isBlack, this))
    }

    fun getBlackUserShopCustomerList(pageNum: Int) {
        Log.d("StoreViewModel", "VM getBlackUserShopCustomerList: pageNum=${pageNum}")
        retrofit(BlackUserShopCustomerListRequest(pageNum, this))
    }

    /** 修改黑名单 */
    fun modifyShopBlackList(customer: ShopCustomer) {
        retrofit(ModifyShopBlackListRequestBlock(customer, this))
    }

    /** 通讯录修改备注 */
    fun modifyShopCustomerRemark(id: String, remark: String, customerId: String) {
        retrofit(ModifyShopCustomerRemarkRequestBlock(id, remark, customerId, this))
    }

    /** 创建订单 */
    fun createOrder(
        buyCount: Int,
        distributionUserId: Long?,
        skuId: Long,
        spuId: Long,
        userAddressId: Long,
        source: Int = 0
    ) {
        // The request takes skuId, spuId, userAddressId, source and then distributionUserId, which
        // differs from this method's parameter order. The arguments are positional, so keep them
        // aligned.
        retrofit(CreateOrderRequest(buyCount, skuId, spuId, userAddressId, source, distributionUserId, this))
    }

    /** 渲染订单 */
    fun renderOrder(
        buyCount: Int,
        distributionUserId: Long?,
        skuId: Long,
        spuId: Long,
        userAddressId: Long?,
        source: Int = 0
    ) {
        // Unlike createOrder, userAddressId may be null here, and source comes before
        // userAddressId in this request's argument list.
        retrofit(RenderOrderRequest(buyCount, skuId, spuId, source, userAddressId, distributionUserId, this))
    }

    /** 加入购物车 */
    fun addGoodCart(buyCount: Int, skuId: Long, distributionUserId: Long? = null) {
        retrofit(AddGoodCartRequestHandler(buyCount, skuId, distributionUserId, this))
    }

    /** 获取订单购物车册列表 */
    fun getOrderCartList() {
        retrofit<BaseResult<MutableList<OrderCartGroupVo>>> {
            api = Net.create(LanmaApiService::class.java).listCartGroups()
            onSuccess(OrderCartListSuccess(this@StoreViewModel))
            onFail(OrderCartListFailure(this@StoreViewModel))
        }
    }

    /** 获取订单购物车数量 */
    fun getOrderCartCount() {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).getCartCount()
            onSuccess(OrderCartCountSuccess(this@StoreViewModel))
            onFail(OrderCartCountFailure(this@StoreViewModel))
        }
    }

    /** 修改购物车数量 */
    fun updateOrderCartCount(cartId: String, buyCount: Int) {
        retrofit(UpdateOrderCartCountRequest(cartId, buyCount, this))
    }

    /** 删除购物车 */
    fun deleteOrderCart(ids: List<String>) {
        // An empty id list returns with no request and no update to deleteOrderCartLV.
        if (ids.isEmpty()) return
        retrofit(DeleteOrderCartRequest(ids, this))
    }

    /** 渲染购物车订单组 */
    fun renderOrderCartOrder(cartIds: List<String>, userAddressId: Long? = null, groups: List<Map<String, Any>>? = null) {
        // With no cart ids there is nothing to price, so success is reported with an empty render
        // list and no network call.
        if (cartIds.isEmpty()) {
            renderOrderCartOrderLV.value = Triple(true, cartIds, arrayListOf())
            return
        }
        // Caller-supplied groups are used as they are, and userAddressId is then ignored.
        // Otherwise one group is built from all cartIds. For example, ids ["a","b"] with address
        // 12 give groups [{cartIds=[a, b], userAddressId="12"}]. The address is sent as a string
        // and is left out when it is null.
        val normalizedGroups = if (groups != null && groups.isNotEmpty()) {
            groups
        } else {
            listOf(
                hashMapOf<String, Any>("cartIds" to cartIds).apply {
                    userAddressId?.let { put("userAddressId", it.toString()) }
                }
            )
        }
        val params = hashMapOf<String, Any>("groups" to normalizedGroups)
        // cartIds also goes to the request object separately from params, alongside the list that
        // fills renderOrderCartOrderLV's middle element.
        retrofit(RenderOrderCartOrderRequest(params, this, cartIds))
    }

    /** 提交购物订单组 */
    fun createOrderCartOrder(groups: List<Map<String, Any>>) {
        // An empty group list fails straight away with (false, null) and sends nothing.
        if (groups.isEmpty()) {
            createOrderCartOrderLV.value = Pair(false, null)
            return
        }
        val params = hashMapOf<String, Any>("groups" to groups)
        retrofit(CreateOrderCartOrderRequest(params, this))
    }

    /** 支付订单组 */
    fun payOrderCartOrder(payOrderNo: String, paymentType: Int) {
        // A blank pay number is reported as failure, keyed by that same empty string, and no
        // request is sent.
        if (payOrderNo.isEmpty()) {
            payOrderCartOrderLV.value = Triple(false, payOrderNo, null)
            return
        }
        // paymentType 0 selects "WECHAT", and every other value selects "HUIFU". payScene is
        // always "APP".
        val params = hashMapOf<String, Any>(
            "payOrderNo" to payOrderNo,
            "paymentType" to paymentType,
            "payProvider" to if (paymentType == 0) "WECHAT" else "HUIFU",
            "payScene" to "APP"
        )
        retrofit(PayOrderCartOrderRequest(params, this, payOrderNo))
    }
    
    /** 支付订单 */
    fun payOrder(orderNo: String, paymentType: Int) {
        // Unlike payOrderCartOrder, this method has no empty-number check. Its provider fields are
        // added only for paymentType 0, so any other type sends just orderNo and paymentType.
        val params = hashMapOf<String, Any>(
            "orderNo" to orderNo,
            "paymentType" to paymentType
        )
        if (paymentType == 0) {
            params["payProvider"] = "WECHAT"
            params["payScene"] = "APP"
        }
        Log.d("StoreViewModel", "请求参数: $params")
        retrofit(PayOrderRequestBlock(params, this, orderNo))
    }

    /**
     * Shares payOrderLV with payOrder. Empty numbers are dropped, and the result is keyed by the
     * first one left, so ["", "A", "B"] gives "A". With none left it fails with "" and no request.
     */
    fun payOrders(orderNos: List<String>, paymentType: Int) {
        val normalizedOrderNos = orderNos.filter { it.isNotEmpty() }
        if (normalizedOrderNos.isEmpty()) {
            payOrderLV.value = Triple(false, "", null)
            return
        }
        // The provider is mapped the same way as in payOrderCartOrder: 0 gives "WECHAT" and
        // anything else gives "HUIFU". The cleaned list is sent as one "orderNos" value.
        val params = hashMapOf<String, Any>(
            "orderNos" to normalizedOrderNos,
            "paymentType" to paymentType,
            "payProvider" to if (paymentType == 0) "WECHAT" else "HUIFU",
            "payScene" to "APP"
        )
        retrofit(PayOrdersRequest(params, this, normalizedOrderNos))
    }

    /** 查询订单状态 */
    fun queryOrderState(orderNo: String) {
        val netApi = Net.create(LanmaApiService::class.java)
        // This does not go through the retrofit helper. The status is polled on IO until the
        // order is paid or failed (queryOrderStateAwait, about 10 s at most) and the value is set
        // back on Main, since MutableLiveData.setValue must run on the main thread. A thrown
        // exception or a timeout gives a null state. orderNo is echoed so the results of
        // overlapping queries can be told apart.
        viewModelScope.launch(Dispatchers.Main) {
            val result = viewModelScope.async(Dispatchers.IO) {
                runCatching { queryOrderStateAwait(netApi, orderNo) }.getOrNull()
            }
            val state = result.await()
            Log.d("StoreViewModel", "orderState:$state")
            queryOrderStateLV.value = Pair(orderNo, state)
        }
    }

    /** 订单列表 */
    fun getOrderList(pageNum: Int, pageSize: Int, orderState: Int?) {
        retrofit(OrderListRequest(pageNum, pageSize, orderState, this))
    }

    /** 取消订单 */
    fun cancelOrder(orderNo: String, reason: String) {
        retrofit(CancelOrderRequestHandler(orderNo, reason, this))
    }

    /** 删除订单 */
    fun deleteGoodOrder(id: Long) {
        retrofit(DeleteGoodOrderRequest(id, this))
    }

    /** 确认收货 */
    fun confirmReciver(orderId: Long) {
        retrofit(ConfirmReciverRequest(orderId, this))
    }

    /** 订单详情 */
    fun getOrderDetail(orderId: Long) {
        retrofit(OrderDetailRequest(orderId, this))
    }

    /** 查询售后客服 */
    fun getAfterSaleCustomerService(orderId: Long, switchService: Boolean = false) {
        retrofit(AfterSaleCustomerServiceRequest(orderId, switchService, this))
    }

    /** 物流信息查询 */
    fun getExpressDetail(orderId: Long) {
        retrofit(expressDetailRequest(this, orderId))
    }

    /** 售后详情 */
    fun getOrderRefundDetail(refundId: Long) {
        retrofit(OrderRefundDetailRequest(refundId, this))
    }

    /** 申请售后 渲染 */
    fun renderOrderRefund(orderNo: String) {
        retrofit(RenderOrderRefundRequest(orderNo, this))
    }

    /** 申请售后 */
    fun applyOrderRefund(
        orderNo: String,
        refundReasonId: String,
        refundType: Int,
        refundImages: List<String>?,
        refundRemark: String?
    ) {
        // The request runs on IO inside runCatching, so a thrown exception becomes a null response
        // instead of crashing. The LiveData is set after the await, back on Main.
        viewModelScope.launch(Dispatchers.Main) {
            val result = viewModelScope.async(Dispatchers.IO) {
                runCatching {
                    applyOrderRefundRequest(refundImages, refundRemark, orderNo, refundReasonId, refundType)
                }.getOrNull()
            }
            val rs = result.await()
            // Success needs both an HTTP success and a body code equal to NetCode.ERROR_CODE_OK.
            // The body's msg is passed on even when this fails, and it is null when the call threw
            // or had no body.
            val success = rs?.let {
                it.isSuccessful && it.body()?.code == NetCode.ERROR_CODE_OK
            } ?: false
            applyOrderRefundLV.value = Pair(success, rs?.body()?.msg)
        }
    }

    /** 撤销申请退款 */
    fun cancelOrderRefund(refundId: Long) {
        retrofit(CancelOrderRefundRequestHandler(refundId, this))
    }

    /** 修改售后 渲染 */
    fun renderOrderRefundUpd(refundId: Long) {
        retrofit(RenderOrderRefundUpdRequest(refundId, this))
    }

    /** 修改售后 */
    fun modifyOrderRefund(
        id: Long,
        refundImages: List<String>?,
        refundReasonId: String,
        refundRemark: String?,
        refundType: Int
    ) {
        // This follows the same IO-then-Main pattern and success rule as applyOrderRefund, but
        // only the Boolean is kept, so the server message is dropped.
        viewModelScope.launch(Dispatchers.Main) {
            val result = viewModelScope.async(Dispatchers.IO) {
                runCatching {
                    modifyOrderRefundAwait(refundImages, refundRemark, id, refundReasonId, refundType)
                }.getOrNull()
            }
            val rs = result.await()
            val success = rs?.let {
                it.isSuccessful && it.body()?.code == NetCode.ERROR_CODE_OK
            } ?: false
            modifyOrderRefundLV.value = success
        }
    }

    /** 申请退货快递信息 */
    fun renderOrderReturnGoods(refundId: Long) {
        retrofit(RenderOrderReturnGoodsRequest(refundId, this))
    }

    /** 提交退货快递信息 */
    fun submitOrderReturnGoods(
        companyCode: String,
        companyName: String,
        id: Long,
        postId: String,
        expressImages: List<String>?
    ) {
        // This uses the same success rule as applyOrderRefund, an HTTP success plus a body code of
        // ERROR_CODE_OK. A thrown exception reports false.
        viewModelScope.launch(Dispatchers.Main) {
            val result = viewModelScope.async(Dispatchers.IO) {
                runCatching {
                    submitOrderReturnGoodsAwait(expressImages, id, postId, companyCode, companyName)
                }.getOrNull()
            }
            val rs = result.await()
            val success = rs?.let {
                it.isSuccessful && it.body()?.code == NetCode.ERROR_CODE_OK
            } ?: false
            submitOrderReturnGoodsLV.value = success
        }
    }

    /** 订单列表 */
    fun getDistributionOrderList(
        pageSize: Int,
        pageNum: Int,
        beginCreateTime: String?,
        endCreateTime: String?,
        orderNo: String?,
        orderStatus: Int?
    ) {
        // This call takes the view model first, then pageNum before pageSize, which is the reverse
        // of this method's parameter order.
        retrofit(distributionOrderListRequest(this, pageNum, pageSize, beginCreateTime, endCreateTime, orderNo, orderStatus))
    }

    /** 订单详情 */
    fun getDistributionOrderDetail(orderId: Long) {
        retrofit(DistributionOrderDetailRequest(orderId, this))
    }

    // --- 查询分销商品
    fun getDistributionGoods(
        pageNum: Int,
        pageSize: Int,
        //按照价格排序
        priceOrder: Boolean,
        //按照销量排序
        salesVolumeOrder: Boolean,
        name: String?,
        categoryId: Long? = null,
    ) {
        // In this positional call, categoryId comes before name, unlike this method's parameter
        // order.
        retrofit(DistributionGoodsRequest(pageNum, pageSize, priceOrder, salesVolumeOrder, categoryId, name, this))
    }

    // --- 提交收藏商品
    fun collectionCommodity(goodId: Long) {
        retrofit(CollectionCommodityRequestHandler(goodId, this))
    }

    // --- 提交分销商品
    fun distributionGood(goodId: Long) {
        retrofit(DistributionGoodRequest(goodId, this))
    }

    // --- 删除用户商家客户
    fun deleteUserShopCustomer(customerIds: List<String>) {
        // Every id is logged one by one before the request, so a long list writes one log line per
        // id.
        android.util.Log.d("StoreViewModel", "传入的 customerIds 参数: $customerIds")
        android.util.Log.d("StoreViewModel", "customerIds 大小: ${customerIds.size}")
        customerIds.forEachIndexed { index, id ->
            android.util.Log.d("StoreViewModel", "[$index] customerId = $id")
        }
        
        // The whole list goes under the single key "userFriendId". For example, ["7","9"] gives
        // {userFriendId=[7, 9]}.
        val params1 = mapOf("userFriendId" to customerIds)
        android.util.Log.d("StoreViewModel", "构建的请求参数 Map: $params1")
        retrofit(DeleteUserShopCustomerRequest(params1, this))
    }

    // --- 创建客户
    fun addShopCustomer(accountId: String, shopUserId: String) {
        retrofit(AddShopCustomerRequestHandler(accountId, shopUserId, this))
    }

    /**
     * success and data come from the response. The other fields are the normalized values
     * getStoreGoods sent, with requestCursor being the cursor after its empty-to-null step.
     */
    data class StoreGoodsResult(
        val success: Boolean,
        val requestCursor: String?,
        val data: RecommendGoodsData?,
        val categoryId: Long?,
        val name: String?,
        val source: Int?,
        val supplierId: String?,
        val sellerOpenUid: String?,
        val freeShipping: Int?,
        val deliveryCity: String?,
        val sortType: Int?
    )

    /**
     * This is cursor-paged like StoreGoodsResult, but carries no filters, only the cursor the
     * request used.
     */
    data class RecommendGoodsResult(
        val success: Boolean,
        val requestCursor: String?,
        val data: RecommendGoodsData?
    )

    /**
     * This is page-numbered. categoryId is whatever getDistributionGoods was given, and it may be
     * null.
     */
    data class DistributionGoodsResult(
        val success: Boolean,
        val pageNum: Int,
        val data: PageDataResult<Good>?,
        val categoryId: Long?
    )

    /**
     * data here is a plain list rather than a PageDataResult, so paging relies on the echoed
     * pageNum.
     */
    data class TagGoodsResult(
        val success: Boolean,
        val pageNum: Int,
        val data: List<Good>?,
        val tagId: String,
        val name: String?,
        val freeShipping: Int?,
        val deliveryCity: String?,
        val sortType: Int?
    )

    // 从返回数据中取出订单号，Map 时依次查找常见字段
    internal fun cartOrderNoFrom(raw: Any?): String? {
        /**
         * This returns the first non-empty order number found, or null. A Number loses any
         * fraction through toLong, so 12.9 gives "12". Other types fall back to toString, except
         * that the literal text "null" is rejected, so a list such as [A] yields "[A]".
         */
        when (raw) {
            null -> return null
            is String -> return raw.ifEmpty { null }
            is Number -> return raw.toLong().toString().ifEmpty { null }
            is Map<*, *> -> {
                // The keys are tried in this order, and the first non-empty hit wins. So a map
                // with both payOrderNo and orderNo returns payOrderNo.
                val keys = listOf("payOrderNo", "orderNo", "payNo", "data")
                for (key in keys) {
                    // The lookup recurses, so a wrapped value such as {"data": {"orderNo": "X"}}
                    // still yields "X".
                    val value = cartOrderNoFrom(raw[key])
                    if (!value.isNullOrEmpty()) return value
                }
            }
            else -> return raw.toString().ifEmpty { null }.takeUnless { it == "null" }
        }
        /**
         * Reached only when a Map matched none of the keys with a non-empty value.
         */
        return null
    }

    // 解析购物车数量，兼容数字、字符串、Map 和集合
    internal fun parseOrderCartCount(raw: Any?): Int = when (raw) {
        // Results never go below 0: -2 becomes 0, the string "3.7" becomes 3 and "abc" becomes 0.
        // For a Map, the first key that is present decides the count even when its value parses to
        // 0, so {"count": null, "total": 5} gives 0. A Collection counts its elements and does not
        // sum them.
        null -> 0
        is Number -> raw.toInt().coerceAtLeast(0)
        is String -> raw.toDoubleOrNull()?.toInt()?.coerceAtLeast(0) ?: 0
        is Map<*, *> -> listOf("count", "cartCount", "total", "totalCount", "goodsCount", "num", "quantity")
            .firstNotNullOfOrNull { key -> if (raw.containsKey(key)) parseOrderCartCount(raw[key]) else null }
            ?: 0
        is Collection<*> -> raw.size
        else -> 0
    }
}
