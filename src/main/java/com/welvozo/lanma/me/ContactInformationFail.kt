/*
 * Sets contactInformationLV to Pair(false, null) on failure; the message and status arguments are
 * not read.
 */
package com.welvozo.lanma.me

internal class ContactInformationFail(
    private val viewModel: MeViewModel
) : (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.contactInformationLV.value = Pair(false, null)
    }
}
