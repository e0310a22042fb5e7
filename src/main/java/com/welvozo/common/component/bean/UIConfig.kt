/*
 * Carries title-bar settings as a Parcelable; the parcel constructor must read the fields in the
 * exact order writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 */
package com.welvozo.common.component.bean

import android.os.Parcel
import android.os.Parcelable

class UIConfig() : Parcelable {

    var title: String? = null

    // 右边的文本
    var rightText: String? = null

    // 顶部bar颜色
    var topBarBackGroundColor: Int? = null

    // 顶部是否显示索引
    var hasIndexBar = false

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        rightText = parcel.readString()
        // writeValue and readValue tag the value, so a null color survives the round trip.
        topBarBackGroundColor = parcel.readValue(Int::class.java.classLoader) as? Int
        hasIndexBar = parcel.readByte() != 0.toByte()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(rightText)
        parcel.writeValue(topBarBackGroundColor)
        // Stored as one byte, 1 or 0; the reader treats any nonzero byte as true.
        parcel.writeByte(if (hasIndexBar) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<UIConfig> {
        override fun createFromParcel(parcel: Parcel): UIConfig {
            return UIConfig(parcel)
        }

        override fun newArray(size: Int): Array<UIConfig?> {
            return arrayOfNulls(size)
        }
    }
}
