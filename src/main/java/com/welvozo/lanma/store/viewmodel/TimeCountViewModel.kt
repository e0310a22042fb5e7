/*
 * Counts down from a start timestamp to an end timestamp and publishes the remaining time once per
 * second as text through waitPayTimeLV. When the count reaches the end, it publishes null. The
 * loop runs in viewModelScope, so clearing the ViewModel stops it.
 */
package com.welvozo.lanma.store.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimeCountViewModel : ViewModel() {

    //待支付  剩余时间倒计时
    val waitPayTimeLV = MutableLiveData<String>()


    @SuppressLint("SimpleDateFormat")
    fun startCountDownPayTimer(currentTime: String, endTime: String) {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Both strings must match the pattern; otherwise parse throws ParseException on the
        // calling thread before anything is launched.
        var curr = sdf.parse(currentTime).time
        val end = sdf.parse(endTime).time
        viewModelScope.launch(Dispatchers.IO) {
            //执行IO操作
            while (curr < end) {
                var msecond = (end - curr) / 1000
                val buffer = StringBuffer()
                // 计算差多少小时
                if (msecond >= 3600) {
                    buffer.append(String.format("%02d", msecond / 3600))
                    msecond %= 3600
                }
                if (buffer.isNotEmpty()) {
                    buffer.append(":")
                }
                // 布置分钟
                if (msecond >= 60) {
                    buffer.append(String.format("%02d", msecond / 60))
                    msecond %= 60
                } else {
                    buffer.append("00")
                }
                buffer.append(":")
                //写入秒
                buffer.append(String.format("%02d", msecond))
                withContext(Dispatchers.Main) {
                    //执行主线程操作
                    waitPayTimeLV.value = buffer.toString()
                }
                //延迟一秒
                delay(1000)
                // The clock advances by a fixed 1000 ms per tick and does not reread the real
                // time. If currentTime is not before endTime, the loop is skipped and null is
                // posted at once.
                curr += 1000
            }

            withContext(Dispatchers.Main) {
                //倒计时完成后置空
                waitPayTimeLV.value = null
            }
        }

    }

}
