package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

/**
 * The moments-clear setting was saved; the cached user, its pay password included, is left as it is.
 */
internal class SetPayPwdSuccess(private val viewModel: MeViewModel, ) : (BaseResult<Any>) -> Unit {
    override fun invoke(t: BaseResult<Any>) {
        viewModel.momentsClearLV.value = true
    }
}
