/*
 * Once the dialog holds exactly six characters, submits the withdrawal with the password first,
 * then the amount string and the activity's current payType.
 */
package com.welvozo.lanma.wallet

import com.welvozo.common.util.OnPwdChangeListener

class WithdrawPwdListener(val activity: ApplyWithdrawActivity) : OnPwdChangeListener {
    override fun onChange(pwd: String, any: Any?) {
        if (pwd.isEmpty()) return
        if (pwd.length == 6) {
            activity.viewModel.applyIntegralWithdraw(pwd, any.toString(), activity.payType)
        }
    }
}
