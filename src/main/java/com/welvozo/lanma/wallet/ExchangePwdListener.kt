/*
 * Once the dialog holds exactly six characters, sends the exchange with the second argument's
 * string as the amount, then the password.
 */
package com.welvozo.lanma.wallet

import com.welvozo.common.util.OnPwdChangeListener

class ExchangePwdListener(val activity: ExchangeCoinActivity) : OnPwdChangeListener {
    override fun onChange(pwd: String, any: Any?) {
        if (pwd.isEmpty()) return
        if (pwd.length == 6) {
            activity.viewModel.exchangeCoin(any.toString(), pwd)
        }
    }
}
