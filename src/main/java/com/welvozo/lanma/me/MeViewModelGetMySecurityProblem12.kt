package com.welvozo.lanma.me

internal class MeViewModelGetMySecurityProblem12(private val model: MeViewModel) :
    (String, Int) -> Unit {
    /**
     * msg and code are dropped; observers only get false and null.
     */
    override fun invoke(msg: String, code: Int) {
        model.mySecurityAllDataBenLV.value = Pair(false, null)
    }

}
