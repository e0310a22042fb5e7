/*
 * Maps integer order status codes 0 through 5 to enum constants, each keeping its code in value.
 */
package com.welvozo.lanma.bean

enum class OrderStatus(val value: Int) {
    STATUS_WAIT_PAY(0), // 待付款
    STATUS_WAIT_DELIVER(1), //待发货
    STATUS_DELIVERED(2), //已发货 待收货
    STATUS_FINISH(3), //交易完成
    STATUS_CLOSE(4), //已关闭
    STATUS_REFUND(5); //售后/退货

    companion object {
        /**
         * Returns null for any code outside 0–5, so convert(6) is null and callers must handle
         * unknown statuses.
         */
        fun convert(value: Int): OrderStatus? {
            return when (value) {
                0 -> STATUS_WAIT_PAY
                1 -> STATUS_WAIT_DELIVER
                2 -> STATUS_DELIVERED
                3 -> STATUS_FINISH
                4 -> STATUS_CLOSE
                5 -> STATUS_REFUND
                else -> null
            }
        }
    }
}
