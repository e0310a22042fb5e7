/*
 * Gson model of a mass-send video message holding thumbnail and video metadata under capitalised
 * JSON keys; it is created with default values and then filled in through its var fields.
 */
package app.masssend.bean

import com.google.gson.annotations.SerializedName

class MassSendVideoMessage {
    /**
     * This flag and videoDownloadFlag are both fixed at 2 as val, but Gson still writes them.
     */
    @SerializedName("ThumbDownloadFlag")
    val thumbDownloadFlag = 2
    @SerializedName("VideoDownloadFlag")
    val videoDownloadFlag = 2
    /**
     * The thumbnail format defaults to "JPG", while videoFormat starts empty.
     */
    @SerializedName("ThumbFormat")
    var thumbFormat: String = "JPG"
    @SerializedName("ThumbHeight")
    var thumbHeight: Int = 0
    @SerializedName("ThumbSize")
    var thumbSize: Int = 0
    @SerializedName("ThumbUUID")
    var thumbUuid: String = ""
    @SerializedName("ThumbUrl")
    var thumbUrl: String = ""
    @SerializedName("ThumbWidth")
    var thumbWidth: Int = 0
    @SerializedName("VideoFormat")
    var videoFormat: String = ""
    @SerializedName("VideoSecond")
    var videoSecond: Int = 0
    @SerializedName("VideoSize")
    var videoSize: Int = 0
    @SerializedName("VideoUUID")
    var videoUuid: String = ""
    @SerializedName("VideoUrl")
    var videoUrl: String = ""
}
