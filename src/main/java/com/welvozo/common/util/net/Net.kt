/*
 * Holds one Retrofit instance that service interfaces are created from. initConfig must run before
 * create, because reading the lateinit retrofit earlier throws. Every call goes through one OkHttp
 * client whose interceptor adds the HeaderConfig headers.
 */
package com.welvozo.common.util.net

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object Net {
    lateinit var retrofit: Retrofit

    fun initConfig(baseUrl: String) {
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(createClient())
            .addConverterFactory(GsonConverterFactory.create())
            // Callbacks on the main thread, as Retrofit does by itself only where it detects Android's VM.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
    }

    fun <T> create(api: Class<T>): T {
        return retrofit.create(api)
    }

    private fun createClient(): OkHttpClient {
        // Keeps up to 5 idle connections, each for up to 10 minutes before eviction.
        var connectionPool = ConnectionPool(5, 10, TimeUnit.MINUTES)
        return OkHttpClient.Builder()
            .connectionPool(connectionPool)
            .connectTimeout(10000, TimeUnit.MILLISECONDS)//连接超时
            .writeTimeout(20000, TimeUnit.MILLISECONDS)//写超时
            .readTimeout(30000, TimeUnit.MILLISECONDS)//读数据超时
            .addInterceptor { chain ->
                val request = chain.request()
                val builder = request.newBuilder()
                // Headers are read for each request, so token changes apply without rebuilding the
                // client.
                val commonHeaders = HeaderConfig.getCommonHeaders()
                commonHeaders.forEach { entry ->
                    val key = entry.key
                    val value = entry.value
                    // addHeader appends, so a header the request already sets under the same name
                    // is sent twice rather than replaced.
                    builder.addHeader(key,value)
                }

                chain.proceed(builder.build())
            }
            .build()
    }


}
