/*
 * Holds one serializable group record and turns its name fields and review status code into
 * display values. The name method picks the first non-empty of three name fields, and the three
 * status methods map codes 0, 1 and 2 to a matching background color, label and text color, with a
 * fallback for any other code.
 */
package com.welvozo.lanma.bean

import androidx.annotation.ColorRes
import com.melmezo.lanma.R
import com.welvozo.lanma.buinessgroup.bean.HotCityBean
import java.io.Serializable
import java.math.BigDecimal

/**
 * 商圈群数据集
 */
data class BusinessGroupBean(
    //是否可以评论文章
    val articleEnabled: Boolean,
    //是否设置为商圈
    val circleEnabled: Boolean,
    //关注时间 格式：yyyy-MM-dd HH:mm:ss
    val followTime: String,
    //占用商圈名称
    val circleName: String?,
    //占用商圈id
    val circleId: Long,
    //商圈id
    val id: Long,
    //简介
    val introduce: String,
    //群头像
    val headImg: String,
    //是否需要加群被邀请人确认后才能加入
    val inviteConfirmEnabled: Boolean,
    //管理员（0：否，1：是）
    val isAdmin: Boolean,
    //群是否公开 0否1是
    val isPublic: Boolean,
    var isReceiveMessage: Boolean,
    //是否是拥有人 （0：否，1：是）
    val isRelease: Boolean,
    //是否系统群
    val isSystem: Boolean,
    //会员id
    val memberId: Long,
    //商圈名称
    val name: String?,
    //发布时间 （0：不限制，1：一天，2：一周，3：一个月）
    val releaseTime: Int,
    //申请状态 0待审核 1审核通过 2审核不通过
    val status: Int,
    //是否有申请
    val isNewApply: Boolean,
    //用户id
    val userId: Long,
    //用户vip等级
    val userVipLevel: Int,
    //该商圈下的费用
    val circlePostingPrice: String,
    //城市关注类型 0 全部 1自定义
    val cityConcernType: Int,
    //城市关注下的默认城市
    val defaultCity: HotCityBean?,
    val userMobile: String?,
    val remarks: String?,
    val userNickName: String?,
    val createTime: String?,
    val tagNames: List<String>? = null,
    val followPrice: BigDecimal = BigDecimal.ZERO
) : Serializable {
    /**
     * Checks remarks, then circleName, then name, and returns the first that is neither null nor
     * empty, or an empty string if none is; for example, empty remarks and circleName "A" give
     * "A".
     */
    fun showCircleNameName(): String = if (remarks.isNullOrEmpty()) {
        if (circleName.isNullOrEmpty()) {
            if (name.isNullOrEmpty()) {
                ""
            } else {
                "$name"
            }
        } else {
            "$circleName"
        }
    } else {
        "$remarks"
    }

    /**
     * Keep these cases in step with statusText and statusTextColorRes so that each code shows a
     * matching background, label and text color.
     */
    @ColorRes
    fun statusBgColorRes() = when (status) {
        0 -> R.color.color_FFF4E5
        1 -> R.color.color_EAF8EF
        2 -> R.color.color_FFE9E7
        else -> R.color.color_F5F5F5
    }

    /**
     * Any code other than 0, 1 or 2 gives an empty label, while the two color methods still return
     * their fallback colors.
     */
    fun statusText() = when (status) {
        0 -> "待审核"
        1 -> "审核通过"
        2 -> "审核不通过"
        else -> ""
    }

    @ColorRes
    fun statusTextColorRes() = when (status) {
        0 -> R.color.color_FF9500
        1 -> R.color.color_34C759
        2 -> R.color.color_FF3B30
        else -> R.color.color_999999
    }
}
