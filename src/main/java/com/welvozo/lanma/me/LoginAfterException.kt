/*
 * Fallback after the config request throws: starts IM through the application instance.
 */
package com.welvozo.lanma.me

import com.welvozo.lanma.DemoApplication

internal fun loginAfterException() {
    DemoApplication.getInstance().initIm()
}
