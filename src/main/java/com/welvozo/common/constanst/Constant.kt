package com.welvozo.common.constanst

import com.welvozo.common.R
import com.welvozo.common.util.AppSPUtils

object Constant {

    private val vipIcons = intArrayOf(
        R.drawable.ic_vip_1, R.drawable.ic_vip_2, R.drawable.ic_vip_3, R.drawable.ic_vip_4,
        R.drawable.ic_vip_5, R.drawable.ic_vip_6, R.drawable.ic_vip_7, R.drawable.ic_vip_8
    )

    private val svipIcons = intArrayOf(
        R.drawable.ic_svip_1, R.drawable.ic_svip_2, R.drawable.ic_svip_3, R.drawable.ic_svip_4,
        R.drawable.ic_svip_5, R.drawable.ic_svip_6, R.drawable.ic_svip_7
    )

    /**
     * The badge for a VIP level (1..8, 8 being the lianghao level); vipType is the vipFlag, where
     * values above 1 mark a super VIP, whose badges go up to level 7. Level 0 or less has no badge (0).
     */
    @JvmStatic
    fun getVipIcon(vipLevel: Int, vipType: Int = 0): Int {
        if (vipLevel <= 0) return 0
        val icons = if (vipType > 1 && vipLevel <= svipIcons.size) svipIcons else vipIcons
        return icons[minOf(vipLevel, icons.size) - 1]
    }

    /**
     * The member limit of an upgraded (super) group, from the base config ("upgradeGroup").
     */
    @JvmStatic
    fun getMaxGroupMemberCount(): Int = AppSPUtils.getInstance().getInt("upgradeGroup", 0)
}
