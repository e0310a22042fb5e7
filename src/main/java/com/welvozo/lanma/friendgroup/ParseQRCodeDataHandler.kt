/*
 * Acts on decoded QR text: any non-null text, even an empty string, goes to QRCodeUtil.handleQR,
 * while null shows a short failure toast. The network handler calls it on the main thread.
 */
package com.welvozo.lanma.friendgroup

import android.content.Context
import com.welvozo.common.util.QRCodeUtil
import com.welvozo.common.util.ToastUtil
import kotlinx.coroutines.CoroutineScope

internal class ParseQRCodeDataHandler(
    private val data: String?,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    
    override suspend fun invoke(scope: CoroutineScope) {
        if (null != data) {
            QRCodeUtil.handleQR(data, context)
        } else {
            ToastUtil.toastShortMessage("二维码解析失败")
        }
    }
}
