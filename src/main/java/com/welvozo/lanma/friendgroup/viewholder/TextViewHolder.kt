/*
 * Binds a text-only post: the base binding fills the row, and then the fContair frame is hidden so
 * no media area shows.
 */
package com.welvozo.lanma.friendgroup.viewholder

import android.view.View
import android.widget.FrameLayout
import app.friendgroup.listener.FriendGroupListener
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.FriendGroupAd
import com.welvozo.lanma.bean.FriendGroupInfo

class TextViewHolder(itemView: View, val listener: FriendGroupListener?): BaseViewHolder(itemView, listener) {

    override fun convert(position: Int, friendGroupInfo: FriendGroupInfo?, ad: FriendGroupAd?) {
        super.convert(position, friendGroupInfo, ad)
        // GONE rather than INVISIBLE, so the frame takes no layout space.
        itemView.findViewById<FrameLayout>(ViewIds.fContair).visibility = View.GONE

    }



}
