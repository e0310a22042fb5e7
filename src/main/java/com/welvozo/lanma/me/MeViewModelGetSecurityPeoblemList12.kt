package com.welvozo.lanma.me

internal class MeViewModelGetSecurityPeoblemList12(private val model: MeViewModel) :
    (String, Int) -> Unit {
    /**
     * Failure sets null, replacing any list stored earlier.
     */
    override fun invoke(msg: String, code: Int) {
        model.securityProblemListLV.value = null
    }

}
