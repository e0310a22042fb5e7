/*
 * Holds the logged-in user's profile in memory and mirrors it as JSON under the "localUserInfo"
 * preference key, reading it back lazily on first use. saveUserInfo writes both copies, clearData
 * blanks both, and the getters fill the memory copy from the stored JSON while it is null. logout
 * and kickedOffline build on clearData and also drop the token, tips, IM user info and supplier
 * cache before opening the login screen.
 */
package com.welvozo.common.util

import com.google.gson.Gson
import com.tencent.qcloud.tuicore.ServiceInitializer
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import com.welvozo.common.component.bean.IMLoginUserInfo
import com.welvozo.common.component.bean.UserBean

object UserManager {
    @JvmField
    var isAccountCancelling = false

    /**
     * Null until saveUserInfo runs or a getter loads the stored JSON, so reading this field
     * directly skips the lazy load.
     */
    var localUserInfo: UserBean? = null
    private var mUserId: String? = null

    fun clearData() {
        localUserInfo = null
        mUserId = null
        // Storing "" rather than removing the key makes the getters see an empty string and leave
        // the profile null.
        AppSPUtils.getInstance().put("localUserInfo", "", true)
    }

    val localUser: UserBean?
        get() {
            if (localUserInfo != null) {
                return localUserInfo
            }
            val string = AppSPUtils.getInstance().getString("localUserInfo")
            if (string.isNullOrEmpty()) {
                return localUserInfo
            }
            localUserInfo = Gson().fromJson(string, UserBean::class.java)
            return localUserInfo
        }

    val userId: String
        get() {
            // mUserId is taken from the profile once; if the profile has a null id, every call
            // goes on returning "".
            if (mUserId != null) return mUserId ?: ""
            if (localUserInfo != null) {
                mUserId = localUserInfo?.id
                return mUserId ?: ""
            }
            val string = AppSPUtils.getInstance().getString("localUserInfo", "")
            if (string.isNotEmpty()) {
                localUserInfo = Gson().fromJson(string, UserBean::class.java)
                mUserId = localUserInfo?.id
            }
            return mUserId ?: ""
        }

    @JvmName("localUserOf") fun getLocalUser() = localUser
    @JvmName("userIdOf") fun getUserId() = userId
    @JvmName("localUserInfoOf") fun getLocalUserInfo() = localUserInfo

    /**
     * 获取用户vip等级
     * */
    fun getUserVipLevel(): Int {
        if (null == localUserInfo) {
            val userInfo =
                AppSPUtils.getInstance().getString("localUserInfo", "")
            if (userInfo.isNotEmpty()) {
                localUserInfo = Gson().fromJson(userInfo, UserBean::class.java)
            }
        }
        return if (localUserInfo != null) localUserInfo!!.vipLevel else 0
    }

    val isVipUser: Boolean
        get() {
            val userBean = localUser ?: return false
            return isVipUser(userBean.vipLevel, userBean.vipFlag)
        }

    /**
     * A non-empty vipFlag decides alone: anything but "0" is VIP, so level 3 with flag "0" is not.
     * With no flag, any positive level counts, e.g. level 1 and a null flag is VIP.
     */
    fun isVipUser(vipLevel: Int, vipFlag: String?): Boolean {
        if (vipFlag.isNullOrEmpty()) {
            return vipLevel > 0
        }
        return vipFlag != "0"
    }

    fun logout() {
        clearData()
        SPTipUtil.getInstance(ServiceInitializer.getAppContext()).clear()
        AppSPUtils.getInstance().remove("userToken", true)
        ProhibitedWordManager.onUserLogout("UserManager.logout")
        IMLoginUserInfo.getInstance().cleanUserInfo()
        SupplierManager.clearCache()
        // The IM logout result is ignored, and the screen switch below runs at once rather than
        // after the callback.
        TUILogin.logout(object : TUICallback() {
            override fun onSuccess() {}
            override fun onError(errorCode: Int, errorMessage: String) {}
        })
        ActivityUtils.finishAllActivity()
        TUICore.startActivity("MainLoginActivity", null)
    }

    fun kickedOffline() {
        // Unlike logout, activities are finished first and no IM logout call is made.
        ActivityUtils.finishAllActivity()
        clearData()
        SPTipUtil.getInstance(ServiceInitializer.getAppContext()).clear()
        AppSPUtils.getInstance().remove("userToken", true)
        ProhibitedWordManager.onUserLogout("UserManager.kickedOffline")
        IMLoginUserInfo.getInstance().cleanUserInfo()
        SupplierManager.clearCache()
        TUICore.startActivity("MainLoginActivity", null)
    }

    fun saveUserInfo(info: UserBean) {
        localUserInfo = info
        mUserId = info.id
        val userBeanString = Gson().toJson(info)
        AppSPUtils.getInstance().put("localUserInfo", userBeanString, true)
    }
}
