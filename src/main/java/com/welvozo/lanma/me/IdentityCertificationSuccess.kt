/*
 * On success, sets the identity certification LiveData to true, ignoring the result body.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

internal class IdentityCertificationSuccess(
    private val viewModel: MeViewModel,
) : Function1<BaseResult<Any>, Unit> {
    override fun invoke(result: BaseResult<Any>) {
        viewModel.identityCertificationLV.value = true
    }
}
