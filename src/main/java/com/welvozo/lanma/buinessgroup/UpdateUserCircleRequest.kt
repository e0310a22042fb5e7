/*
 * Builds a partial circle update and sends it to updateGroup through RetrofitDSL. Only non-null
 * constructor arguments become map entries, so a caller sends just the fields it supplies. The
 * outcome reaches saveAttentionCityLV through UpdateUserCircleSuccess or UpdateUserCircleFailure.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.RetrofitDSL
import com.welvozo.lanma.utils.LanmaApiService

internal class UpdateUserCircleRequest(
    private val headImg: String?,
    private val introduce: String?,
    private val name: String?,
    private val articleEnabled: String?,
    private val circleEnabled: String?,
    private val id: String?,
    private val isVerify: Boolean?,
    private val userVipLevel: String?,
    private val circlePostingPrice: String?,
    private val cityConcernType: Int?,
    private val viewModel: BusinessGroupViewModel
): Function1<RetrofitDSL<BaseResult<Any>>, Unit> {
    override fun invoke(retrofit: RetrofitDSL<BaseResult<Any>>) {
        retrofit.run {
            api = Net.create(LanmaApiService::class.java)
                .updateGroup(
                    HashMap<String, Any>().apply {
                        if (headImg != null) put("headImg", headImg)
                        if (introduce != null) put("introduce", introduce)
                        if (name != null) put("name", name)
                        if (articleEnabled != null) put("articleEnabled", articleEnabled)
                        if (circleEnabled != null) put("circleEnabled", circleEnabled)
                        if (id != null) put("id", id)
                        if (isVerify != null) put("isVerify", isVerify)
                        if(userVipLevel != null) put("userVipLevel", userVipLevel)
                        if(circlePostingPrice != null) put("circlePostingPrice", circlePostingPrice)
                        if(cityConcernType != null) put("cityConcernType", cityConcernType)
                        // A changed head image, name or introduction sets the audit status
                        if(headImg != null || name != null || introduce != null){
                            // auditStatus is sent as the Int 1. When none of the three fields is
                            // present, the key is left out entirely, for example in an update
                            // carrying only id and isVerify.
                            put("auditStatus", 1)
                        }
                    }
                )

            onSuccess(UpdateUserCircleSuccess(viewModel))
            onFail(UpdateUserCircleFailure(viewModel))
        }
    }
}
