/*
 * Builds a partial settings update in which each non-null constructor value becomes one entry of a
 * request map, so a null setting is left out of the request entirely. The map goes to
 * updateFriendAddSettings through the RetrofitDSL. The outcome is routed to
 * UpdateUserSettingSuccess or UpdateUserSettingFail, which both report back through the same
 * MeViewModel.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.UserBean
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

/**
 * Every setting is optional. userBean is not sent; it is only handed to the success handler.
 */
internal class UpdateUserSettingRequest(
    private val groupChatFriend: Int?,
    private val accountIdFriend: Int?,
    private val phoneFriend: Int?,
    private val qrcodeFriend: Int?,

    private val lookCircleLevel: Int?,
    private val lookGroupCardLevel: Int?,
    private val addGroupCardLevel: Int?,
    private val addFriendVerify: Int?,

    private val appMsgDisturb: Int?,
    private val appMsgAssistant: Int?,
    private val userChatFriend: Int?,
    private val inviteToGroup: Int?,

    private val circleReminderWordFlag: Int?,
    private val groupReminderWordFlag: Int?,
    private val inOnline: Int?,

    private val userBean: UserBean?,
    private val viewModel: MeViewModel
) : (RetrofitDSL<BaseResult<Any>>) -> Unit {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        // The keys are the request's field names, so only settings that were given appear. For
        // example, with only phoneFriend = 1 set, the map sent is {phoneFriend=1}.
        val map = hashMapOf<String, Any>()
        groupChatFriend?.let { map["groupChatFriend"] = groupChatFriend }
        accountIdFriend?.let { map["accountIdFriend"] = accountIdFriend }
        phoneFriend?.let { map["phoneFriend"] = phoneFriend }
        qrcodeFriend?.let { map["qrcodeFriend"] = qrcodeFriend }

        lookCircleLevel?.let { map["lookCircleLevel"] = lookCircleLevel.toString() }
        lookGroupCardLevel?.let { map["lookGroupCardLevel"] = lookGroupCardLevel }
        addGroupCardLevel?.let { map["addGroupCardLevel"] = addGroupCardLevel }
        addFriendVerify?.let { map["addFriendVerify"] = addFriendVerify }

        appMsgDisturb?.let {  map["appMsgDisturb"] = appMsgDisturb }
        appMsgAssistant?.let {  map["appMsgAssistant"] = appMsgAssistant }
        userChatFriend?.let {  map["userChatFriend"] = userChatFriend }
        inviteToGroup?.let {  map["inviteToGroup"] = inviteToGroup }

        circleReminderWordFlag?.let {  map["circleReminderWordFlag"] = circleReminderWordFlag }
        groupReminderWordFlag?.let {  map["groupReminderWordFlag"] = groupReminderWordFlag }
        inviteToGroup?.let {  map["inviteToGroup"] = inviteToGroup }
        inOnline?.let {  map["inOnline"] = inOnline }

        // Net.create is called on every invocation to obtain the service that builds the call.
        retrofit.setApi(Net.create(LanmaApiService::class.java).updateFriendAddSettings(map))
        // Of all the settings, only appMsgAssistant reaches the success handler, together with
        // userBean and the view model.
        retrofit.onSuccess(
            UpdateUserSettingSuccess(
                appMsgAssistant,
                userBean,
                viewModel
            )
        )
        retrofit.onFail(UpdateUserSettingFail(viewModel))
    }

}
