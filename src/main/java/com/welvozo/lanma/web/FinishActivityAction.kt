/*
 * Function object that finishes the given WebActivity when invoked.
 */
package com.welvozo.lanma.web

internal class FinishActivityAction(private val activity: WebActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
