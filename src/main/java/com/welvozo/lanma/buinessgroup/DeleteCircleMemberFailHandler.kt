/*
 * Reports a failed circle-member deletion as false with no message on createLV.
 */
package com.welvozo.lanma.buinessgroup

internal class DeleteCircleMemberFailHandler(
    private val model: BusinessGroupViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        model.createLV.value = Pair(false, null)
    }
}
