/*
 * On a true answer, posts showing the given banner item to the main handler; false does nothing.
 */
package com.welvozo.lanma.imextension

internal class NewMessageBannerCallback(
    private val item: InAppMessageBannerManager.InAppMessageBannerItem
) : (Boolean) -> Unit {
    override fun invoke(shouldShow: Boolean) {
        if (!shouldShow) return
        InAppMessageBannerManager.mainHandler.post { InAppMessageBannerManager.showBanner(item) }
    }
}
