/*
 * Glide listener attached to the shop avatar request; it keeps the UserBean it was built with and
 * leaves both outcomes to Glide.
 */
package com.welvozo.lanma.store

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.welvozo.common.component.bean.UserBean
import com.bumptech.glide.request.target.Target

class ShopAvatarLoadListener(
    private val bean: UserBean
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide apply the error drawable to the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide set the loaded drawable on the target itself.
        return false
    }
}
