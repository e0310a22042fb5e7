/*
 * Fallback when the config response fails or has no body: starts IM.
 */
package com.welvozo.lanma.me

import com.welvozo.lanma.DemoApplication

internal fun loginAfterFailedResponse() {
    DemoApplication.getInstance().initIm()
}
