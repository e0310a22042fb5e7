/*
 * On success, posts (true, data) to oldPhoneTagLV, where data is the String carried by the
 * response.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

internal class OldPhoneTagSuccess(private val model: MeViewModel) :
    (BaseResult<String>) -> Unit {
    override fun invoke(it: BaseResult<String>) {
        model.oldPhoneTagLV.value = Pair(true, it.data)
    }
}
