/*
 * Reports a failed work-status update by posting false to updateWorkStatusLV, whatever the message
 * and code are.
 */
package com.welvozo.lanma.me

class UpdateWorkStatusFail(private val viewModel:MeViewModel):(String, Int)->Unit {
    override fun invoke(p1: String, p2: Int) {
        viewModel.updateWorkStatusLV.value = false
    }
}
