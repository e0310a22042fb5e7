/*
 * Holds one request's Call together with its success, failure, completion and toast-suppression
 * callbacks. The builder methods fill it inside the retrofit block, and the retrofit extension
 * reads it. clean() nulls every callback after a cancelled request.
 */
package com.welvozo.common.util.net

import retrofit2.Call

class RetrofitDSL<T> {

    var api: Call<T>? = null

    /**
     * The property api already generates a setApi(Call) on the JVM, so this method needs a
     * distinct JVM name.
     */
    @JvmName("setApiCall") fun setApi(call: Call<T>?) { api = call }

    internal var onSuccess: ((result: T) -> Unit)? = null
    internal var onFail: ((msg: String, code: Int) -> Unit)? = null
    internal var onComplete: (() -> Unit)? = null
    internal var hideErrorToast: (() -> Boolean)? = null

    fun onSuccess(block: (result: T) -> Unit) {
        onSuccess = block
    }

    fun onFail(block: (msg: String, code: Int) -> Unit) {
        onFail = block
    }

    /**
     * Adapts a no-argument block by ignoring msg and code. Whichever onFail overload is called
     * last wins.
     */
    fun onFail(block: () -> Unit) { onFail = { _, _ -> block() } }

    fun onComplete(block: () -> Unit) {
        onComplete = block
    }

    fun hideErrorToast(block: () -> Boolean) {
        hideErrorToast = block
    }

    /**
     * Leaves api in place and clears only the callbacks.
     */
    internal fun clean(){
        onSuccess = null
        onComplete = null
        onFail = null
        hideErrorToast = null
    }

}
