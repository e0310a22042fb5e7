/*
 * Posts the response data to protrilConfigLV. There is no success flag, so a null data looks the
 * same as a failure.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.ProtrolConfig

internal class ProtrolConfigSuccess(private val model: MeViewModel) :
    (BaseResult<ProtrolConfig>) -> Unit {
    override fun invoke(it: BaseResult<ProtrolConfig>) {
        model.protrilConfigLV.value = it.data
    }
}
