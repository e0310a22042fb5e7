/*
 * Constant predicate for hideErrorToast that returns true on every call.
 */
package com.welvozo.lanma.friendgroup

object AlwaysHideErrorToast : () -> Boolean {
    override fun invoke(): Boolean = true
}
