package com.welvozo.common.util.net.api

import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.CommunityApplyVo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

@JvmSuppressWildcards
interface CommunityApplicationApi {
    
    /**
     * 获取社区申请列表
     */
    @GET("user/user/group/community/application/page")
    fun getCommunityApplicationPage(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("status") status: Int
    ): Call<BaseResult<List<CommunityApplyVo>>>
}
