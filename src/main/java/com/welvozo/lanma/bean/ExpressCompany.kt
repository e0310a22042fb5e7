/*
 * Adapts an express company to SheetActionFeature, exposing its name.
 */
package com.welvozo.lanma.bean

import com.welvozo.common.util.SheetActionFeature

data class ExpressCompany(
    val companyCode: String,
    val companyName: String,
) : SheetActionFeature {
    /**
     * Read from companyName each time; companyCode is not used.
     */
    override val actionText: String
        get() = companyName
}
