/*
 * Holds one post's fields and derives two display strings from them: a place label built from
 * city, remarks and circle name, and a poster name that falls back from comment name to nickname
 * to user id.
 */
package com.welvozo.lanma.bean

data class BuinessGroupPost(
    val areaId: Long,
    val areaName: String,
    val circleId: Long,
    val circleIsSystem: Boolean,
    val circleName: String,
    val content: String,
    val createBy: String,
    val createTime: String,
    val createTimeStr: String,
    val introduce: String,
    val id: Long,
    val isAdmin: Boolean,
    val isOwner: Boolean,
    val userCommentName: String,
    var userHeadImage: String?,
    val userId: String?,
    var userNickName: String,
    val videoPoster: String?,
    val videoUrl: String?,
    val vipLevel: Int,
    val vipFlag:String?,
    val jumpType: Int,
    val merchantDepositFlag: String?,
    val orderImage: String?,
    val orderName: String?,
    val location: String?,
    val orderNumber: String?,
    val orderPrice: String?,
    val remarks:String?,
    val goodsSpuInfoForPostingVo: goodInfo?,
    val cityId:Int?,
    val cityName: String?
) {
    /**
     * Remarks win over circleName when non-empty; a non-empty cityName is prefixed with "·", e.g.
     * cityName "Hangzhou", remarks null, circleName "Food" gives "Hangzhou·Food".
     */
    fun showCircleNameName():String{
        if(!cityName.isNullOrEmpty()){
            return cityName + "·" + if(!remarks.isNullOrEmpty()){
                remarks
            }else{
                circleName
            }
        }else{
            return if(!remarks.isNullOrEmpty()){
                remarks!!
            }else{
                circleName
            }
        }
    }
    /**
     * If both names are empty and userId is null, toString() returns the text "null".
     */
    fun showName():String{
        return if(userCommentName.isNotEmpty()){
            userCommentName
        }else if(userNickName.isNotEmpty()){
            userNickName!!
        }else userId.toString()
    }
}
