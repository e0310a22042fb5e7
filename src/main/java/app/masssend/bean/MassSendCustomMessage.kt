/*
 * Gson model of a custom mass-send message carrying one Data string.
 */
package app.masssend.bean

import com.google.gson.annotations.SerializedName

data class MassSendCustomMessage(
    @SerializedName("Data")
    val Data: String
)
