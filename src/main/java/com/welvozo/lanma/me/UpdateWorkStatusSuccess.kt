/*
 * Posts true to updateWorkStatusLV once the work-status update succeeds; the result body is not
 * read.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.BaseResult

class UpdateWorkStatusSuccess(private val viewModel:MeViewModel):(BaseResult<Any>)->Unit {
    override fun invoke(p1: BaseResult<Any>) {
        viewModel.updateWorkStatusLV.value = true
    }

}
