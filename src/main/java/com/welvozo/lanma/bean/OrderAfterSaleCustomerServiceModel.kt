/*
 * Carries customer-service assignment flags for an order's after-sales contact, all nullable with
 * null defaults and Serializable through java.io.
 */
package com.welvozo.lanma.bean

import java.io.Serializable

data class OrderAfterSaleCustomerServiceModel(
    val isSupplier: Boolean? = null,
    val workStatus: Int? = null,
    val serviceUserId: String? = null,
    val historyService: Boolean? = null,
    val needSwitchService: Boolean? = null,
    val noWorkingStaff: Boolean? = null,
    val switchableServiceUserId: String? = null
) : Serializable
