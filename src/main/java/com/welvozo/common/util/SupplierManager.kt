/*
 * Caches the supplier value from each IM user's custom profile and tracks whether the logged-in
 * user has one. getSupplierName answers from supplierCache or fetches the profile through
 * V2TIMManager, then stores the decoded value and hands it to the callback. preloadCurrentUser
 * runs that lookup for the login user and sets both public flags from the result. clearCache
 * resets cache and flags together, so the flags stay empty until the next preload.
 */
package com.welvozo.common.util

import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUILogin

/**
 * 对端用户 supplier 字段缓存管理
 */
object SupplierManager {

    private const val TAG = "SupplierManager"

    /** userId -> supplier 字段值缓存，空串代表无该字段/非企业用户 */
    private val supplierCache: MutableMap<String, String> = mutableMapOf()

    /** 当前登录用户是否是企业用户（supplier 非空） */
    var isCurrentUserEnterprise: Boolean = false
        private set

    /** 当前登录用户的 supplier 名称 */
    var currentUserSupplierName: String = ""
        private set

    @JvmName("enterpriseOf") fun isCurrentUserEnterprise() = isCurrentUserEnterprise
    @JvmName("supplierNameOf") fun getCurrentUserSupplierName() = currentUserSupplierName

    /**
     * 清空缓存（用户登出时调用）
     */
    fun clearCache() {
        supplierCache.clear()
        isCurrentUserEnterprise = false
        currentUserSupplierName = ""
    }

    /**
     * 同步获取已缓存的 supplier（非企业用户返回 ""）
     */
    fun getCachedSupplierName(userId: String): String = supplierCache[userId] ?: ""

    /**
     * 异步获取 supplier 字段。优先命中缓存，未命中时调 V2 API 拉取。
     */
    fun getSupplierName(userId: String, callback: (String) -> Unit) {
        // A cached empty string still counts as a hit, so a user without the field is fetched only
        // once.
        val cached = supplierCache[userId]
        if (cached != null) {
            callback(cached)
            return
        }

        V2TIMManager.getInstance().getUsersInfo(
            listOf(userId),
            object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
                override fun onSuccess(infoList: List<V2TIMUserFullInfo>?) {
                    val userFullInfo = infoList?.firstOrNull()
                    // customInfo values are byte arrays; the supplier bytes are decoded as UTF-8,
                    // and a missing user, a missing key or an empty array all become "".
                    val sup = userFullInfo?.customInfo?.get("supplier")?.let { b ->
                        if (b.isNotEmpty()) String(b, Charsets.UTF_8) else ""
                    } ?: ""
                    supplierCache[userId] = sup
                    callback(sup)
                }

                override fun onError(code: Int, desc: String?) {
                    // Errors report "" without caching it, so the next call for this user fetches
                    // again.
                    callback("")
                }
            })
    }

    /**
     * 预加载当前登录用户的 supplier 信息。
     */
    fun preloadCurrentUser(callback: ((Boolean) -> Unit)? = null) {
        val userId = TUILogin.getLoginUser()
        if (userId.isNullOrEmpty()) {
            callback?.invoke(false)
            return
        }
        getSupplierName(userId) { sup ->
            isCurrentUserEnterprise = sup.isNotEmpty()
            // An empty result, including one from a fetch error, marks the current user as not
            // enterprise.
            currentUserSupplierName = sup
            callback?.invoke(isCurrentUserEnterprise)
        }
    }
}
