/*
 * Carries one address-book entry, with its friend, invite and registration flags held as strings,
 * and makes it Parcelable so Android can pass it between components. The Parcel constructor must
 * read the same eight strings in the same order that writeToParcel writes them, or the fields
 * shift on read.
 */
package com.welvozo.common.component.bean

import android.os.Parcel
import android.os.Parcelable

data class MobileAddressBookBean(
    val friendFlag: String = "0",
    val mobile: String? = null,
    val mobileName: String? = null,
    val headImage: String? = null,
    val myInviteFlag: String = "0",
    val nickName: String? = null,
    val registerFlag: String = "1",
    val threeDayInviteFlag: String? = null,
    var isSelected: Boolean = false
) : Parcelable {
    /**
     * Reads the strings back in write order. If a null is read for one of the three non-null
     * flags, toString turns it into the text "null". isSelected always starts as false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString().toString(), parcel.readString(), parcel.readString().toString(), parcel.readString(), false
    )

    override fun describeContents(): Int {
        return 0
    }

    // isSelected is UI state only and is not written to the parcel
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(friendFlag)
        parcel.writeString(mobile)
        parcel.writeString(mobileName)
        parcel.writeString(headImage)
        parcel.writeString(myInviteFlag)
        parcel.writeString(nickName)
        parcel.writeString(registerFlag)
        parcel.writeString(threeDayInviteFlag)
    }

    /**
     * Android looks up the Creator through a static field named CREATOR when it rebuilds objects
     * from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<MobileAddressBookBean> {
        override fun createFromParcel(parcel: Parcel): MobileAddressBookBean {
            return MobileAddressBookBean(parcel)
        }

        override fun newArray(size: Int): Array<MobileAddressBookBean?> {
            return arrayOfNulls(size)
        }
    }
}
