/*
 * Holds the login access token, expiry and IM signature, which Gson reads from either snake_case
 * or camelCase keys.
 */
package com.welvozo.lanma.bean

import com.google.gson.annotations.SerializedName

data class LoginData(
    @SerializedName(value = "access_token", alternate = ["accessToken"])
    val access_token: String,
    @SerializedName(value = "expires_in", alternate = ["expiresIn"])
    val expires_in: Int,
    @SerializedName(value = "im_sign", alternate = ["imSign"])
    val im_sign: String,
)
