/*
 * Creates a CoreNetApi client and runs the latest-config call with a blocking execute(), returning
 * the raw Retrofit response unchanged.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseConfigBean
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.CoreNetApi
import retrofit2.Response

internal suspend fun fetchLatestConfig(): Response<BaseResult<BaseConfigBean>> {
    return Net.create(
        CoreNetApi::class.java
    ).getLatestConfig().execute()
}
