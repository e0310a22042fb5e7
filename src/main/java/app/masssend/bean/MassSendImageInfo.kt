/*
 * Gson model of one image variant in a mass-send image message: size, dimensions, type and URL,
 * where only URL is mutable.
 */
package app.masssend.bean

import com.google.gson.annotations.SerializedName

data class MassSendImageInfo(
    @SerializedName("Height")
    val Height: Int,
    @SerializedName("Size")
    val Size: Long,
    @SerializedName("Type")
    val Type: Int,
    @SerializedName("URL")
    var URL: String,
    @SerializedName("Width")
    val Width: Int
)
