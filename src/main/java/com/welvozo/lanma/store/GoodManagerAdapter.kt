/*
 * Fills each item_good_manager row from a ShopGood: name, points, stock, sales, price and the
 * shelf button's label, then loads the main picture into the row's image view.
 */
package com.welvozo.lanma.store

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.toHttpStr
import com.welvozo.lanma.bean.ShopGood

class GoodManagerAdapter : BaseQuickAdapter<ShopGood, BaseViewHolder>(R.layout.item_good_manager) {
    override fun convert(holder: BaseViewHolder, item: ShopGood) {
        // 初始化视图
        holder.setText(R.id.tvName, item.goodsName)
            .setText(R.id.tvIntegral, "可获得积分" + item.minPoint)
            .setText(R.id.tvInventory, "库存：" + item.quantity)
            .setText(R.id.tvSalesVolume, "销量：" + item.salesVolume)
            .setText(R.id.tvMoney, "¥" + item.minSellPrice)
            .setText(R.id.tvUpDown, if (item.isShelf) "下架" else "上架")
        // The picture URL goes through toHttpStr before GlideEngine loads it.
        GlideEngine.loadImage(holder.getView<ImageView>(R.id.ivImage), item.mainPicUrl.toHttpStr())
    }

}
