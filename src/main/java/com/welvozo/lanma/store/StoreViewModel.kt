package com.welvozo.lanma.store

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.component.bean.PayInfo
import com.welvozo.common.util.net.Net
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
 * Each operation reports through its own LiveData. Where a Pair or Triple starts with a Boolean,
 * it is the success flag, and failure payloads are null or empty lists.
 */
class StoreViewModel : ViewModel() {

    val storeGoodsLV = MutableLiveData<StoreGoodsResult>()

    val distributionGoodsLV = MutableLiveData<DistributionGoodsResult>()

    val recommendGoodsLV = MutableLiveData<RecommendGoodsResult>()

    val mallTextCarouselLV = MutableLiveData<Pair<Boolean, MallTextCarouselData?>>()

    val mallSkuTagsLV = MutableLiveData<Pair<Boolean, List<MallSkuTag>>>()

    val tagGoodsLV = MutableLiveData<TagGoodsResult>()

    val goodCategoryLV = MutableLiveData<Triple<Boolean, Long, List<GoodCategory>>>()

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
    
    val blackUserShopCustomerListLV = MutableLiveData<Pair<Int, List<ShopCustomer>>>()
    
    val modifyShopBlackListLV = MutableLiveData<Pair<Boolean, ShopCustomer>>()

    val modifyShopCustomerRemarkLV = MutableLiveData<Boolean>()

    val createOrderLV = MutableLiveData<Pair<Boolean, GoodsOrderBean?>>()

    val addGoodCartLV = MutableLiveData<Pair<Boolean, String>>()

    val orderCartListLV = MutableLiveData<Pair<Boolean, List<OrderCartGroupVo>>>()

    val orderCartCountLV = MutableLiveData<Pair<Boolean, Int>>()

    val updateOrderCartCountLV = MutableLiveData<Triple<Boolean, String, Int>>()

    val deleteOrderCartLV = MutableLiveData<Pair<Boolean, List<String>>>()

    val renderOrderCartOrderLV = MutableLiveData<Triple<Boolean, List<String>, List<OrderCartOrderRenderVo>>>()

    val createOrderCartOrderLV = MutableLiveData<Pair<Boolean, String?>>()

    val payOrderCartOrderLV = MutableLiveData<Triple<Boolean, String, PayInfo?>>()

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

    fun getRecommendGoods(pageSize: Int, cursor: String?) {
        Log.d(
            "MallDebug",
            "MallDebug StoreViewModel.getRecommendGoods start pageSize=$pageSize, cursor=$cursor"
        )
        retrofit<BaseResult<RecommendGoodsData>> {
            api = Net.create(LanmaApiService::class.java).getRecommendGoods(pageSize, cursor)
            // The cursor is echoed exactly as passed, without the empty-to-null step getStoreGoods
            // applies.
            onSuccess { result -> recommendGoodsLV.value = RecommendGoodsResult(true, cursor, result?.data) }
            onFail { recommendGoodsLV.value = RecommendGoodsResult(false, cursor, null) }
        }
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
        // Blank text filters become null after trimming, so they are left out rather than sent
        // empty. The cursor is not trimmed; only an empty cursor becomes null. Numeric filters
        // pass through unchanged.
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
        retrofit<BaseResult<RecommendGoodsData>> {
            // The arguments are positional and follow the service's order, with cursor and
            // pageSize last. Keep them aligned when either signature changes.
            api = Net.create(LanmaApiService::class.java).getStoreGoods(
                req_categoryId,
                req_name,
                req_source,
                req_supplierId,
                req_sellerOpenUid,
                req_freeShipping,
                req_deliveryCity,
                req_sortType,
                req_cursor,
                pageSize
            )
            // Both outcomes carry the normalized request values, so an observer can match a
            // response to the cursor and filters it was made with.
            onSuccess { result ->
                storeGoodsLV.value = StoreGoodsResult(true, req_cursor, result?.data, req_categoryId, req_name, req_source, req_supplierId, req_sellerOpenUid, req_freeShipping, req_deliveryCity, req_sortType)
            }
            onFail {
                storeGoodsLV.value = StoreGoodsResult(false, req_cursor, null, req_categoryId, req_name, req_source, req_supplierId, req_sellerOpenUid, req_freeShipping, req_deliveryCity, req_sortType)
            }
        }
    }

    fun getMallSkuTags() {
        retrofit<BaseResult<List<MallSkuTag>>> {
            api = Net.create(LanmaApiService::class.java).getEnabledTags()
            // Null data is turned into an empty list, so observers always receive a non-null list.
            onSuccess { result -> mallSkuTagsLV.value = Pair(true, result?.data ?: emptyList()) }
            onFail { mallSkuTagsLV.value = Pair(false, emptyList()) }
        }
    }

    fun getMallTextCarousel() {
        retrofit<BaseResult<MallTextCarouselData>> {
            api = Net.create(LanmaApiService::class.java).getMallTextCarousel()
            onSuccess { result -> mallTextCarouselLV.value = Pair(true, result?.data) }
            onFail { mallTextCarouselLV.value = Pair(false, null) }
        }
    }

    fun getMallSkuTagGoods(
        tagId: String,
        pageNum: Int,
        pageSize: Int,
        name: String?,
        freeShipping: Int? = null,
        deliveryCity: String? = null,
        sortType: Int? = null
    ) {
        // Same blank-to-null normalization as getStoreGoods. tagId is sent as given, and paging is
        // by pageNum rather than a cursor.
        val req_name = name?.trim()?.takeIf { it.isNotEmpty() }
        val req_deliveryCity = deliveryCity?.trim()?.takeIf { it.isNotEmpty() }
        val req_freeShipping = freeShipping
        val req_sortType = sortType
        Log.d(
            "MallDebug",
            "MallDebug StoreViewModel.getMallSkuTagGoods start tagId=$tagId, pageNum=$pageNum, pageSize=$pageSize, name=$req_name, freeShipping=$req_freeShipping, deliveryCity=$req_deliveryCity, sortType=$req_sortType"
        )
        retrofit<BaseResult<List<Good>>> {
            api = Net.create(LanmaApiService::class.java)
                .getMallSkuTagGoods(tagId, pageNum, pageSize, req_name, req_freeShipping, req_deliveryCity, req_sortType)
            onSuccess { result ->
                tagGoodsLV.value = TagGoodsResult(true, pageNum, result?.data, tagId, req_name, req_freeShipping, req_deliveryCity, req_sortType)
            }
            onFail {
                tagGoodsLV.value = TagGoodsResult(false, pageNum, null, tagId, req_name, req_freeShipping, req_deliveryCity, req_sortType)
            }
        }
    }

    fun getMyStoreGoodList(pageNum: Int, isShelf: Boolean?, goodName: String? = null) {
        retrofit<BaseResult<PageDataResult<ShopGood>>> {
            api = Net.create(LanmaApiService::class.java).getMyStoreGoodList(pageNum, isShelf, goodName)
            onSuccess { result -> getMyGoodsLV.value = Triple(true, pageNum, result?.data) }
            onFail { getMyGoodsLV.value = Triple(false, pageNum, null) }
        }
    }

    fun getGoodCategory(parentId: Long = 0) {
        Log.d("MallDebug", "MallDebug StoreViewModel.getGoodCategory start parentId=$parentId")
        retrofit<BaseResult<List<GoodCategory>>> {
            api = Net.create(LanmaApiService::class.java).getGoodCategory(parentId)
            // parentId is echoed so the observer knows whose children arrived. Failure gives an
            // empty list.
            onSuccess { result -> goodCategoryLV.value = Triple(true, parentId, result?.data ?: emptyList()) }
            onFail { goodCategoryLV.value = Triple(false, parentId, emptyList()) }
        }
    }

    /** 获取商品详情 */
    fun getGoodDetail(goodId: Long) {
        Log.d("StoreViewModel", "商品ID: $goodId")
        retrofit<BaseResult<GoodDetail>> {
            api = Net.create(LanmaApiService::class.java).getGoodDetail(goodId)
            // Only a non-null payload is posted. A failed call or missing data leaves goodDetailLV
            // unchanged, and no failure value is posted.
            onSuccess { result -> result?.data?.let { goodDetailLV.value = it } }
        }
    }

    /** 上|下架 */
    fun upDownGood(item: ShopGood) {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).upDownGood(item)
            // The item is echoed in both outcomes so the observer can update that entry.
            onSuccess { upDownGoodLV.value = Pair(true, item) }
            onFail { upDownGoodLV.value = Pair(false, item) }
        }
    }

    /** 删除商品 */
    fun deleteGood(item: ShopGood) {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).deleteGood(item)
            onSuccess { deleteGoodLV.value = Pair(true, item) }
            onFail { deleteGoodLV.value = Pair(false, item) }
        }
    }

    /** 获取商家客户列表 */
    fun getShopCustomerList(pageNum: Int, pageSize: Int) {
        retrofit<BaseResult<PageDataResult<ShopCustomer>>> {
            api = Net.create(LanmaApiService::class.java).getShopCustomerList(pageNum, pageSize)
            onSuccess { result -> getShopCustomerListLV.value = Triple(true, pageNum, result?.data) }
            onFail { getShopCustomerListLV.value = Triple(false, pageNum, null) }
        }
    }

    /** 获取黑名单列表 */
    fun getShopBlackList(pageNum: Int, pageSize: Int) {
        retrofit<BaseResult<PageDataResult<ShopCustomer>>> {
            api = Net.create(LanmaApiService::class.java).getShopBlackList(pageNum, pageSize)
            onSuccess { result -> getShopBlcakListLV.value = Triple(true, pageNum, result?.data) }
            onFail { getShopBlcakListLV.value = Triple(false, pageNum, null) }
        }
    }

    /** 黑名单 */
    fun updateUserShopCustomerBlack(id: String?, isBlack: Int) {
        // A null id returns without a request and without posting to shopBlcakLV.
        id ?: return
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).updateUserShopCustomerBlack(id, isBlack)
            onSuccess { shopBlcakLV.value = true }
            onFail { shopBlcakLV.value = false }
        }
    }

    fun getBlackUserShopCustomerList(pageNum: Int) {
        Log.d("StoreViewModel", "VM getBlackUserShopCustomerList: pageNum=${pageNum}")
        retrofit<BaseResult<List<ShopCustomer>>> {
            api = Net.create(LanmaApiService::class.java).getBlackUserShopCustomerList(pageNum)
            // There is no success flag here, so a failure is indistinguishable from an empty page.
            onSuccess { result -> blackUserShopCustomerListLV.value = Pair(pageNum, result?.data ?: emptyList()) }
            onFail { blackUserShopCustomerListLV.value = Pair(pageNum, emptyList()) }
        }
    }

    /** 修改黑名单 */
    fun modifyShopBlackList(customer: ShopCustomer) {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).modifyShopBlackList(customer)
            onSuccess { modifyShopBlackListLV.value = Pair(true, customer) }
            onFail { modifyShopBlackListLV.value = Pair(false, customer) }
        }
    }

    /** 通讯录修改备注 */
    fun modifyShopCustomerRemark(id: String, remark: String, customerId: String) {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).modifyShopCustomerRemark(id, remark, customerId)
            onSuccess { modifyShopCustomerRemarkLV.value = true }
            onFail { modifyShopCustomerRemarkLV.value = false }
        }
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
        retrofit<BaseResult<GoodsOrderBean>> {
            // Positional arguments: distributionUserId goes last here, after source.
            api = Net.create(LanmaApiService::class.java)
                .createOrder(buyCount, skuId, spuId, userAddressId, source, distributionUserId)
            onSuccess { result -> createOrderLV.value = Pair(true, result?.data) }
            onFail { createOrderLV.value = Pair(false, null) }
        }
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
        retrofit<BaseResult<RenderGoodOrder>> {
            // Positional arguments: source precedes userAddressId, and distributionUserId goes
            // last. The order differs from createOrder.
            api = Net.create(LanmaApiService::class.java)
                .renderOrder(buyCount, skuId, spuId, source, userAddressId, distributionUserId)
            onSuccess { result -> renderGoodOrderLV.value = Pair(true, result?.data) }
            onFail { renderGoodOrderLV.value = Pair(false, null) }
        }
    }

    /** 加入购物车 */
    fun addGoodCart(buyCount: Int, skuId: Long, distributionUserId: Long? = null) {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).addGoodCart(buyCount, skuId, distributionUserId)
            // On success the server's msg is passed on, or "" when there is none. Failure always
            // gives "".
            onSuccess { result -> addGoodCartLV.value = Pair(true, result?.msg ?: "") }
            onFail { addGoodCartLV.value = Pair(false, "") }
        }
    }

    /** 获取订单购物车册列表 */
    fun getOrderCartList() {
        retrofit<BaseResult<List<OrderCartGroupVo>>> {
            api = Net.create(LanmaApiService::class.java).listCartGroups()
            onSuccess { result -> orderCartListLV.value = Pair(true, result?.data ?: emptyList()) }
            onFail { orderCartListLV.value = Pair(false, emptyList()) }
        }
    }

    /** 获取订单购物车数量 */
    fun getOrderCartCount() {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).getCartCount()
            // The data type is Any, so the count is parsed leniently. Failure reports 0.
            onSuccess { result -> orderCartCountLV.value = Pair(true, parseOrderCartCount(result?.data)) }
            onFail { orderCartCountLV.value = Pair(false, 0) }
        }
    }

    /** 修改购物车数量 */
    fun updateOrderCartCount(cartId: String, buyCount: Int) {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).updateOrderCartCount(cartId, buyCount)
            // cartId and buyCount are echoed in both outcomes so the observer knows which row and
            // count the result refers to.
            onSuccess { updateOrderCartCountLV.value = Triple(true, cartId, buyCount) }
            onFail { updateOrderCartCountLV.value = Triple(false, cartId, buyCount) }
        }
    }

    /** 删除购物车 */
    fun deleteOrderCart(ids: List<String>) {
        // An empty list returns without a request and without posting.
        if (ids.isEmpty()) return
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).deleteOrderCart(ids)
            onSuccess { deleteOrderCartLV.value = Pair(true, ids) }
            onFail { deleteOrderCartLV.value = Pair(false, ids) }
        }
    }

    /** 渲染购物车订单组 */
    fun renderOrderCartOrder(cartIds: List<String>, userAddressId: Long? = null, groups: List<Map<String, Any>>? = null) {
        // An empty selection posts success with an empty render list and makes no request.
        // deleteOrderCart, by contrast, posts nothing for an empty list.
        if (cartIds.isEmpty()) {
            renderOrderCartOrderLV.value = Triple(true, cartIds, arrayListOf())
            return
        }
        // Groups supplied by the caller take precedence, and then cartIds only serves as the echo
        // in the result. Without groups, one group is built from all cartIds: cartIds ["7","9"]
        // with address 12 sends {"groups":[{"cartIds":["7","9"],"userAddressId":"12"}]}.
        val normalizedGroups = if (groups != null && groups.isNotEmpty()) {
            groups
        } else {
            listOf(
                hashMapOf<String, Any>("cartIds" to cartIds).apply {
                    // The address id is sent as a string and is left out entirely when null.
                    userAddressId?.let { put("userAddressId", it.toString()) }
                }
            )
        }
        val params = hashMapOf("groups" to normalizedGroups)
        retrofit<BaseResult<List<OrderCartOrderRenderVo>>> {
            api = Net.create(LanmaApiService::class.java).renderOrderCartOrder(params)
            onSuccess { result -> renderOrderCartOrderLV.value = Triple(true, cartIds, result?.data ?: emptyList()) }
            onFail { renderOrderCartOrderLV.value = Triple(false, cartIds, emptyList()) }
        }
    }

    /** 提交购物订单组 */
    fun createOrderCartOrder(groups: List<Map<String, Any>>) {
        // Empty groups are reported as a failure locally, without a request.
        if (groups.isEmpty()) {
            createOrderCartOrderLV.value = Pair(false, null)
            return
        }
        val params = hashMapOf("groups" to groups)
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).createOrderCartOrder(params)
            // Success can still carry a null order number when none is found in the response, so
            // observers must check the second element too.
            onSuccess { result -> createOrderCartOrderLV.value = Pair(true, cartOrderNoFrom(result?.data)) }
            onFail { createOrderCartOrderLV.value = Pair(false, null) }
        }
    }

    /** 支付订单组 */
    fun payOrderCartOrder(payOrderNo: String, paymentType: Int) {
        // An empty payOrderNo fails locally, echoing the empty number.
        if (payOrderNo.isEmpty()) {
            payOrderCartOrderLV.value = Triple(false, payOrderNo, null)
            return
        }
        // paymentType 0 maps to WECHAT and every other value maps to HUIFU. payScene is always
        // APP.
        val params = hashMapOf<String, Any>(
            "payOrderNo" to payOrderNo,
            "paymentType" to paymentType,
            "payProvider" to if (paymentType == 0) "WECHAT" else "HUIFU",
            "payScene" to "APP"
        )
        retrofit<BaseResult<PayInfo>> {
            api = Net.create(LanmaApiService::class.java).payOrderCartOrder(params)
            onSuccess { result -> payOrderCartOrderLV.value = Triple(true, payOrderNo, result?.data) }
            onFail { payOrderCartOrderLV.value = Triple(false, payOrderNo, null) }
        }
    }
    
    /** 支付订单 */
    fun payOrder(orderNo: String, paymentType: Int) {
        val params = hashMapOf<String, Any>(
            "orderNo" to orderNo,
            "paymentType" to paymentType
        )
        // Unlike payOrderCartOrder and payOrders, provider and scene are sent only for paymentType
        // 0. Other types send just orderNo and paymentType.
        if (paymentType == 0) {
            params["payProvider"] = "WECHAT"
            params["payScene"] = "APP"
        }
        Log.d("StoreViewModel", "请求参数: $params")
        retrofit<BaseResult<PayInfo>> {
            api = Net.create(LanmaApiService::class.java).payOrder(params)
            onSuccess { result -> payOrderLV.value = Triple(true, orderNo, result?.data) }
            onFail { payOrderLV.value = Triple(false, orderNo, null) }
        }
    }

    /**
     * Shares payOrderLV with payOrder. Here the second element is the non-empty numbers joined by
     * commas, so ["A","","B"] gives "A,B". It is "" when none remain, and that case fails without
     * a request.
     */
    fun payOrders(orderNos: List<String>, paymentType: Int) {
        val normalizedOrderNos = orderNos.filter { it.isNotEmpty() }
        if (normalizedOrderNos.isEmpty()) {
            payOrderLV.value = Triple(false, "", null)
            return
        }
        val params = hashMapOf<String, Any>(
            "orderNos" to normalizedOrderNos,
            "paymentType" to paymentType,
            "payProvider" to if (paymentType == 0) "WECHAT" else "HUIFU",
            "payScene" to "APP"
        )
        retrofit<BaseResult<PayInfo>> {
            api = Net.create(LanmaApiService::class.java).payOrders(params)
            onSuccess { result -> payOrderLV.value = Triple(true, normalizedOrderNos.joinToString(","), result?.data) }
            onFail { payOrderLV.value = Triple(false, normalizedOrderNos.joinToString(","), null) }
        }
    }

    /** 查询订单状态 */
    fun queryOrderState(orderNo: String) {
        val netApi = Net.create(LanmaApiService::class.java)
        // This does not go through the retrofit helper. The call runs synchronously on IO and the
        // value is set back on Main, since MutableLiveData.setValue must run on the main thread. A
        // thrown exception, a non-2xx response (body() is null) or missing data all give a null
        // state. orderNo is echoed so the results of overlapping queries can be told apart.
        viewModelScope.launch(Dispatchers.Main) {
            val result = viewModelScope.async(Dispatchers.IO) {
                runCatching { netApi.queryOrderState(orderNo).execute().body()?.data }.getOrNull()
            }
            val state = result.await()
            Log.d("StoreViewModel", "orderState:$state")
            queryOrderStateLV.value = Pair(orderNo, state)
        }
    }

    /** 订单列表 */
    fun getOrderList(pageNum: Int, pageSize: Int, orderState: Int?) {
        retrofit<BaseResult<PageDataResult<Order>>> {
            api = Net.create(LanmaApiService::class.java).getOrderList(pageNum, pageSize, orderState)
            onSuccess { result -> orderListLV.value = Triple(true, pageNum, result?.data) }
            onFail { orderListLV.value = Triple(false, pageNum, null) }
        }
    }

    /** 取消订单 */
    fun cancelOrder(orderNo: String, reason: String) {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).cancelOrder(orderNo, reason)
            onSuccess { cancelOrderLV.value = Pair(true, orderNo) }
            onFail { cancelOrderLV.value = Pair(false, orderNo) }
        }
    }

    /** 删除订单 */
    fun deleteGoodOrder(id: Long) {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).deleteGoodOrder(id)
            onSuccess { deleteGoodOrderLV.value = Pair(true, id) }
            onFail { deleteGoodOrderLV.value = Pair(false, id) }
        }
    }

    /** 确认收货 */
    fun confirmReciver(orderId: Long) {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).confirmReciver(orderId)
            onSuccess { confirmRevicerLV.value = Pair(true, orderId) }
            onFail { confirmRevicerLV.value = Pair(false, orderId) }
        }
    }

    /** 订单详情 */
    fun getOrderDetail(orderId: Long) {
        retrofit<BaseResult<OrderDetail>> {
            api = Net.create(LanmaApiService::class.java).getOrderDetail(orderId)
            // Only a non-null payload is posted. Failure leaves getOrderDetailLV unchanged.
            onSuccess { result -> result?.data?.let { getOrderDetailLV.value = it } }
        }
    }

    /** 查询售后客服 */
    fun getAfterSaleCustomerService(orderId: Long, switchService: Boolean = false) {
        retrofit<BaseResult<OrderAfterSaleCustomerServiceModel>> {
            api = Net.create(LanmaApiService::class.java).getAfterSaleCustomerService(orderId, switchService)
            // switchService is echoed so the observer can tell which kind of request produced the
            // result.
            onSuccess { result -> afterSaleCustomerServiceLV.value = Triple(true, switchService, result?.data) }
            onFail { afterSaleCustomerServiceLV.value = Triple(false, switchService, null) }
        }
    }

    /** 物流信息查询 */
    fun getExpressDetail(orderId: Long) {
        retrofit<BaseResult<ExpressDetail>> {
            api = Net.create(LanmaApiService::class.java).getExpressDetail(orderId)
            // Only a non-null payload is posted. Failure leaves expressDetailLV unchanged.
            onSuccess { result -> result?.data?.let { expressDetailLV.value = it } }
        }
    }

    /** 售后详情 */
    fun getOrderRefundDetail(refundId: Long) {
        retrofit<BaseResult<OrderRefund>> {
            api = Net.create(LanmaApiService::class.java).getOrderRefundDetail(refundId)
            onSuccess { result -> orderRefundDetailLV.value = Pair(true, result?.data) }
            onFail { orderRefundDetailLV.value = Pair(false, null) }
        }
    }

    /** 申请售后 渲染 */
    fun renderOrderRefund(orderNo: String) {
        retrofit<BaseResult<RenderOrderRefund>> {
            api = Net.create(LanmaApiService::class.java).renderOrderRefund(orderNo)
            // Only a non-null payload is posted. Failure leaves renderOrderRefundLV unchanged.
            onSuccess { result -> result?.data?.let { renderOrderRefundLV.value = it } }
        }
    }

    /** 申请售后 */
    fun applyOrderRefund(
        orderNo: String,
        refundReasonId: String,
        refundType: Int,
        refundImages: List<String>?,
        refundRemark: String?
    ) {
        // Same synchronous pattern as queryOrderState. Success needs both an HTTP 2xx and a body
        // code of 200. An exception leaves rs null, which counts as failure. The server msg is
        // passed on for either outcome and is null when there is no body.
        viewModelScope.launch(Dispatchers.Main) {
            val result = viewModelScope.async(Dispatchers.IO) {
                runCatching {
                    Net.create(LanmaApiService::class.java)
                        .applyOrderRefund(orderNo, refundReasonId, refundType, refundImages, refundRemark)
                        .execute()
                }.getOrNull()
            }
            val rs = result.await()
            val success = rs?.let {
                it.isSuccessful && it.body()?.code == 200
            } ?: false
            applyOrderRefundLV.value = Pair(success, rs?.body()?.msg)
        }
    }

    /** 撤销申请退款 */
    fun cancelOrderRefund(refundId: Long) {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).cancelOrderRefund(refundId)
            onSuccess { cancelApplyRefundLV.value = true }
            onFail { cancelApplyRefundLV.value = false }
        }
    }

    /** 修改售后 渲染 */
    fun renderOrderRefundUpd(refundId: Long) {
        retrofit<BaseResult<RenderOrderRefund>> {
            api = Net.create(LanmaApiService::class.java).renderOrderRefundUpd(refundId)
            // Only a non-null payload is posted. Failure leaves renderOrderRefundUpdLV unchanged.
            onSuccess { result -> result?.data?.let { renderOrderRefundUpdLV.value = it } }
        }
    }

    /** 修改售后 */
    fun modifyOrderRefund(
        id: Long,
        refundImages: List<String>?,
        refundReasonId: String,
        refundRemark: String?,
        refundType: Int
    ) {
        // Same success rule as applyOrderRefund: HTTP 2xx and body code 200. Only the Boolean is
        // posted.
        viewModelScope.launch(Dispatchers.Main) {
            val result = viewModelScope.async(Dispatchers.IO) {
                runCatching {
                    // The arguments are positional. refundImages comes after refundType here,
                    // unlike this method's parameter order.
                    Net.create(LanmaApiService::class.java)
                        .modifyOrderRefund(id, refundReasonId, refundType, refundImages, refundRemark)
                        .execute()
                }.getOrNull()
            }
            val rs = result.await()
            val success = rs?.let {
                it.isSuccessful && it.body()?.code == 200
            } ?: false
            modifyOrderRefundLV.value = success
        }
    }

    /** 申请退货快递信息 */
    fun renderOrderReturnGoods(refundId: Long) {
        retrofit<BaseResult<List<ExpressCompany>>> {
            api = Net.create(LanmaApiService::class.java).renderOrderReturnGoods(refundId)
            // Null data becomes an empty list, but a failed call posts nothing.
            onSuccess { result -> renderOrderReturnGoodsLV.value = result?.data ?: emptyList() }
        }
    }

    /** 提交退货快递信息 */
    fun submitOrderReturnGoods(
        companyCode: String,
        companyName: String,
        id: Long,
        postId: String,
        expressImages: List<String>?
    ) {
        // Same success rule as applyOrderRefund: HTTP 2xx and body code 200. Exceptions count as
        // failure.
        viewModelScope.launch(Dispatchers.Main) {
            val result = viewModelScope.async(Dispatchers.IO) {
                runCatching {
                    // The arguments are positional and follow the service method, with id first,
                    // not this method's parameter order.
                    Net.create(LanmaApiService::class.java)
                        .submitOrderReturnGoods(
                            id,
                            postId,
                            companyCode,
                            companyName,
                            expressImages
                        )
                        .execute()
                }.getOrNull()
            }
            val rs = result.await()
            val success = rs?.let {
                it.isSuccessful && it.body()?.code == 200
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
        retrofit<BaseResult<PageDataResult<DistributionOrder>>> {
            // pageNum goes before pageSize in the call, although this method takes pageSize first.
            api = Net.create(LanmaApiService::class.java)
                .getDistributionOrderList(pageNum, pageSize, beginCreateTime, endCreateTime, orderNo, orderStatus)
            onSuccess { result -> distributionOrderListLV.value = Triple(true, pageNum, result?.data) }
            onFail { distributionOrderListLV.value = Triple(false, pageNum, null) }
        }
    }

    /** 订单详情 */
    fun getDistributionOrderDetail(orderId: Long) {
        retrofit<BaseResult<DistributionOrderDetail>> {
            api = Net.create(LanmaApiService::class.java).getDistributionOrderDetail(orderId)
            // Only a non-null payload is posted. Failure leaves distributionOrderDetailLV
            // unchanged.
            onSuccess { result -> result?.data?.let { distributionOrderDetailLV.value = it } }
        }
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
        retrofit<BaseResult<PageDataResult<Good>>> {
            // Positional arguments: categoryId precedes name.
            api = Net.create(LanmaApiService::class.java)
                .getDistributionGoods(pageNum, pageSize, priceOrder, salesVolumeOrder, categoryId, name)
            onSuccess { result -> distributionGoodsLV.value = DistributionGoodsResult(true, pageNum, result?.data, categoryId) }
            onFail { distributionGoodsLV.value = DistributionGoodsResult(false, pageNum, null, categoryId) }
        }
    }

    // --- 提交收藏商品
    fun collectionCommodity(goodId: Long) {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).collectionCommodity(goodId)
            onSuccess { saveGoodLV.value = Pair(true, goodId) }
            onFail { saveGoodLV.value = Pair(false, goodId) }
        }
    }

    // --- 提交分销商品
    fun distributionGood(goodId: Long) {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).distributionGood(goodId)
            onSuccess { distributionGoodLV.value = Pair(true, goodId) }
            onFail { distributionGoodLV.value = Pair(false, goodId) }
        }
    }

    // --- 删除用户商家客户
    fun deleteUserShopCustomer(customerIds: List<String>) {
        android.util.Log.d("StoreViewModel", "传入的 customerIds 参数: $customerIds")
        android.util.Log.d("StoreViewModel", "customerIds 大小: ${customerIds.size}")
        customerIds.forEachIndexed { index, id ->
            android.util.Log.d("StoreViewModel", "[$index] customerId = $id")
        }
        
        // The whole id list goes in one request body under the key userFriendId.
        val params1 = mapOf("userFriendId" to customerIds)
        android.util.Log.d("StoreViewModel", "构建的请求参数 Map: $params1")
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).deleteUserShopCustomer(params1)
            onSuccess { deleteUserShopCustomerLV.value = true }
            onFail { deleteUserShopCustomerLV.value = false }
        }
    }

    // --- 创建客户
    fun addShopCustomer(accountId: String, shopUserId: String) {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).addShopCustomer(accountId, shopUserId)
            onSuccess { addShopCustomerLV.value = true }
            onFail { addShopCustomerLV.value = false }
        }
    }

    /**
     * Carries the normalized request values next to the outcome. data is null on failure.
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
     * requestCursor is the cursor as passed, possibly empty. data is null on failure.
     */
    data class RecommendGoodsResult(
        val success: Boolean,
        val requestCursor: String?,
        val data: RecommendGoodsData?
    )

    data class DistributionGoodsResult(
        val success: Boolean,
        val pageNum: Int,
        val data: PageDataResult<Good>?,
        val categoryId: Long?
    )

    /**
     * Carries the tag, page and normalized filters of the request. data is null on failure.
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
    private fun cartOrderNoFrom(raw: Any?): String? {
        /**
         * Pulls an order number out of whatever shape the server returns. A Map is searched for
         * payOrderNo, orderNo, payNo, then data, in that order, and each value is searched the
         * same way, so {"data": {"orderNo": "A1"}} yields "A1". The first non-empty hit wins.
         */
        when (raw) {
            // Null and empty strings count as absent. A Number is truncated through toLong, so
            // 12.9 becomes "12". Any other type falls back to toString, and the literal "null" is
            // treated as absent.
            null -> return null
            is String -> return raw.ifEmpty { null }
            is Number -> return raw.toLong().toString().ifEmpty { null }
            is Map<*, *> -> {
                val keys = listOf("payOrderNo", "orderNo", "payNo", "data")
                for (key in keys) {
                    val value = cartOrderNoFrom(raw[key])
                    if (!value.isNullOrEmpty()) return value
                }
            }
            else -> return raw.toString().ifEmpty { null }.takeUnless { it == "null" }
        }
        /**
         * Reached only by a Map that has none of the listed keys with a usable value. Every other
         * branch returns directly.
         */
        return null
    }

    // 解析购物车数量，兼容数字、字符串、Map 和集合
    private fun parseOrderCartCount(raw: Any?): Int = when (raw) {
        // Number values are truncated and floored at 0, so -3 gives 0. A String is parsed as a
        // Double first, so "3.7" gives 3 and "abc" gives 0. A Collection counts its elements. For
        // a Map, the first listed key that is present decides, even if its value parses to 0:
        // {"count": null, "total": 5} gives 0, because the recursive call never returns null.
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
