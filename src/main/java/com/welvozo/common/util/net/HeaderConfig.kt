/*
 * Builds the header set shared by every request and applies it to OkHttp requests through Net or
 * to a raw HttpURLConnection.
 */
package com.welvozo.common.util.net

import com.welvozo.common.util.AppSPUtils
import java.net.HttpURLConnection

object HeaderConfig {

    const val LANGUAGE = "zh"
    const val APP_TYPE = "2"
    const val APP_NAME = "2"
    const val CLIENT_TYPE = "4"

    /**
     * 给任意HttpURLConnection设置公共请求头
     */
    fun applyTo(conn: HttpURLConnection) {
        // setRequestProperty replaces any value already set under the same key.
        getCommonHeaders().forEach { (k, v) ->
            conn.setRequestProperty(k, v)
        }
    }

    /**
     * Each call builds a fresh map and rereads preferences, so a token saved or removed takes
     * effect on the next request.
     */
    fun getCommonHeaders(): Map<String, String> {
        val mapHeader = mutableMapOf<String, String>()
        mapHeader["Language"] = LANGUAGE
        mapHeader["App-Type"] = APP_TYPE
        mapHeader["App-Name"] = APP_NAME
        mapHeader["Client-Type"] = CLIENT_TYPE
        mapHeader["Device-Brand"] = AppSPUtils.getInstance().getString("buildBrand")
        mapHeader["Device-Model"] = AppSPUtils.getInstance().getString("buildModel")
        mapHeader["Version-Number"] = "2.6.8"

        val deviceId = AppSPUtils.getInstance().getString("deviceId", "")
        mapHeader["Device-Id"] = deviceId

        val userToken = AppSPUtils.getInstance().getString("userToken")
        // With no stored token, such as after logout removes it, no Authorization header is sent.
        if(userToken.isNotEmpty()){
            mapHeader["Authorization"] = userToken
        }
        return mapHeader
    }


}
