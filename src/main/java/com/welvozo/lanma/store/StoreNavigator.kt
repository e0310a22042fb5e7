/*
 * Opens the shop page for a product in the second-level mall screen, in mode 3. It resolves which
 * kind of shop identifier the product carries, and shows a "store info missing" toast instead of
 * navigating when that identifier is absent.
 */
package com.welvozo.lanma.store

import android.content.Context
import android.content.Intent
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.bean.Good

object StoreNavigator {

    /** Callers reach the navigator as StoreNavigator.instance. */
    val instance: StoreNavigator get() = this

    fun openStore(context: Context, good: Good) {
        val shopName = good.merchantName?.trim().orEmpty()
        val sellerOpenUid = good.sellerOpenUid?.trim().orEmpty().ifEmpty { null }
        val supplierId = good.supplierId?.trim().orEmpty().ifEmpty { null }
        // When no source is given, it is inferred: 0 when a seller open uid exists, otherwise 1
        // when a supplier id exists.
        val source = good.source ?: when {
            sellerOpenUid != null -> 0
            supplierId != null -> 1
            else -> null
        }

        if (source == null) {
            ToastUtil.toastShortMessage("店铺信息缺失")
            return
        }

        // An explicit source must still match its identifier, e.g. source 1 with a blank supplier
        // id is rejected even if a seller uid exists.
        if (!((source == 0 && sellerOpenUid != null) || (source == 1 && supplierId != null))) {
            ToastUtil.toastShortMessage("店铺信息缺失")
            return
        }

        // Only the identifier that matches the source is passed, and a blank shop name falls back
        // to a default title.
        val intent = Intent(context, MallSecondLevelActivity::class.java).apply {
            putExtra("extra_mode", 3)
            putExtra(
                "extra_shop_name",
                shopName.ifEmpty { "店铺商品" }
            )
            putExtra("extra_source", source)
            if (source == 0) {
                putExtra("extra_seller_open_uid", sellerOpenUid)
            } else {
                putExtra("extra_supplier_id", supplierId)
            }
        }
        context.startActivity(intent)
    }
}
