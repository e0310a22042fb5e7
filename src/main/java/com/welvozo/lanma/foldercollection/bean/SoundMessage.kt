/*
 * Voice data parsed from Collect content; soundUrl may be null, and localPath can be reassigned.
 */
package com.welvozo.lanma.foldercollection.bean

import java.io.Serializable

data class SoundMessage(
        val duration: Int,

        val soundUrl: String?,

        var localPath: String?
) : Serializable
