package com.welvozo.common.util

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.welvozo.common.R

/**
 * Explains why a permission group is needed before the caller asks the system for it. When the
 * group is already granted, onGranted runs at once; otherwise a dialog shows the reason, and
 * its buttons answer onGranted or onDenied. type: 2 camera, 3 photos and media, 4 location.
 */
object PermissionHelper {

    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    @JvmStatic
    fun requestPermission(context: Context?, message: String, type: Int, callback: PermissionCallback) {
        requestPermission(context, null, message, type, callback)
    }

    @JvmStatic
    fun requestPermission(
        context: Context?,
        title: String?,
        message: String,
        type: Int,
        callback: PermissionCallback
    ) {
        if (context == null) {
            callback.onDenied()
            return
        }
        val permissions = permissionsOf(type)
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            callback.onGranted()
            return
        }
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setNegativeButton(R.string.cancel) { _, _ -> callback.onDenied() }
            .setPositiveButton(R.string.sure) { _, _ -> callback.onGranted() }
            .show()
    }

    private fun permissionsOf(type: Int): List<String> = when (type) {
        2 -> listOf(Manifest.permission.CAMERA)
        3 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        4 -> listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        else -> emptyList()
    }
}
