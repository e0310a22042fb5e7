/*
 * Holds three nullable ad switches where 1 means on and anything else means off. isValid checks
 * that each switch is exactly 0 or 1, and toCacheValue and fromCacheValue turn the switches into a
 * comma-joined string and back.
 */
package com.welvozo.lanma.bean

data class AdDisplayConfig(
    val splashAdEnabled: Int? = null,
    val feedAdEnabled: Int? = null,
    val rewardAdEnabled: Int? = null
) {
    /**
     * Returns false when any switch is null or out of range, for example (1, null, 0).
     */
    fun isValid(): Boolean =
        isSwitchValue(splashAdEnabled) &&
                isSwitchValue(feedAdEnabled) &&
                isSwitchValue(rewardAdEnabled)

    val isSplashAdEnabled: Boolean
        get() = splashAdEnabled == 1

    val isFeedAdEnabled: Boolean
        get() = feedAdEnabled == 1

    val isRewardAdEnabled: Boolean
        get() = rewardAdEnabled == 1

    /**
     * A null switch prints as "null", as in "1,null,0", and fromCacheValue rejects that string.
     */
    fun toCacheValue(): String = "$splashAdEnabled,$feedAdEnabled,$rewardAdEnabled"

    private fun isSwitchValue(value: Int?): Boolean = value == 0 || value == 1

    companion object {
        fun enabledByDefault(): AdDisplayConfig =
            AdDisplayConfig(splashAdEnabled = 1, feedAdEnabled = 1, rewardAdEnabled = 1)

        fun fromCacheValue(value: String): AdDisplayConfig? {
            val numbers = value.split(',')
            // Accepts only exactly three "0" or "1" parts, so "1,0" and "1,2,0" both give null and
            // the toInt calls below cannot throw.
            if (numbers.size != 3 || numbers.any { value -> value != "0" && value != "1" }) {
                return null
            }
            return AdDisplayConfig(
                splashAdEnabled = numbers[0].toInt(),
                feedAdEnabled = numbers[1].toInt(),
                rewardAdEnabled = numbers[2].toInt()
            )
        }
    }
}
