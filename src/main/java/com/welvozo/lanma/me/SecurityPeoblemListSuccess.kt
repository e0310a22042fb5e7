/*
 * Posts the response's list to securityProblemListLV. Because failure also posts null, a null data
 * from the response cannot be told apart from a failure.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.SecurityProblemBean

internal class SecurityPeoblemListSuccess(private val model: MeViewModel) :
    (BaseResult<List<SecurityProblemBean>>) -> Unit {
    override fun invoke(it: BaseResult<List<SecurityProblemBean>>) {
        model.securityProblemListLV.value = it.data
    }
}
