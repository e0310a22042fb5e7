package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseConfigBean
import com.welvozo.common.util.AppSPUtils
import com.welvozo.common.util.UserManager
import com.welvozo.lanma.DemoApplication

fun applyBaseConfig(configBean: BaseConfigBean?) {
    // IM login runs first, and runs even when configBean is null.
    DemoApplication.getApp().imLogin()
    configBean?.let {
        AppSPUtils.getInstance().put("qr_share_url", it.downloadUrl)
        AppSPUtils.getInstance().put("generalGroup", it.generalGroup)
        AppSPUtils.getInstance().put("upgradeGroup", it.upgradeGroup)
        AppSPUtils.getInstance().put("showCustomer", it.showCustomer)

        // The two flags are checked independently, so both can be true at once.
        AppSPUtils.getInstance().put("isHideAliPay", it.paymentShow.contains("1"))
        AppSPUtils.getInstance().put("isHideWechat", it.paymentShow.contains("0"))

        UserManager.getUserId()

        it.reminderWordsLimit?.let { array ->
            if (array.size >= 8) {
                // One limit per VIP level; levels from 8 up share the last entry
                val vipLevel = UserManager.getUserVipLevel()
                // The size >= 8 check keeps index 7 in range; a shorter array leaves
                // groupReminderNumber as previously stored.
                val groupReminderNumber = array[if (vipLevel >= 8) 7 else vipLevel]
                AppSPUtils.getInstance().put("groupReminderNumber", groupReminderNumber)
            }
        }
        // The followed-city limit per VIP level, kept as the reminder-word limit above; the circle city picker reads it.
        it.circleConcernNum?.takeIf { array -> array.size >= 8 }?.let { array ->
            AppSPUtils.getInstance().put("businessFollowCityMaxNumber", array[minOf(UserManager.getUserVipLevel(), 7)])
        }
    }
}
