package com.welvozo.lanma.utils

import com.welvozo.common.component.bean.BaseConfigBean
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.common.util.net.api.CoreNetApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the invite rewards from the app config and hands the text shown under the QR cards to the
 * callback on the main thread. Nothing is handed on when the config cannot be loaded or offers no
 * reward.
 */
object RewardConfigLoader {
    val instance: RewardConfigLoader get() = this

    fun loadRewardInfo(callback: (String) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val config = withContext(Dispatchers.IO) {
                try {
                    Net.create(CoreNetApi::class.java).getLatestConfig().execute().body()
                } catch (e: Exception) {
                    null
                }
            }?.takeIf { it.code == NetCode.ERROR_CODE_OK }?.data ?: return@launch
            rewardText(config)?.let(callback)
        }
    }

    private fun rewardText(config: BaseConfigBean): String? {
        val parts = mutableListOf<String>()
        val gold = config.giveInviteGold ?: 0
        if (gold > 0) parts.add("邀请好友得${gold}钻石")
        val vipDays = config.inviteBindGiveVipDays ?: 0
        if (config.inviteBindGiveVipSwitch == 1 && vipDays > 0) parts.add("好友绑定邀请码送${vipDays}天会员")
        return parts.takeIf { it.isNotEmpty() }?.joinToString("，")
    }
}
