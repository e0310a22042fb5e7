package com.welvozo.common.component.bean

/**
 * A merchant deposit record; the tree reads none of its fields.
 */
class UserMerchantDeposit
