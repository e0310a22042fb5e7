/*
 * On failure, posts (false, pageNum, null), so observers know which page request failed.
 */
package com.welvozo.lanma.me

internal class PointsDetailsFail(private val model: MeViewModel,private val pageNum: Int) :
    (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        model.pointsDetailsLV.value = Triple(false,pageNum,null)
    }
}
