/*
 * Gathers independent ways to read a device hardware address as text: parsing busybox ifconfig
 * output, reading sysfs address files (wlan0, then eth0), scanning network interfaces for wlan0,
 * and querying WifiManager. The methods share no state and need no call order; getMacCAT uses the
 * load helpers for its fallback.
 */
package com.welvozo.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import java.io.BufferedReader
import java.io.FileReader
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.io.Reader
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

object MacUtil {
    //使用命令：busybox ifconfig查看地址
    fun getMacBusybox(): String? {
        val result = execCmd("busybox ifconfig", "HWaddr") ?: return "error"
        var mac = result
        // Keeps the text after "HWaddr" minus its last character, e.g. "x HWaddr ab\n" gives "
        // ab"; text without the keyword is returned as is.
        if (mac.isNotEmpty() && mac.contains("HWaddr")) {
            mac = mac.substring(mac.indexOf("HWaddr") + 6, mac.length - 1)
        }
        return mac
    }


    //从文件中读取mac地址：cat /sys/class/net/wlan0/address，读取失败时改读 eth0 的 address 文件
    fun getMacCAT(): String? {
        val result = try {
            val input = LineNumberReader(
                InputStreamReader(
                    Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ").inputStream
                )
            )
            // A null first line throws here and, like any other failure, yields the empty result.
            input.readLine().trim()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        if (result.isNullOrEmpty()) {
            return try {
                // Keeps 17 characters, six hex pairs plus five colons, which drops any trailing
                // newline; a shorter file throws and the empty result is returned.
                loadFileAsString("/sys/class/net/eth0/address").uppercase(Locale.getDefault()).substring(0, 17)
            } catch (e: Exception) {
                e.printStackTrace()
                result
            }
        }
        return result
    }



    //取 wlan0 网络接口的硬件地址
    fun getMacNET(): String {
        try {
            val all: List<NetworkInterface> =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                if (!nif.name.equals("wlan0", ignoreCase = true)) continue
                // Only the first interface named wlan0 counts; if it has no hardware address the
                // result is empty, not the fixed fallback below.
                val macBytes = nif.hardwareAddress ?: return ""
                val res1 = StringBuilder()
                for (b in macBytes) {
                    // Formatter treats a negative Byte as unsigned, so -1 becomes "FF:"; the
                    // trailing colon is removed below.
                    res1.append(String.format("%02X:", b))
                }
                if (res1.isNotEmpty()) {
                    res1.deleteCharAt(res1.length - 1)
                }
                return res1.toString()
            }
        } catch (ex: Exception) {
        }
        return "02:00:00:00:00:00"
    }

    @SuppressLint("HardwareIds")
    fun getMacWIFI(context: Context): String? {
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wInfo = wifiManager.connectionInfo
        return wInfo.macAddress
    }

    private fun execCmd(cmdLine: String, keyWord: String): String? {
        try {
            val macResult = Runtime.getRuntime().exec(cmdLine)
            val inputStreamReader = InputStreamReader(macResult.inputStream)
            BufferedReader(inputStreamReader)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    @Throws(Exception::class)
    fun loadFileAsString(fileName: String?): String {
        val reader = FileReader(fileName)
        val text = loadReaderAsString(reader)
        reader.close()

        return text
    }

    @Throws(Exception::class)
    fun loadReaderAsString(reader: Reader): String {
        val builder = StringBuilder()
        val buffer = CharArray(4096)
        var readLength = reader.read(buffer)

        // Loops until read returns -1, appending only the chars each read actually filled.
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength)
            readLength = reader.read(buffer)
        }

        return builder.toString()
    }


}
