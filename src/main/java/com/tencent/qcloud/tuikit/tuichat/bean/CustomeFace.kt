/*
 * Simple value holding a custom face's content, type string and id.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

data class CustomeFace constructor(val content: String, val ucType: String, val id:String){
}
