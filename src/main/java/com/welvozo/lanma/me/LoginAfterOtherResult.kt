/*
 * Fallback when the config result code is neither OK nor 401.
 */
package com.welvozo.lanma.me

import com.welvozo.lanma.DemoApplication

internal fun loginAfterOtherResult() {
    DemoApplication.getInstance().initIm()
}
