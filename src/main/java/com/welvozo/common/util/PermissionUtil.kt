/*
 * Runs runtime permission requests and reports each one to a single listener as success or
 * failure, carrying a caller's extra value through the asynchronous round trip. requestPermissions
 * answers at once when every permission is already held; otherwise it stores the extra under the
 * request code and asks the system. The host must forward its onRequestPermissionsResult here,
 * which reports the outcome with that extra and then removes it.
 */
package com.welvozo.common.util

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionUtil(private val onPermissionListener: OnPermissionListener?) {
    private val TAG = "PermissionUtil"
    /**
     * Keyed by request code, so a second pending request with the same code replaces the first
     * one's extra.
     */
    private val extras by lazy { HashMap<Int, Any?>() }
    fun requestPermissions(activity: Activity, requestCode: Int, extra: Any?, vararg permissions: String) {
        if (checkPermissions(activity, *permissions)) {
            onPermissionListener?.onSuccess(requestCode, extra)
        } else {
            extras[requestCode] = extra
            activity.requestPermissions(
                permissions,
                requestCode
            )
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // grantResults is indexed by position in permissions. An empty permissions array means the
        // request was cancelled and reports failure.
        val result = permissions.isNotEmpty() && permissions.indices.all { grantResults[it] == PackageManager.PERMISSION_GRANTED }
        val failPermissions = mutableListOf<String>()
        if (result) {
            onPermissionListener?.onSuccess(requestCode, extras[requestCode])
        } else {
            // Collects only the denied permissions so onFail can name them; this list is empty
            // when the request was cancelled.
            permissions.forEachIndexed { index, permission ->
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    failPermissions.add(permission)
                }
            }
            onPermissionListener?.onFail(requestCode, failPermissions, extras[requestCode])
        }
        // Removed after either outcome so the map holds only pending requests.
        extras.remove(requestCode)
    }

    /**
     * An empty permission list returns true, because no permission fails the check.
     */
    fun checkPermissions(activity: Activity, vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    interface OnPermissionListener {
        fun onSuccess(requestCode: Int, extras: Any?)
        fun onFail(requestCode: Int, failPermissions: List<String>, extras: Any?)
    }
}
