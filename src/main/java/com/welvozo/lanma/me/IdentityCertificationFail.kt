/*
 * On failure, sets the identity certification LiveData to false.
 */
package com.welvozo.lanma.me

internal class IdentityCertificationFail(
    private val viewModel: MeViewModel,
) : Function2<String, Int, Unit> {
    override fun invoke(msg: String, errorCode: Int) {
        viewModel.identityCertificationLV.value = false
    }
}
