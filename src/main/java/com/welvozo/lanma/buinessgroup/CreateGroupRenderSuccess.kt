/*
 * Forwards the response's CreateGroupRender data into createGroupRenderLV as true, the data and no
 * message. The failure path uses the same three-part shape.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.lanma.bean.CreateGroupRender

class CreateGroupRenderSuccess(
    private val viewModel: BusinessGroupViewModel
): (BaseResult<CreateGroupRender>) -> Unit {

    override fun invoke(result: BaseResult<CreateGroupRender>) {
        viewModel.createGroupRenderLV.value = Triple(true, result.data, null)
    }
}
