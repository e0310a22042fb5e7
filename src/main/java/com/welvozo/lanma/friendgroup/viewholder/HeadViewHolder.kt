/*
 * A header row holder with no listener; both convert overloads do nothing, so binding leaves the
 * header view as inflated.
 */
package com.welvozo.lanma.friendgroup.viewholder

import android.view.View
import com.welvozo.lanma.bean.FriendGroupAd
import com.welvozo.lanma.bean.FriendGroupInfo

class HeadViewHolder(itemView: View): BaseViewHolder(itemView, null) {
    override fun convert(position: Int, any: FriendGroupInfo?, ad: FriendGroupAd?) {
    }

    override fun convert(position: Int, any: FriendGroupInfo?, payloads: MutableList<Any>?) {}
}
