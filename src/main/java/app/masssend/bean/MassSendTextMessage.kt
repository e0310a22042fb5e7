/*
 * Gson model of a mass-send text message holding one Text field.
 */
package app.masssend.bean

import com.google.gson.annotations.SerializedName

data class MassSendTextMessage(
    @SerializedName("Text")
    val Text: String
)
