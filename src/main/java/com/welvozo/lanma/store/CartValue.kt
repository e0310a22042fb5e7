/*
 * Extension helpers for cart items and price strings: a trimmed item id, a two-decimal display
 * price, a zero-default decimal, and a check that an item can be bought.
 */
package com.welvozo.lanma.store

import com.welvozo.lanma.bean.OrderCartListVo
import java.math.BigDecimal
import java.math.RoundingMode

fun OrderCartListVo.trimmedId(): String = id?.trim().orEmpty()

fun String?.formatPrice(): String {
    val value = this?.toBigDecimalOrNull() ?: return "0"
    // Rounds half up to two places, then drops trailing zeros, so "3.005" gives "3.01", "12.50"
    // gives "12.5" and "10" gives "10".
    return value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}

/** The same, for callers that pass the price as an argument. */
@JvmName("formatPriceOf") fun formatPrice(price: String?): String = price.formatPrice()

fun String?.toBigDecimalSafe(): BigDecimal =
    this?.toBigDecimalOrNull() ?: BigDecimal.ZERO

/**
 * An item is purchasable only if its id is not blank, it is not marked unsellable, its sku status
 * is 1 when set, and its quantity is positive when set.
 */
fun OrderCartListVo.isPurchasable(): Boolean {
    if (trimmedId().isEmpty()) return false
    if (isCanSell == false) return false
    if (skuStatus != null && skuStatus != 1) return false
    if (quantity != null && quantity <= 0) return false
    return true
}

@JvmName("isPurchasableOf") fun isPurchasable(item: OrderCartListVo): Boolean = item.isPurchasable()
