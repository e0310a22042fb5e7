/*
 * Fetches the latest config within 1800 ms, then on the main thread applies it, logs out on code
 * 401, or falls back to IM initialisation. Each path ends in exactly one main-thread handler and
 * returns.
 */
package com.welvozo.lanma.me

import com.welvozo.common.util.net.NetCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal suspend fun CoroutineScope.initConfigAndImLogin() {
    try {
        val responseNetResult = withTimeout(1800L) {
            // The request runs in the outer scope, not as a child of the timeout scope
            this@initConfigAndImLogin.requestLatestConfig()
        }
        // A non-2xx status or an empty body goes to the failed-response fallback.
        if (responseNetResult.isSuccessful && responseNetResult.body() != null) {
            val result = responseNetResult.body()
            // Only ERROR_CODE_OK applies the config; any other code except 401 takes the generic
            // fallback.
            if (result?.code == NetCode.ERROR_CODE_OK) {
                val configBean = result?.data
                withContext(Dispatchers.Main) {
                    applyBaseConfig(configBean)
                }
                return
            } else if (result?.code == 401) {
                withContext(Dispatchers.Main) {
                    logoutUser()
                }
                return
            } else {
                withContext(Dispatchers.Main) {
                    loginAfterOtherResult()
                }
                return
            }
        } else {
            withContext(Dispatchers.Main) {
                loginAfterFailedResponse()
            }
            return
        }
    } catch (e: TimeoutCancellationException) {
        withContext(Dispatchers.Main) {
            loginAfterTimeout()
        }
        return
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            loginAfterException()
        }
        return
    }
}
