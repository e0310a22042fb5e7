package com.welvozo.lanma.store

/**
 * The sheet lists a title row, then "仅退款" (type 0) and "退货退款" (type 1). A tap on the title
 * changes nothing.
 */
class RefundTypeSheetListener(private val activity: ApplyRefundActivity) : (Int) -> Unit {

    override fun invoke(position: Int) {
        if (position < 1) return
        activity.curRefundType = position - 1
        activity.resetReundTypeEnable()
    }
}
