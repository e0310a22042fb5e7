package ads.splash

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * The moments feed's ads. The ad SDK here fills no feed ad, so the list this manager hands its
 * caller stays empty; resets still reach the caller, and nothing does after destroyAsync.
 */
class FeedAdManager(activity: Activity, private val onAdsChanged: (List<AdHolder>) -> Unit) {

    /** One filled feed ad and the view the SDK drew for it. */
    class AdHolder(private val view: View?) {
        fun getHolderView(): View? = view
    }

    private val handler = Handler(Looper.getMainLooper())
    private var destroyed = false

    /** How many ads the list has room for; no ad can be filled to reach it. */
    fun setAdLimit(limit: Int) {
    }

    fun postResetAds(limit: Int) = postCleared()

    fun postRestartFeed() = postCleared()

    fun destroyAsync() {
        handler.post { destroyed = true }
    }

    private fun postCleared() {
        handler.post {
            if (!destroyed) onAdsChanged(emptyList())
        }
    }
}
