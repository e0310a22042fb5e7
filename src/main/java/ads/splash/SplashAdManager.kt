package ads.splash

/**
 * Which ad placements are on: the splash screen, the moments feed and the reward video. No server
 * endpoint serves these switches, so the build's own are fixed here, every placement on; the ad
 * SDK answers each request with no fill, and the screens then go on without an ad.
 */
object SplashAdManager {

    class AdConfig(
        val isSplashAdEnabled: Boolean,
        val isFeedAdEnabled: Boolean,
        val isRewardVideoAdEnabled: Boolean
    )

    private val config = AdConfig(isSplashAdEnabled = true, isFeedAdEnabled = true, isRewardVideoAdEnabled = true)
    private var fetched = false

    fun fetchAdConfig(callback: (AdConfig) -> Unit) {
        fetched = true
        callback(config)
    }

    /** Whether the switches have been fetched, so a splash ad may be tried. */
    fun isReady() = fetched

    fun isFeedAdEnabled() = config.isFeedAdEnabled

    fun isRewardVideoAdEnabled() = config.isRewardVideoAdEnabled
}
