/*
 * Declares the Retrofit endpoints for one circle. A GET loads its detail and a POST creates an
 * invite token, and each takes the circle id as a path segment.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.bean.BaseResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Keeps Kotlin from emitting wildcard generics, so Retrofit sees the exact declared return types.
 */
@JvmSuppressWildcards
interface CircleApi {
    @GET("user/userCircle/userCircleDetail/{circleId}")
    fun userCircleDetail(@Path("circleId") circleId: String): Call<BaseResult<PostCoin>>

    @POST("user/userCircle/invite/token/{circleId}")
    fun createInviteToken(@Path("circleId") circleId: String): Call<BaseResult<CircleInviteTokenVo>>
}
