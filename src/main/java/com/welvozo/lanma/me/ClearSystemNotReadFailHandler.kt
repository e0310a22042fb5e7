package com.welvozo.lanma.me

/**
 * One shared instance with no state. A failure changes no LiveData.
 */
object ClearSystemNotReadFailHandler : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {}
}
