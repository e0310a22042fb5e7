/*
 * On success, posts (true, pageNum, page) to pointsDetailsLV, and pageNum identifies which request
 * this page answers.
 */
package com.welvozo.lanma.me

import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.lanma.bean.PointRecord

internal class PointsDetailsSuccess(private val model: MeViewModel,private val pageNum: Int) :
    (PageDataResult<PointRecord>) -> Unit {
    override fun invoke(it: PageDataResult<PointRecord>) {
        model.pointsDetailsLV.value = Triple(true,pageNum,it)
    }
}
