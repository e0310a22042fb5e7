/*
 * Decides whether Tencent IM users are banned by reading a flag from their custom profile data.
 * Each answer is cached per user ID and reported to callbacks and registered listeners on the main
 * thread. A single check tries the cache first, then getUsersInfo. A successful fetch parses
 * customInfo, stores the result, posts the listener notification and then posts the callback. The
 * batch check runs single checks and calls back once all IDs have answered, while clearCache and
 * refreshUserBanStatus drop an entry so the next check fetches again.
 */
package com.welvozo.common.util

import android.os.Handler
import android.os.Looper
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.util.concurrent.ConcurrentHashMap
import kotlin.text.Charsets

/**
 * 专门处理用户封禁状态的工具类
 */
object BanStatusUtil {
    // 自定义资料中的封禁字段名，优先 "banned"，其次 "Tag_Profile_Custom_banned"
    private const val BANNED_FIELD = "banned"
    /**
     * The primary key wins when both are present; the alternate is read only when the primary is
     * absent.
     */
    private const val BANNED_FIELD_ALT = "Tag_Profile_Custom_banned"
    
    // 封禁状态缓存
    private val banStatusCache = ConcurrentHashMap<String, Boolean>()
    
    // 监听器列表
    private val banStatusListeners = ArrayList<BanStatusListener>()
    
    // Handler
    private val mainHandler = Handler(Looper.getMainLooper())
    
    /**
     * 封禁状态监听器接口
     */
    interface BanStatusListener {
        // Runs on the main thread after each successful IM fetch, even when the value matches the
        // old cached one, but never on cache hits or errors.
        fun onBanStatusChanged(userId: String, isBanned: Boolean)
    }
    
    /**
     * 添加封禁状态监听器
     */
    fun addBanStatusListener(listener: BanStatusListener) {
        // Duplicate registrations are ignored, so one listener is notified at most once per
        // change.
        if (!banStatusListeners.contains(listener)) {
            banStatusListeners.add(listener)
        }
    }
    
    /**
     * 移除封禁状态监听器
     */
    fun removeBanStatusListener(listener: BanStatusListener) {
        banStatusListeners.remove(listener)
    }
    
    /**
     * 检查多个用户的封禁状态（批量查询）
     * @param userIds 用户ID列表
     * @param callback 回调函数，返回用户ID到封禁状态的映射
     */
    fun checkMultipleUsersBanStatus(userIds: List<String>, callback: (Map<String, Boolean>) -> Unit) {
        // Results are keyed by ID, so a repeated ID overwrites its own entry and the map can hold
        // fewer entries than userIds.size.
        val statusMap = mutableMapOf<String, Boolean>()
        var completedCount = 0
        
        // An empty list answers at once and synchronously, since no per-user callback would ever
        // raise the count.
        if (userIds.isEmpty()) {
            callback(emptyMap())
            return
        }
        
        userIds.forEach { userId ->
            checkUserBanStatus(userId) { isBanned ->
                statusMap[userId] = isBanned
                // Example: for ids [a, b, c] the callback is posted when the third answer raises
                // completedCount to 3.
                completedCount++
                
                if (completedCount == userIds.size) {
                    mainHandler.post { callback(statusMap) }
                }
            }
        }
    }
    
    /**
     * 检查单个用户的封禁状态（带缓存）
     */
    fun checkUserBanStatus(userId: String, callback: (Boolean) -> Unit) {
        // 1. 先检查缓存，命中则直接返回
        banStatusCache[userId]?.let { cachedValue ->
            println("使用缓存的封禁状态: $cachedValue")
            // Cache hits call back synchronously on the caller's thread, while fetched results are
            // posted to the main thread.
            callback(cachedValue)
            return
        }
        
        // 2. 从IM获取
        println("从IM获取用户封禁状态: $userId")
        V2TIMManager.getInstance().getUsersInfo(
            listOf(userId),
            object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
                override fun onSuccess(userInfos: List<V2TIMUserFullInfo>?) {
                    val userInfo = userInfos?.firstOrNull()
                    // A user missing from the response reports not banned and is not cached, so a
                    // later check queries IM again.
                    if (userInfo == null) {
                        mainHandler.post { callback(false) }
                        return
                    }
                    
                    val isBanned = checkBanStatusFromUserInfo(userInfo)
                    // 3. 更新缓存
                    banStatusCache[userId] = isBanned
                    // 4. 通知监听器
                    notifyBanStatusChanged(userId, isBanned)
                    // Posted after the listener notification, so listeners run before this
                    // callback on the main thread.
                    mainHandler.post { callback(isBanned) }
                }
                
                override fun onError(code: Int, desc: String?) {
                    println("获取用户信息失败: $code, $desc")
                    // Errors report not banned and leave the cache untouched.
                    mainHandler.post { callback(false) }
                }
            }
        )
    }
    
    /**
     * 从V2TIMUserFullInfo检查封禁状态
     */
    private fun checkBanStatusFromUserInfo(userInfo: V2TIMUserFullInfo): Boolean {
        println("用户ID: ${userInfo.userID}")
        println("昵称: ${userInfo.nickName}")
        
        // 使用反射输出所有字段
        try {
            val fields = userInfo.javaClass.declaredFields
            for (field in fields) {
                field.isAccessible = true
                try {
                    val value = field.get(userInfo)
                    println("${field.name}: $value")
                } catch (e: Exception) {
                    println("${field.name}: 无法访问")
                }
            }
        } catch (e: Exception) {
            println("反射获取字段失败: ${e.message}")
        }
        
        val customInfo: HashMap<String, ByteArray>? = userInfo.customInfo
        
        // 输出整个customInfo
        if (customInfo != null) {
            for ((key, value) in customInfo) {
                val valueStr = try {
                    String(value, Charsets.UTF_8)
                } catch (e: Exception) {
                    "解析失败: ${value.contentToString()}"
                }
                println("[$key]: '$valueStr'")
            }
        }

        // Without custom profile data the user counts as not banned.
        if (customInfo == null) {
            return false
        }

        // 先尝试字段名 "banned"
        val bannedBytes = customInfo[BANNED_FIELD]
            ?: customInfo[BANNED_FIELD_ALT]  // 不存在时尝试备用字段名

        if (bannedBytes == null) {
            return false
        }

        return try {
            val bannedStatus = String(bannedBytes, Charsets.UTF_8).trim()
            // Only the exact text "1" after trimming means banned: " 1\n" gives true, while "true"
            // or "2" give false.
            val result = bannedStatus == "1"
            println("用户 ${userInfo.userID} 封禁状态: $result (数据: '$bannedStatus')")
            result
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * 清除缓存
     */
    fun clearCache(userId: String) {
        banStatusCache.remove(userId)
    }
    
    /**
     * 获取缓存的封禁状态（不触发IM请求）
     */
    fun getCachedBanStatus(userId: String): Boolean? {
        return banStatusCache[userId]
    }
    
    /**
     * 清除缓存后重新从IM获取封禁状态
     */
    fun refreshUserBanStatus(userId: String, callback: (Boolean) -> Unit) {
        // 清除缓存，然后从IM获取最新状态
        banStatusCache.remove(userId)
        println("清除缓存，重新检查用户: $userId")
        // With the entry removed, this call skips the cache and fetches from IM.
        checkUserBanStatus(userId, callback)
    }
    
    /**
     * 通知监听器封禁状态变化
     */
    private fun notifyBanStatusChanged(userId: String, isBanned: Boolean) {
        mainHandler.post {
            // Iterating a copy lets listeners register or unregister during the loop, and a
            // throwing listener doesn't stop the rest.
            banStatusListeners.toList().forEach { listener ->
                try {
                    listener.onBanStatusChanged(userId, isBanned)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
