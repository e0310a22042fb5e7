/*
 * Top-level Kotlin extension helpers used across the app for media type checks, bitmap
 * composition, device identifiers, string parsing, text countdowns and spans, list paging and
 * image preview. Most functions are independent and only read their receiver and arguments. The
 * exception is the countdown pair: showCountDown stores its coroutine in the file-level job, and
 * cancelCountDown cancels whatever job is stored there. Several extensions have a @JvmName twin
 * that takes the receiver as its first argument and delegates to the extension, giving Java
 * callers a distinct static name.
 */
package com.welvozo.common.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.tencent.qcloud.tuicore.TUICore
import com.welvozo.common.R
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.component.imageEngine.impl.GlideEngine2

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 是否是图片
 */
fun LocalMedia.isImage(): Boolean = mimeType.startsWith("image")

/**
 * 是否是视频
 */
fun LocalMedia.isVideo(): Boolean = mimeType.startsWith("video")

/**
 * 是否是语音
 */
fun LocalMedia.isAudio(): Boolean = mimeType.startsWith("audio")

/**
 * 合成九宫格图片
 */
fun Collection<String>.createGridPic(placeholderBit: Bitmap? = null): Bitmap? {
    // Loads up to nine bitmaps, then draws them onto a fixed 200x200 ARGB canvas with a hand-tuned
    // layout for each count from 1 to 9. Any exception thrown while loading or drawing is
    // swallowed, and the function returns null.
    try {
        val list = ArrayList<Bitmap>()
        for (item in this) {
            // Empty strings are never loaded, and a load that throws becomes null. Either way the
            // placeholder is added in their place if one was given; otherwise the item is dropped
            // and the grid gets fewer cells.
            val itemBit = item.takeIf { it.isNotEmpty() }?.let {
                try {
                    GlideEngine.loadBitmap(it, 60)
                } catch (e: Exception) {
                    null
                }
            }
            if (itemBit == null) {
                placeholderBit?.let {
                    list.add(it)
                }
            } else {
                list.add(itemBit)
            }
            // Stops once nine bitmaps are collected, so the when below only ever sees counts 1 to
            // 9.
            if (list.size >= 9) {
                break
            }
        }

        val count = list.size
        // Returns null when nothing was collected, for example an empty collection, or all loads
        // failing with no placeholder.
        if (count < 1) {
            return null
        }
        val PIC_W = 200
        val PIC_H = 200
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val canvasBitmap = Bitmap.createBitmap(PIC_W, PIC_H, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(canvasBitmap)
        when (count) {
            // A single image is drawn into the 100x100 square inset 50px from every edge, so it is
            // centred.
            1 -> {
                // 偏移偏移
                val pinyi = 50
                val dst = Rect()
                dst.set(0 + pinyi, 0 + pinyi, PIC_W - pinyi, PIC_H - pinyi)
                canvas.drawBitmap(list[0], null, dst, paint)
            }

            // The gap is 200 - 2*95 = 10. Both tiles span y 52..147, which centres them
            // vertically. The first spans x 0..95 and the second x 105..200.
            2 -> {
                val width = 95
                val pinyi = PIC_W - width * 2
                val dst = Rect()
                var w = 0
                val h = 95
                // 第1张
                dst.set(0, (PIC_H - h) / 2, w + width, (PIC_H + h) / 2)
                canvas.drawBitmap(list[0],
                    null,
                    dst,
                    paint)
                w += width + pinyi
                dst.set(w, (PIC_H - h) / 2, w + width, (PIC_H + h) / 2)
                canvas.drawBitmap(list[1],
                    null,
                    dst,
                    paint)
            }

            // The first tile sits centred on top at x 52..147, y 0..95. The other two fill the
            // bottom row at y 105..200, at x 0 and x 105, separated by the same 10px gap.
            3 -> {
                val width = 95
                val pinyi = PIC_W - width * 2
                val dst = Rect()
                var w: Int
                var h: Int

                // 第1张
                w = (PIC_W - width) / 2
                h = 0
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[0],
                    null,
                    dst,
                    paint)
                // 第2张
                w = 0
                h += width + pinyi
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[1],
                    null,
                    dst,
                    paint)
                // 第3张
                w += width + pinyi
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[2],
                    null,
                    dst,
                    paint)
            }

            // The four 95px tiles sit in the corners, at offsets 0 and 200 - 95 = 105 on each
            // axis, leaving a 10px cross-shaped gap.
            4 -> {
                val width = 95
                val dst = Rect()
                var w: Int
                var h: Int

                // 第1张
                w = 0
                h = 0
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[0],
                    null,
                    dst,
                    paint)
                // 第2张
                w = PIC_W - width
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[1],
                    null,
                    dst,
                    paint)
                // 第3张
                w = 0
                h = PIC_H - width
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[2],
                    null,
                    dst,
                    paint)
                // 第4张
                w = PIC_W - width
                h = PIC_H - width
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[3],
                    null,
                    dst,
                    paint)
            }

            // The tiles are 60px. Two sit in the top row at x 35 and 105 (y 35..95), which centres
            // them. Three fill the second row at y 105..165, at x 0, 70 and 140.
            5 -> {
                val width = 60
                val dst = Rect()
                var w: Int
                var h: Int

                // 第1张
                w = 35
                h = 35
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[0],
                    null,
                    dst,
                    paint)
                // 第2张
                w = 105
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[1],
                    null,
                    dst,
                    paint)
                // 第3张
                h = 105
                dst.set(0, h, width, h + width)
                canvas.drawBitmap(list[2],
                    null,
                    dst,
                    paint)
                // 第4张
                w = 70
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[3],
                    null,
                    dst,
                    paint)
                // 第5张
                w = 140
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[4],
                    null,
                    dst,
                    paint)
            }

            // The tiles form two rows of three at y 35 and y 105, which centres the block
            // vertically. Each row uses x 0, 70 and 140.
            6 -> {
                val width = 60
                val dst = Rect()
                var w: Int
                var h = 35

                // 第1张
                w = 0
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[0],
                    null,
                    dst,
                    paint)
                // 第2张
                w = 70
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[1],
                    null,
                    dst,
                    paint)
                // 第3张
                w = 140
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[2],
                    null,
                    dst,
                    paint)
                // 第4张
                w = 0
                h = 105
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[3],
                    null,
                    dst,
                    paint)
                // 第5张
                w = 70
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[4],
                    null,
                    dst,
                    paint)
                // 第6张
                w = 140
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[5],
                    null,
                    dst,
                    paint)
            }

            // Here pinyi = (200 - 180) / 2 = 10, so columns fall at 0, 70 and 140. One tile is
            // centred on top at x 70, and the next two rows start at y 70 and y 140 because of the
            // +10 row gap.
            7 -> {
                val width = 60
                val pinyi = (PIC_W - width * 3) / 2
                val dst = Rect()
                var w: Int
                var h: Int

                // 第1张
                w = 70
                h = 0
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[0],
                    null,
                    dst,
                    paint)
                // 第2张
                w = 0
                h += width + 10
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[1],
                    null,
                    dst,
                    paint)
                // 第3张
                w += width + pinyi
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[2],
                    null,
                    dst,
                    paint)
                // 第4张
                w += width + pinyi
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[3],
                    null,
                    dst,
                    paint)
                // 第5张
                w = 0
                h += width + 10
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[4],
                    null,
                    dst,
                    paint)
                // 第6张
                w += width + pinyi
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[5],
                    null,
                    dst,
                    paint)
                // 第7张
                w += width + pinyi
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[6],
                    null,
                    dst,
                    paint)
            }

            // The top row holds two tiles at x 35 and 105, centred. The remaining six fill full
            // rows at y 70 and y 140, using the same 70px column step as the 7-tile case.
            8 -> {
                val width = 60
                val pinyi = (PIC_W - width * 3) / 2
                val dst = Rect()
                var w: Int
                var h: Int

                // 第1张
                w = 35
                h = 0
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[0],
                    null,
                    dst,
                    paint)
                // 第2张
                w += width + pinyi
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[1],
                    null,
                    dst,
                    paint)
                // 第3张
                w = 0
                h += width + 10
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[2],
                    null,
                    dst,
                    paint)
                // 第4张
                w += width + pinyi
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[3],
                    null,
                    dst,
                    paint)
                // 第5张
                w += width + pinyi
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[4],
                    null,
                    dst,
                    paint)
                // 第6张
                w = 0
                h += width + 10
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[5],
                    null,
                    dst,
                    paint)
                // 第7张
                w += width + pinyi
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[6],
                    null,
                    dst,
                    paint)
                // 第8张
                w += width + pinyi
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[7],
                    null,
                    dst,
                    paint)
            }

            // This is a full 3x3 grid. Columns and rows each start at 0, 70 and 140, so every 60px
            // tile is separated by 10px.
            9 -> {
                val width = 60
                val pinyi = (PIC_W - width * 3) / 2
                val dst = Rect()
                var w: Int
                var h: Int

                // 第1张
                w = 0
                h = 0
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[0],
                    null,
                    dst,
                    paint)
                // 第2张
                w += width + pinyi
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[1],
                    null,
                    dst,
                    paint)
                // 第3张
                w += width + pinyi
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[2],
                    null,
                    dst,
                    paint)
                // 第4张
                w = 0
                h += width + 10
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[3],
                    null,
                    dst,
                    paint)
                // 第5张
                w += width + pinyi
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[4],
                    null,
                    dst,
                    paint)
                // 第6张
                w += width + pinyi
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[5],
                    null,
                    dst,
                    paint)
                // 第7张
                w = 0
                h += width + 10
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[6],
                    null,
                    dst,
                    paint)
                // 第8张
                w += width + pinyi
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[7],
                    null,
                    dst,
                    paint)
                // 第9张
                w += width + pinyi
                dst.set(w, h, w + width, h + width)
                canvas.drawBitmap(list[8],
                    null,
                    dst,
                    paint)
            }
        }
        return canvasBitmap
    } catch (e: Exception) {
    }
    return null
}

/**
 * The receiver Int is used as the fill colour. The result is a size x size filled circle with a
 * white ring that is 2dp wide.
 */
fun Int.createOvalBitmap(size: Int): Bitmap {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.color = this
    val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    canvas.drawOval(0f, 0f, size.toFloat(), size.toFloat(), paint)

    paint.style = Paint.Style.STROKE
    paint.strokeWidth = ScreenUtil.dip2px(2f).toFloat()
    paint.color = Color.WHITE
    // A stroke is centred on its path, so the ring's oval is inset by half the stroke width to
    // keep it inside the bitmap. For example, a 4px stroke is drawn on an oval inset by 2px and
    // reaches exactly to the edge.
    val polish = paint.strokeWidth / 2
    canvas.drawOval(polish, polish, size - polish, size - polish, paint)
    canvas.save()
    return output
}

/**
 * Tries sources in order and takes the first non-empty one: the IMEI (API 26 and up), then the
 * telephony deviceId, then the ANDROID_ID setting, then a value saved in AppSPUtils. If all are
 * empty, a random UUID is generated and saved, so later calls return the same value.
 */
@SuppressLint("MissingPermission", "HardwareIds")
fun Context.getDeviceId(): String {
    var deviceId: String? = null
    try {
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            deviceId = telephonyManager.imei
        }
        if (deviceId.isNullOrEmpty()) {
            deviceId = telephonyManager.deviceId
        }
    } catch (e: Exception) {
        // Any exception from the telephony calls is printed and ignored, so the fallbacks below
        // still run.
        e.printStackTrace()
    }
    if (deviceId.isNullOrEmpty()) {
        deviceId = Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID)
    }
    if (deviceId.isNullOrEmpty()) {
        deviceId = AppSPUtils.getInstance().getString("deviceId")
        if (deviceId.isNullOrEmpty()) {
            deviceId = UUID.randomUUID().toString()
            AppSPUtils.getInstance().put("deviceId", deviceId)
        }
    }
    // deviceId cannot be empty here, because the last branch always assigns a UUID.
    return deviceId!!
}

/**
 * Asks each MacUtil source in turn. A null, empty or "02:00:00:00:00:00" result counts as missing
 * and moves on to the next source.
 */
fun Context.getMacAddress(): String {
    var mac: String? = MacUtil.getMacBusybox()
    if (mac.isNullOrEmpty() || mac == "02:00:00:00:00:00") {
        mac = MacUtil.getMacWIFI(this)
    }
    if (mac.isNullOrEmpty() || mac == "02:00:00:00:00:00") {
        mac = MacUtil.getMacCAT()
    }
    if (mac.isNullOrEmpty() || mac == "02:00:00:00:00:00") {
        mac = MacUtil.getMacNET()
    }
    // If every source came back empty, the function returns "02:00:00:00:00:00" instead of an
    // empty string.
    return if (mac.isNullOrEmpty()) "02:00:00:00:00:00" else mac
}

/**
 * 获取字符串限制字节长度的内容
 */
fun String.getMaxByteStr(maxCount: Int): String {
    // Drops one UTF-16 char from the end and re-measures the UTF-8 bytes until the text fits. For
    // example, "你好a" is 7 bytes; with maxCount 6 the result is "你好", and with maxCount 3 it is
    // "你".
    var msg = this
    while (true) {
        val byteCount = msg.toByteArray(Charsets.UTF_8).size
        if (byteCount <= maxCount) {
            return msg
        }
        msg = msg.substring(0, msg.length - 1)
    }
}

/**
 * 获取图片url宽高比
 */
fun String.getUrlPicRation(): String {
    // Parses the query string into a map and builds a ratio from width and height. For
    // width=300&height=200 the result is "H,1.5". Anything that cannot produce two positive values
    // falls through to "1:1".
    try {
        val list = this.split("?")
        val url = list[0]
        val paramStr = list.getOrNull(1)
        val tempList = paramStr?.split("&") ?: emptyList()

        val params = LinkedHashMap<String, String>()
        for (i in tempList.indices) {
            val str = tempList[i]
            val split = str.split("=")
            // Only pairs with exactly one "=" are kept. Repeated keys keep the last value because
            // of map assignment order.
            if (split.size == 2) {
                params[split[0]] = split[1]
            }
        }
        var _w = params["width"]?.toIntOrNull()
        var _h = params["height"]?.toIntOrNull()
        // When either width or height is zero, originalWidth and originalHeight replace them where
        // present; keys that are absent keep the earlier value.
        if (_w == 0 || _h == 0) {
            _w = params["originalWidth"]?.toIntOrNull() ?: _w
            _h = params["originalHeight"]?.toIntOrNull() ?: _h
        }
        if (_w != null && _h != null && _w > 0 && _h > 0) {
            val w: Number = _w
            val h: Number = _h
            return "H," + w.toFloat() / h.toInt()
        } else if (_w != null && _w == 0 && _h != null) {
            val h: Number = _h
        }
    } catch (e: Exception) {

    }
    return "1:1"
}

/**
 * 修改资源隐藏显示
 */
fun View.visibilty(visibilty: Boolean) {
    // false maps to GONE rather than INVISIBLE, so the view also gives up its layout space.
    visibility = if (visibilty) View.VISIBLE else View.GONE
}

@JvmName("visibiltyOf") fun visibilty(view: View, visibilty: Boolean) = view.visibilty(visibilty)

/**
 * 是手机号
 */
fun String.isPhoneNum(): Boolean = this.length == 11

@JvmName("isPhoneNumOf") fun isPhoneNum(str: String) = str.isPhoneNum()

/**
 * Holds a single job shared by the whole process. Each showCountDown call overwrites it, so
 * cancelCountDown stops only the most recently started countdown, whichever TextView it runs on.
 */
private var job: Job? = null

/**
 * 显示文字倒计时
 * @param duration 倒计时总时长
 * @param step 倒计时步长
 */
fun TextView.showCountDown(duration: Long,
                           step: Long = 1000,
                           isTimingEnable: Boolean = false,
                           @ColorInt timingTextColor: Int? = null) {
    // The step is subtracted before the first display, so with duration 60000 and step 1000 the
    // first text shown is "59s". The loop ends after restoring the original text at zero. The
    // label always divides by 1000, whatever the step is.
    var totalTime = duration
    val defaultText = text
    val defaultTextColor = currentTextColor
    // The loop runs in GlobalScope, not tied to any lifecycle. Every view change is switched onto
    // Dispatchers.Main.
    job = GlobalScope.launch {
        while (totalTime > 0) {
            totalTime -= step
            if (totalTime <= 0) {
                withContext(Dispatchers.Main) {
                    // Finishing always re-enables the view, and restores the text and colour
                    // captured when the countdown started.
                    isEnabled = true
                    text = defaultText
                    setTextColor(defaultTextColor)
                }
            } else {
                withContext(Dispatchers.Main) {
                    text = (totalTime / 1000).toString() + "s"
                    // While counting, the view's enabled state is isTimingEnable, so by default it
                    // cannot be clicked. The colour changes only if a timing colour was passed.
                    isEnabled = isTimingEnable
                    timingTextColor?.let {
                        setTextColor(timingTextColor)
                    }
                }
                delay(step)
            }
        }
    }
}

fun TextView.cancelCountDown() {
    job?.cancel()
}

/**
 * 显示不同颜色的字体
 * array 不同颜色范围 color 颜色 clickSpan 点击事件
 */
fun TextView.showDiffColorText(str: String, @ColorInt color: Int, array: Array<Pair<IntRange, ClickableSpan?>>): SpannableStringBuilder {
    val builder = SpannableStringBuilder(str)
    array.forEachIndexed { _, pair ->
        builder.setSpan(ForegroundColorSpan(color),
            pair.first.first, pair.first.last,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        pair.second?.let {
            // LinkMovementMethod is needed for ClickableSpan clicks to reach the span. A
            // transparent highlight hides the press background. Both are set only when at least
            // one span is clickable.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            builder.setSpan(it,
                pair.first.first, pair.first.last,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    text = builder
    return builder
}

@JvmName("showDiffColorTextOf") fun showDiffColorText(textView: TextView, str: String, @ColorInt color: Int, array: Array<Pair<IntRange, ClickableSpan?>>) = textView.showDiffColorText(str, color, array)

/**
 * 转换为http地址
 */
fun String.toHttpStr(): String {
    if (!this.startsWith("http")) {
        return "https:$this"
    }
    return this
}

@JvmName("toHttpStrOf") fun toHttpStr(str: String) = str.toHttpStr()

/**
 * 是否能去好友详情页
 */
fun String.canToFriendDetail(): Boolean {
    // Returns false for exactly "0", or for any id starting with "c" or "C" (ignoreCase is true);
    // every other id returns true.
    return !(this == "0" || this.startsWith("c", true))
}

@JvmName("canToFriendDetailOf") fun canToFriendDetail(id: String) = id.canToFriendDetail()

/**
 * 显示充值弹窗
 */
fun Context.showRechargeDialog(msg: String) {
    // Shows a cancellable dialog that closes on an outside tap and is 0.75 of the width. Its
    // positive button opens the activity named "ApplicationCionActivity" through TUICore, and its
    // negative button only dismisses.
    TUIKitDialog(this).builder()
        .setCancelable(true)
        .setCancelOutside(true)
        .setTitle("通知")
        .setDialogWidth(0.75f)
        .setContent(msg)
        .setPositiveButton("去充值") {
            TUICore.startActivity(this, "ApplicationCionActivity", null)
        }
        .setNegativeButton(getString(R.string.cancel), null)
        .show()
}

/**
 * Adds a scroll listener without removing any older one, so calling this twice runs block twice
 * per trigger.
 */
fun RecyclerView.addLoadMoreListener(block: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Checks only when scrolling settles to idle, which limits the check to once per fling
            // or drag rather than on every scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Returns quietly when there is no layout manager. Only LinearLayoutManager and
                // its subclasses, such as GridLayoutManager, are handled.
                when (val layoutManager = layoutManager ?: return) {
                    is LinearLayoutManager -> {
                        val lastVisibleItemPosition =
                            layoutManager.findLastCompletelyVisibleItemPosition()
                        val itemCount = adapter?.itemCount
                        // Fires when the last fully visible position is the final item. With an
                        // empty adapter, itemCount - 1 is -1, which equals the NO_POSITION result,
                        // so block also fires.
                        if (itemCount != null && lastVisibleItemPosition == itemCount - 1) {
                            block()
                        }
                    }
                }
            }
        }
    })
}

/**
 * 开启路径图片预览
 *
 * @param dataList
 * @param curPosition
 */
fun Activity.startPreview(dataList: List<String>, curPosition: Int) {
    // Wraps each string into a LocalMedia that has only its path set, then reuses the LocalMedia
    // overload.
    val list = ArrayList<LocalMedia>()
    dataList.forEach {
        val media = LocalMedia()
        media.path = it
        list.add(media)
    }
    startPreview(list, curPosition)
}

/**
 * 开启媒体图片预览
 *
 * @param dataList
 * @param curPosition
 */
fun Activity.startPreview(dataList: ArrayList<LocalMedia>, curPosition: Int) {
    // Opens the PictureSelector preview at curPosition using GlideEngine2 for loading. The
    // listener does nothing on delete and returns false for long-press download without handling
    // it.
    PictureSelector.create(this)
        .openPreview()
        .setImageEngine(GlideEngine2.createGlideEngine())
        .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
            override fun onPreviewDelete(position: Int) {
            }

            override fun onLongPressDownload(context: Context?, media: LocalMedia?): Boolean {
                return false
            }
        })
        .startActivityPreview(curPosition, false, dataList)
}

/**
 * The context must be an Activity; any other Context makes the cast throw ClassCastException.
 */
@JvmName("startPreviewOf") fun startPreview(context: Context, dataList: ArrayList<LocalMedia>, curPosition: Int) = (context as Activity).startPreview(dataList, curPosition)
