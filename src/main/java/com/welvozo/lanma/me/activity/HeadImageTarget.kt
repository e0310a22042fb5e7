/*
 * Receives the bitmap Glide decodes for MyVipInfoActivity and passes it to the activity's
 * VipLevelView as the current head image. Clearing the load does nothing.
 */
package com.welvozo.lanma.me.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.utils.VipLevelView

class HeadImageTarget(private val activity: MyVipInfoActivity) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        activity.findViewById<VipLevelView>(ViewIds.vipView).setCurHead(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
