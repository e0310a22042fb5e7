/*
 * Supplies temporary OSS credentials by fetching them over HTTP from mAuthServerUrl on each
 * getFederationToken call. The request carries HeaderConfig headers, and the body passes through
 * the optional AuthDecoder. The body must then be JSON with code, msg and data, and the token is
 * built from the AccessKeyId, AccessKeySecret, SecurityToken and Expiration fields of data.
 * setDecoder and setAuthServerUrl change what the next fetch uses.
 */
package com.welvozo.common.util

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.common.utils.IOUtils
import com.welvozo.common.util.net.HeaderConfig
import org.json.JSONObject
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class CustomOSSCredentialProvider : OSSFederationCredentialProvider {

    private var mAuthServerUrl: String

    private var mDecoder: AuthDecoder? = null

    constructor(mAuthServerUrl: String) {
        this.mAuthServerUrl = mAuthServerUrl
    }

    interface AuthDecoder {
        fun decode(data: String): String
    }

    fun setDecoder(decoder: AuthDecoder) {
        mDecoder = decoder
    }

    fun setAuthServerUrl(authServerUrl: String) {
        mAuthServerUrl = authServerUrl
    }

    @Throws(ClientException::class)
    override fun getFederationToken(): OSSFederationToken {
        var ret: String
        var inputStream: InputStream? = null
        qqLog("authOss:$mAuthServerUrl")
        try {
            val url = URL(mAuthServerUrl)
            val conn = url.openConnection() as HttpURLConnection
            // Only the connect timeout is set here, at 10 seconds.
            conn.connectTimeout = 10 * 1000
            HeaderConfig.applyTo(conn)
            inputStream = conn.inputStream
            ret = IOUtils.readStreamAsString(inputStream, "utf-8")
            // When set, the decoder must return the JSON text; without one the body is parsed as
            // is.
            if (mDecoder != null) {
                ret = mDecoder!!.decode(ret)
            }
            val decoder = JSONObject(ret)
            val statusCode = decoder.getInt("code")
            // Any code other than 200 fails; 401 also logs the user out, and a non-empty msg is
            // shown as a toast before throwing.
            if (statusCode != 200) {
                if (statusCode == 401) {
                    UserManager.logout()
                }
                val error = decoder.getString("msg")
                if (error.isNotEmpty()) {
                    ToastUtil.toastShortMessage(error)
                }
                throw ClientException("Error code: " + statusCode + " | Error message: " + error)
            }
            val resData = decoder.getJSONObject("data")
            return OSSFederationToken(
                resData.getString("AccessKeyId"),
                resData.getString("AccessKeySecret"),
                resData.getString("SecurityToken"),
                resData.getString("Expiration")
            )
        } catch (e: Exception) {
            // Every failure, including the ClientException thrown above, leaves wrapped in a new
            // ClientException; the stream is closed in finally whether or not parsing succeeded.
            throw ClientException(e)
        } finally {
            inputStream?.close()
        }
    }
}
