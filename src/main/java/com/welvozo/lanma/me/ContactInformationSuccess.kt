/*
 * Posts Pair(true, list) to contactInformationLV, taking the contact list from the response's data
 * field. The first element tells observers the call succeeded.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.ContactInformationBean

internal class ContactInformationSuccess(
    private val viewModel: MeViewModel
) : (BaseResult<List<ContactInformationBean>>) -> Unit {
    override fun invoke(p1: BaseResult<List<ContactInformationBean>>) {
        viewModel.contactInformationLV.value = Pair(true, p1.data)
    }
}
