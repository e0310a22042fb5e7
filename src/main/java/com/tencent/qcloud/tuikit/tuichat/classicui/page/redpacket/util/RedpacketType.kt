/*
 * Red packet kinds, each carrying its own Int code in value.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page.redpacket.util

enum class RedpacketType(val value: Int) {
    TYPE_PIN(2), TYPE_NORMAL(1), TYPE_EXCLUSIVE(3),
}
