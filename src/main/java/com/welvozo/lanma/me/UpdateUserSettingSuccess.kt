/*
 * On success, it may update the given UserBean and then sets setAddFriendLV to true.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.UserBean

internal class UpdateUserSettingSuccess(private val appMsgAssistant: Int?, private val userBean: UserBean?, private val viewModel: MeViewModel) : (BaseResult<Any>) -> Unit {
    override fun invoke(t: BaseResult<Any>) {
        // The bean's appMsgAssistant changes only when both the value and the bean are non-null.
        appMsgAssistant?.also { value ->
            userBean?.also {
                it.appMsgAssistant = value
            }
        }
        viewModel.setAddFriendLV.value = true
    }
}
