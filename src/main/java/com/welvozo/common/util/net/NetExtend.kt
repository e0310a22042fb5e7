/*
 * Runs one Retrofit Call from a ViewModel and sends its outcome to the callbacks set in a
 * RetrofitDSL block. The block is applied inside a viewModelScope coroutine on Main. The blocking
 * execute() runs in an IO async, and the Main side awaits it. It then sends the response to
 * onSuccess, or reports it through NetError.handleNetError and onFail. onComplete follows
 * whichever branch ran. If the async is cancelled, the call is cancelled and the DSL's callbacks
 * are cleared.
 */
package com.welvozo.common.util.net

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PageDataResult
import java.net.ConnectException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * description: 网络请求扩展
 */

@JvmName("retrofitOf") fun <T> retrofit(viewModel: ViewModel, dsl: RetrofitDSL<T>.() -> Unit) = viewModel.retrofit(dsl)

/**
 * Does nothing when the DSL block leaves api null, and in that case onComplete is not called
 * either.
 */
fun <T> ViewModel.retrofit(dsl: RetrofitDSL<T>.() -> Unit) {

    viewModelScope.launch(Dispatchers.Main) {
        val retrofitDSL = RetrofitDSL<T>().apply(dsl)
        val api = retrofitDSL.api
        var isExceptionHandled = false
        if (api != null) {

            val deferred: Deferred<Response<T>?> =
                viewModelScope.async(Dispatchers.IO) {
                    try {
                        // Other exceptions reach this catch too, but they only return null without
                        // setting the flag. They are then reported below as the generic network
                        // error.
                        api.execute()
                    }catch (e: Exception){
                        when(e){
                            is ConnectException -> {
                                // Switches back to Main so that UI code inside onFail runs on the
                                // main thread rather than on the IO worker.
                                withContext(Dispatchers.Main) {
                                    NetError.handleNetError("无法连接服务器", -4, null)
                                    retrofitDSL.onFail?.invoke(
                                        "无法连接服务器",
                                        NetCode.ERROR_CODE_CONNECTION
                                    )
                                }
                                // Marks that onFail already ran, so the Main side skips the
                                // null-response branch and only calls onComplete.
                                isExceptionHandled = true
                            }
                            is JsonSyntaxException -> {
                                withContext(Dispatchers.Main) {
                                    NetError.handleNetError("数据解析异常，请检查接口返回数据格式", NetCode.ERROR_CODE_REQUEST, null)
                                    retrofitDSL.onFail?.invoke(
                                        "数据解析异常，请检查接口返回数据格式",
                                        NetCode.ERROR_CODE_REQUEST
                                    )
                                }
                                isExceptionHandled = true
                            }
                        }
                        null
                    }
                }

            //协程退出时，执行的操作
            deferred.invokeOnCompletion {

                //离开并发作用域后进行清理操作
                if(deferred.isCancelled){
                    // Runs only when the deferred was cancelled, for example when viewModelScope
                    // is cleared. It stops the HTTP call and drops the callbacks; a normal
                    // completion leaves them set.
                    api.cancel()
                    retrofitDSL.clean()
                }

            }

            val response = deferred.await()
            if(isExceptionHandled){
                retrofitDSL.onComplete?.invoke()
                return@launch
            }

            if (response == null) {

                NetError.handleNetError("网络异常,请检查网络后重试", NetCode.ERROR_CODE_REQUEST, null)
                retrofitDSL.onFail?.invoke("网络异常,请检查网络后重试", NetCode.ERROR_CODE_REQUEST)

            } else if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {

                    // Only these two wrapper types have their code checked. Any other body type
                    // goes straight to onSuccess.
                    when (body) {
                        is BaseResult<*> -> {
                            if (body.code == NetCode.ERROR_CODE_OK) {
                                retrofitDSL.onSuccess?.invoke(body)
                            } else {

                                // If msg is null, handleNetError gets "" but onFail gets "服务器异常".
                                // The last argument is false only when hideErrorToast exists and
                                // returns true.
                                NetError.handleNetError(
                                    body.msg ?: "", body.code, null, retrofitDSL.hideErrorToast?.invoke() != true
                                )
                                retrofitDSL.onFail?.invoke(
                                    body.msg ?: "服务器异常",
                                    body.code
                                )
                            }
                        }
                        is PageDataResult<*> -> {
                            if (body.code == NetCode.ERROR_CODE_OK) {
                                retrofitDSL.onSuccess?.invoke(body)
                            } else {

                                NetError.handleNetError(
                                    body.msg ?: "",
                                    body.code,
                                    null, retrofitDSL.hideErrorToast?.invoke() != true
                                )
                                retrofitDSL.onFail?.invoke(
                                    body.msg ?: "服务器异常",
                                    body.code
                                )
                            }
                        }
                        else -> {
                            retrofitDSL.onSuccess?.invoke(body)
                        }
                    }
                } else {
                    NetError.handleNetError("响应数据异常", NetCode.ERROR_CODE_NO_BODY, null)
                    retrofitDSL.onFail?.invoke("响应数据异常", NetCode.ERROR_CODE_NO_BODY)
                }
            } else {
                // 错误体只能读取一次，保存下来供 onFail 使用
                var errorBodyString: String? = null
                when (val errorBody = response.errorBody()) {
                    null -> {
                        NetError.handleNetError("未知错误", response.code(), null)
                    }
                    else -> {
                        try {
                            // string() consumes the body stream, which is why the text is kept for
                            // onFail below.
                            val string = errorBody.string()
                            errorBodyString = string
                            val bean = Gson().fromJson<BaseResult<Any?>>(
                                string,
                                BaseResult::class.java
                            )
                            // Gson returns null for empty input, so an empty error body reaches
                            // this branch and is reported as "返回数据异常".
                            if (bean == null) {
                                val errorStr = string.ifEmpty { "返回数据异常" }
                                NetError.handleNetError(errorStr, response.code(), null)
                            } else {

                                // Uses the parsed code and passes the parsed bean, whereas the
                                // other failure paths pass null.
                                NetError.handleNetError(bean.msg ?: "", bean.code, bean)
                                //网络异常
                            }
                        } catch (e: Exception) {

                            //数据解析异常
                            e.printStackTrace()
                            // Error bodies that are not valid JSON for BaseResult end up here with
                            // code -4.
                            NetError.handleNetError(
                                "返回数据异常",
                                -4,
                                null
                            )
                        }
                    }
                }
                // onFail gets the raw error body text and the HTTP status, not the parsed msg or
                // code. The text is "" when no body could be read.
                retrofitDSL.onFail?.invoke(
                    errorBodyString ?: "",
                    response.code()
                )
            }

            // Reached after every response branch above, success or failure.
            retrofitDSL.onComplete?.invoke()
        }
    }
}
