package com.welvozo.lanma.me

/** Handler for get user extra info failure. */
internal object UserExtraFailHandler : (String, Int) -> Unit {
    /**
     * Does nothing, so userExtraLV keeps its previous value after a failure.
     */
    override fun invoke(msg: String, code: Int) { }
}
