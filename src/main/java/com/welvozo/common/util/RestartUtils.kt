package com.welvozo.common.util

/**
 * The app's run state as screens see it: -1 means the process was restarted under an open screen,
 * which then must not be rebuilt; a normal start is 1.
 */
class RestartUtils private constructor() {

    var appStatus: Int = 1

    companion object {
        private val instance = RestartUtils()

        @JvmStatic
        fun getInstance(): RestartUtils = instance
    }
}
