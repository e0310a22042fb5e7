/*
 * After a successful update, broadcasts the user-info-updated event through TUICore with
 * notifyParams, then sets modifyUserInfoLV to true; the response body is not read.
 */
package com.welvozo.lanma.me

import com.tencent.qcloud.tuicore.TUICore
import com.welvozo.common.component.bean.BaseResult

class ModifyUserInfoSuccess(private val notifyParams: HashMap<String,Any?>, private val viewModel: MeViewModel):(BaseResult<Any>)->Unit  {

    override operator fun invoke(it: BaseResult<Any>) {

        TUICore.notifyEvent("eventLoginStateChanged", "eventSubKeyUserInfoUpdated", notifyParams)
        viewModel.modifyUserInfoLV.value = true
    }
}
