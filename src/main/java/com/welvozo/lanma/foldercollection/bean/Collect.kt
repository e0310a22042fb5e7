/*
 * Holds one collected item whose content string is JSON and turns it, on request, into a file,
 * sound or location object. Each of those getters parses content with Gson on its first read and
 * caches the result, so later reads reuse it. A JsonSyntaxException is only printed and leaves the
 * cache null, so the next read parses again. dataTime reads createTime as a number.
 */
package com.welvozo.lanma.foldercollection.bean

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.tencent.qcloud.tuikit.tuichat.bean.MapLocation
import com.tencent.qcloud.tuikit.tuichat.bean.message.FileMessageBean
import java.io.Serializable

data class Collect(
        val collectFolderId: Long,
        val content: String,
        val createTime: String,
        val delFlag: Int,
        val id: String,
        val type: Int,
        /**
         * 备注
         */
        var remark: String,
        var rank:Int,
        val videoCover:String?
) : Serializable {
    /**
     * 本地文件路径
     */
    var localFilePath:String? = null
    /**
     * 本地视频缩览图路径
     */
    var localVidelThumPath:String? = null

    /**
     * Cache behind file; it stays null until content parses as a FileMessageBean.
     */
    private var fileMessage: FileMessageBean? = null

    /**
     * 文件类型数据对象
     */
    val  file : FileMessageBean?
        get() {
            try {
                if (fileMessage == null) {

                    fileMessage = Gson().fromJson(content, FileMessageBean::class.java)

                }
            } catch (e: JsonSyntaxException) {
                // The error is only logged, and the getter returns null for this read.
                e.printStackTrace()
            }
            return fileMessage
        }

    /**
     * 语音类型数据对象
     */
    var soundMessage: SoundMessage? = null
        /**
         * Only this getter fills the field, so outside code can read soundMessage but not assign
         * it.
         */
        private set
        get() {
            try {
                if (field == null) {

                    field = Gson().fromJson<SoundMessage>(content, SoundMessage::class.java)

                }
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
            return field
        }

    /**
     * 创建时间戳
     */
    val dataTime:Long
    get() {
        return try {
            createTime.toLong()
        } catch (e: NumberFormatException) {
            // Non-numeric text, such as "abc" or an empty string, gives 0 instead of throwing.
            0
        }
    }

    private var mapLocation: MapLocation? = null

    /**
     * 地理位置类型数据对象
     */
    val location: MapLocation?
            get() {
                try {
                    // A parse failure leaves the cache null, so callers see no location.
                    if (mapLocation == null) {
                        mapLocation = Gson().fromJson(content, MapLocation::class.java)
                    }
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }
                return mapLocation
            }
}
