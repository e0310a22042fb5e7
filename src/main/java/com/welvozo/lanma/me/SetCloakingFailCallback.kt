/*
 * Failure handler that sets setCloakingLV to false, ignoring the message and code.
 */
package com.welvozo.lanma.me

class SetCloakingFailCallback(private val model:MeViewModel) : Function2<String, Int, Unit> {
    override fun invoke(p1: String, p2: Int) {
        model.setCloakingLV.value = false
    }
}
