/*
 * Card message carrying a user id, image URL and nickname, tagged "bussiness_card".
 */
package com.tencent.qcloud.tuikit.tuichat.bean

class CardMessage(val userId: String, val imgUrl: String, val nickName:String):BaseCustomeMessage("bussiness_card")
