/*
 * Serializable voice clip record; only localPath can be reassigned after construction.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message

import java.io.Serializable

data class SoundMessage (
    val duration: Int,
    val soundUrl: String?,
    var localPath: String?
    ):Serializable
