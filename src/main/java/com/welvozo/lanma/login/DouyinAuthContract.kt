package com.welvozo.lanma.login

import java.security.MessageDigest

object DouyinAuthContract {

    fun traceId(value: String?): String {
        if (value.isNullOrEmpty()) {
            return "<none>"
        }
        val digest = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
        return digest.take(6).joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }

}
