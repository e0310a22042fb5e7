/*
 * Opens ScanActivity's album QR picker once the permission prompt grants access, and a denial does
 * nothing.
 */
package com.welvozo.lanma.san

import com.welvozo.common.util.PermissionHelper

class AlbumPermissionCallback(private val activity: ScanActivity) : PermissionHelper.PermissionCallback {
    override fun onGranted() {
        activity.openAlbumForQRCode()
    }

    override fun onDenied() {}
}
