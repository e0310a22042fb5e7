/*
 * Fallback when the config request exceeds its timeout: starts IM.
 */
package com.welvozo.lanma.me

import com.welvozo.lanma.DemoApplication

internal fun loginAfterTimeout() {
    DemoApplication.getInstance().initIm()
}
