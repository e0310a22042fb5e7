package com.welvozo.common.component.bean

/**
 * Unread circle posts; the tree reads none of its fields.
 */
class BusinessGroupUnreadBean
