/*
 * Supplies a private function object whose every invocation returns true.
 */
package com.welvozo.lanma.friendgroup

private object AdRewardCountAlwaysTrue : () -> Boolean {
    override fun invoke(): Boolean = true
}
