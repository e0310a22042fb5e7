/*
 * Holds one saved collection item whose content string is JSON, and decodes it with Gson into a
 * file, location or sound model on demand. Each decoder stores its result in a private field, so
 * later calls reuse it without parsing again. Choosing which decoder fits the item is left to the
 * caller.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.tencent.qcloud.tuikit.tuichat.bean.message.FileMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.SoundMessage
import java.io.Serializable

data class Collect (val collectFolderId: Long, val content : String, val createTime: String, val delFlag: Int, val id: String, val type: Int, var remark:String, var rank:Int, val videoCover:String?) :
        Serializable {
      var localVidelThumPath : String ?= null
    private var soundMessage : SoundMessage ?= null

    var localFilePath :String ?= null
    /**
     * Reads createTime as epoch-style digits, so "1700000000000" gives 1700000000000L. Any
     * non-numeric text gives 0 instead of throwing.
     */
    val dataTime:Long get() = try {
        createTime.toLong()
    }catch (_:NumberFormatException){
       0L
    }
    private var mapLocation: MapLocation? = null
    private var fileMessage: FileMessageBean? = null
    fun getFile():FileMessageBean? {

        try {
            // A failed parse leaves the field null, so the next call tries again. Malformed JSON
            // is only printed, and the method returns null.
            if (fileMessage == null) {


            fileMessage = Gson().fromJson<FileMessageBean>(content, FileMessageBean::class.java)
        }

        }catch (e: JsonSyntaxException){
            e.printStackTrace()
        }
        return fileMessage
    }
    fun getLocation(): MapLocation? {
        if (mapLocation == null) {
            mapLocation = Gson().fromJson<MapLocation>(content, MapLocation::class.java)
        }
        return mapLocation
    }
    fun getSoundMessage():SoundMessage? {
        try {
            if (soundMessage == null) {
                soundMessage =
                    Gson().fromJson<SoundMessage>(
                        content,
                        SoundMessage::class.java
                    )
            }

        }catch (e: JsonSyntaxException){
            e.printStackTrace()
        }
        return soundMessage
    }
}
