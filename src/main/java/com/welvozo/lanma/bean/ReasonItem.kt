/*
 * Wraps a reason with its requirement flags so it can serve as a sheet action.
 */
package com.welvozo.lanma.bean

import com.welvozo.common.util.SheetActionFeature

class ReasonItem(
    val proofRequired: Boolean,
    val reasonId: String,
    val reasonText: String,
    val refundDescRequired: Boolean
):SheetActionFeature
{
    // Returns reasonText as the action text on every read.
    override val actionText: String
        get() = reasonText
}
