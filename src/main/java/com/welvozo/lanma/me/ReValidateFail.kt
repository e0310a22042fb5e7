/*
 * Sets reValidateLV to false on failure, ignoring the message and code.
 */
package com.welvozo.lanma.me

class ReValidateFail(private val viewModel: MeViewModel):(String,Int)->Unit  {

    override operator fun invoke(msg: String, code: Int) {
        viewModel.reValidateLV.value = false
    }
}
