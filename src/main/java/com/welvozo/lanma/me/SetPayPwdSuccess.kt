package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.UserBean
import com.welvozo.common.util.UserManager

/**
 * Only the local copy is changed, and the password is stored masked as "***", never as entered.
 */
internal class SetPayPwdSuccess(private val viewModel: MeViewModel, ) : (BaseResult<Any>) -> Unit {
    override fun invoke(t: BaseResult<Any>) {
        // With no local user nothing is saved, but success is still posted.
        UserManager.getLocalUser()?.also {
            it.payPassword = "***"
            UserManager.saveUserInfo(it)
        }
        viewModel.setPayPasswordLV.value = true
    }
}
