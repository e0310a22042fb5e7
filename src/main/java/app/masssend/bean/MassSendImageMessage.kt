/*
 * Gson model of a mass-send image message: format, identifier and the list of MassSendImageInfo
 * variants.
 */
package app.masssend.bean

import com.google.gson.annotations.SerializedName

data class MassSendImageMessage(
    @SerializedName("ImageFormat")
    val ImageFormat: Int,
    @SerializedName("ImageInfoArray")
    val ImageInfoArray: List<MassSendImageInfo>,
    @SerializedName("UUID")
    val UUID: String
)
