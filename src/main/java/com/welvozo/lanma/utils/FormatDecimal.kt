package com.welvozo.lanma.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * An amount with at most two decimals and no trailing zeros, e.g. 30.0 gives "30" and 2.50 gives "2.5".
 */
fun Double.formatDecimal(): String =
    BigDecimal.valueOf(this).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

/**
 * A money amount as formatDecimal writes it.
 */
fun moneyFormat(money: Double): String = money.formatDecimal()
