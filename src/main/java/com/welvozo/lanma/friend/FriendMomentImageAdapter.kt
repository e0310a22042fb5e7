/*
 * Loads each picture URL of the list into the ivPic view of an item_square_pic cell through
 * GlideEngine.
 */
package com.welvozo.lanma.friend

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.imageEngine.impl.GlideEngine

/** The friend card's row of recent moment pictures. */
class FriendMomentImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_square_pic) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // There is no placeholder or error handling here beyond what GlideEngine does.
        GlideEngine.loadImage(holder.getView<ImageView>(R.id.ivPic), item)
    }
}
