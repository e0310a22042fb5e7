/*
 * Header row that overrides convert to bind nothing, so none of the base views or click listeners
 * are set.
 */
package com.welvozo.lanma.buinessgroup.viewholder

import android.view.View
import com.welvozo.lanma.bean.BuinessGroupPost

class HeadViewHolder constructor(itemView: View) : BaseViewHolder(itemView,false,null,false) {
    override fun convert(position: Int, buinessGroupPost: BuinessGroupPost?) {
        // 头部不绑定数据
    }
}
