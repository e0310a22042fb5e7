/*
 * Checks the server for a newer app version, downloads a file to a given path with progress
 * reporting, and checks an IM user sign, exposing each result through LiveData. The version and
 * sign checks go through the retrofit builder, whose success and fail callbacks write their
 * LiveData directly. The download runs a blocking call on the IO dispatcher and streams the body
 * to disk through BobFileUtils. Every LiveData write the download makes is launched on the main
 * dispatcher.
 */
package com.welvozo.lanma.spash

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.AppUtils
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.BobFileUtils
import com.welvozo.common.util.FileWriteListener
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.CoreNetApi
import com.welvozo.common.util.net.retrofit
import com.welvozo.lanma.bean.UpgralInfo
import com.welvozo.lanma.utils.LanmaApiService
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SpashViewModel: ViewModel() {
    private val TAG = "SpashViewModel"

    /**
     * Receives the server's UpgralInfo, or null both when the request fails and when the response
     * carries no data, so observers cannot tell those two cases apart.
     */
    val upgralLV = MutableLiveData<UpgralInfo>()
    val userSign = MutableLiveData<Boolean>()
    /**
     * Holds (succeeded, bytes written, total bytes); failure is always posted as (false, 0, 0),
     * while progress posts (true, cur, total), e.g. (true, 5120, 10240) halfway through a
     * 10240-byte file.
     */
    val downloadLV = MutableLiveData<Triple<Boolean, Long, Long>>()

    /**
     * Called from the IO coroutine or from the file writer's callback, so the write is launched on
     * the main dispatcher, because LiveData.setValue must run on the main thread.
     */
    fun handleError(e: Exception) {
        viewModelScope.launch(Dispatchers.Main) {
            downloadLV.value = Triple(false, 0L, 0L) // 通知下载失败
        }
        e.printStackTrace()
    }

    fun checkUpgral() {
        val currentVersionCode = AppUtils.getAppVersionCode()
        val currentVersionName = AppUtils.getAppVersionName()
        // Sends platform 1 together with the installed version code, so the server answers
        // relative to the running build.
        val params = mapOf("platform" to 1, "code" to currentVersionCode)
        Log.d(
            TAG,
            "checkUpgral request currentVersionCode=${currentVersionCode}, currentVersionName=${currentVersionName}, params=${params}"
        )
        retrofit<BaseResult<UpgralInfo>> {
            setApi(Net.create(LanmaApiService::class.java).getLatestVersion(params))
            onSuccess {
                val data = it.data
                Log.d(
                    TAG,
                    "checkUpgral success code=${it.code}, success=${it.success}, hasData=${data != null}, serverVersion=${data?.version}, forcedUpgrade=${data?.forcedUpgrade}, downloadAddress=${data?.downloadAddress}"
                )
                upgralLV.value = data
            }
            onFail { msg, errorCode ->
                Log.d(TAG, "checkUpgral fail errorCode=$errorCode, msg=$msg")
                upgralLV.value = null
            }
        }
    }

    /**
     * A null filePath returns before any LiveData write, so observers of downloadLV receive
     * neither progress nor a failure in that case.
     */
    fun downloadApk(apkUrl: String, filePath: String?) {
        if (filePath == null) return
        Log.d(TAG, "downloadApk start url=$apkUrl, filePath=$filePath")
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // execute() blocks until the response arrives, which is why this runs inside
                    // the IO coroutine rather than on the caller's thread.
                    val response = Net.create(CoreNetApi::class.java)
                        .downloadFile(apkUrl)
                        .execute()
                    Log.d(
                        TAG,
                        "downloadApk response code=${response.code()}, isSuccessful=${response.isSuccessful}, contentLength=${response.body()?.contentLength()}"
                    )
                    if (response.isSuccessful && response.body() != null) {
                        BobFileUtils.getInstance().saveResponseFile(
                            response.body()!!,
                            filePath,
                            object : FileWriteListener {
                                override fun onChange(curLength: Long, totalLength: Long) {
                                    // Only the callback where written bytes equal the total logs
                                    // the save, while every callback still posts progress below.
                                    if (curLength == totalLength) {
                                        Log.d(TAG, "downloadApk file saved filePath=$filePath, totalLength=$totalLength")
                                    }
                                    viewModelScope.launch(Dispatchers.Main) {
                                        downloadLV.value = Triple(true, curLength, totalLength)
                                    }
                                }

                                override fun onError(e: Exception) {
                                    handleError(e)
                                }

                            }
                        )
                    } else {
                        // An unsuccessful HTTP status or a missing body is wrapped in an exception
                        // so it takes the same failure path as a thrown error.
                        handleError(IOException("下载失败"))
                    }
                } catch (e: Exception) {
                    handleError(e)
                }
            }
    }

    fun getImUserSign(userId: String) {
        retrofit<BaseResult<Boolean>> {
            setApi(Net.create(LanmaApiService::class.java).getImUserSign(mapOf("userId" to userId)))
            // Success sets true without reading the Boolean in the response body, and any failure
            // sets false.
            onSuccess {
                userSign.value = true
            }
            onFail { msg, errorCode ->
                userSign.value = false
            }
        }
    }

}
