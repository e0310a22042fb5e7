/*
 * Models a tree of areas, each with an id, an optional label and optional child areas, and makes
 * it Parcelable so a whole subtree can be put in a Bundle.
 */
package com.welvozo.lanma.buinessgroup.bean

import android.os.Parcel
import android.os.Parcelable

data class AreaBean(val id: Int,
                    val label: String?,
                    val children: List<AreaBean>?) : Parcelable {
    /**
     * Fields must be read in the order writeToParcel writes them: id, label, then children.
     * Children are rebuilt through CREATOR, so nested areas are restored at any depth.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.createTypedArrayList(AreaBean)) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(label)
        parcel.writeTypedList(children)
    }

    companion object CREATOR : Parcelable.Creator<AreaBean> {
        override fun createFromParcel(parcel: Parcel): AreaBean {
            return AreaBean(parcel)
        }

        override fun newArray(size: Int): Array<AreaBean?> {
            return arrayOfNulls(size)
        }
    }
}
