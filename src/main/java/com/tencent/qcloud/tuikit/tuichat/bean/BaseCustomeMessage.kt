/*
 * Serializable base that gives each custom chat message a businessID tag.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

import java.io.Serializable

open class BaseCustomeMessage(val businessID:String):Serializable
