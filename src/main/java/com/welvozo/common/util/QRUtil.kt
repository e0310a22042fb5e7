/*
 * Turns a string into a QR code bitmap with ZXing by copying each cell of the encoded bit matrix
 * into a row-major pixel array. Callers share one lazily created instance.
 */
package com.welvozo.common.util

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import kotlin.LazyThreadSafetyMode

class QRUtil {
    companion object {
        /**
         * Built on first access; SYNCHRONIZED makes concurrent first calls share one object.
         */
        val instance: QRUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { QRUtil() }
        /**
         * Gives Java callers the shared instance as instanceOf().
         */
        @JvmName("instanceOf") fun getInstance() = instance
    }

    fun createQrCode(
        value: String,
        width: Int = ScreenUtil.dip2px(100f),
        height: Int = ScreenUtil.dip2px(100f)
    ): Bitmap? {
        try {
            val writer = QRCodeWriter()
            var hints = HashMap<EncodeHintType, Any>()
            hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
            // A zero margin asks for no quiet zone, so the code fills the bitmap edge to edge.
            hints[EncodeHintType.MARGIN] = "0"
            val bitMatrix = writer.encode(value, BarcodeFormat.QR_CODE, width, height, hints)
            val pixelAry = IntArray(width * height)
            // Row-major pixels: black for set modules, white otherwise
            for (y in 0..<height) {
                for (x in 0..<width) {
                    if (bitMatrix[x, y]) {
                        pixelAry[y * width + x] = -0x1000000
                    } else {
                        pixelAry[y * width + x] = -0x1
                    }
                }
            }
            var bitmap = Bitmap.createBitmap(pixelAry, width, height, Bitmap.Config.RGB_565)
            return bitmap
        } catch (e: Exception) {
            // Any encoding failure, such as empty content, is printed and the method returns null
            // instead of throwing.
            e.printStackTrace()
        }
        return null
    }
}
