/*
 * Runs fetchLatestConfig in an async child of the receiver scope and suspends until its response
 * is awaited.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseConfigBean
import com.welvozo.common.component.bean.BaseResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import retrofit2.Response

internal suspend fun CoroutineScope.requestLatestConfig(): Response<BaseResult<BaseConfigBean>> {
    return async {
        fetchLatestConfig()
    }.await()
}
