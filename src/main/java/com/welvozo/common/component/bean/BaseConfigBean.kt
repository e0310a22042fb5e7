/*
 * Carries a set of configuration values as an immutable data class with generated equals, copy and
 * component functions.
 */
package com.welvozo.common.component.bean

/**
 * The last four parameters are nullable and default to null, so callers may leave them out;
 * reminderWordsLimit and circleConcernNum are nullable but have no default, so they must always be
 * passed.
 */
data class BaseConfigBean(
        val giveGold: Int,
        val invitationTotal: Int,
        val downloadUrl: String,
        val boundCode: Boolean,
        val daysAfter: Int,
        val generalGroup: Int,
        val upgradeGroup: Int,
        /**
         * 是否显示客服
         */
        val showCustomer: Int,
        /**
         * 定时提醒语字数限制
         */
        val reminderWordsLimit: List<Int>?,
        /**
         * 充值入口显示
         */
        val paymentShow: String,
        val circleConcernNum: List<Int>?,
        /**
         * IM消息回执
         */
        val imMsgReceiptSwitch : Int? = null,
        /**
         * 邀请码赠送VIP开关
         */
        val inviteBindGiveVipSwitch : Int? = null,
        /**
         * 赠送VIP天数
         */
        val inviteBindGiveVipDays : Int? = null,
        val giveInviteGold : Int? = null,
)
